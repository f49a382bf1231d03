/*
 * Draws a vertex buffer taken from a BufferBuilder: upload pulls the next finished buffer and its
 * draw state, and uploadBuffer sets up the format, issues the draw and clears the format, all on
 * the render thread.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;

public class BufferUploader
{
	public static void upload(BufferBuilder builder)
	{
		// Off the render thread the work is recorded as a render call, so nextBuffer runs later on
		// the render thread, not at the time of this call.
		if (!RenderSystem.isOnRenderThread())
		{
			RenderSystem.recordRenderCall(() ->
			{
				Pair<BufferBuilder.DrawState, ByteBuffer> pair = builder.nextBuffer();
				BufferBuilder.DrawState drawState = pair.getFirst();
				uploadBuffer(pair.getSecond(), drawState.getMode(), drawState.getFormat(), drawState.getVertexCount(), drawState.getSortedData());
			});
		}
		else
		{
			Pair<BufferBuilder.DrawState, ByteBuffer> pair2 = builder.nextBuffer();
			BufferBuilder.DrawState drawState1 = pair2.getFirst();
			uploadBuffer(pair2.getSecond(), drawState1.getMode(), drawState1.getFormat(), drawState1.getVertexCount(), drawState1.getSortedData());
		}
	}

	private static void uploadBuffer(ByteBuffer buffer, int mode, VertexFormat format, int vertexCount, BatchResult batchResult)
	{
		RenderSystem.assertThread(RenderSystem::isOnRenderThread);
		// Resets position and limit so memAddress gives the address of the start of the data.
		buffer.clear();

		// With zero vertices the buffer is still cleared but nothing is set up or drawn.
		if (vertexCount > 0)
		{
			format.upload(MemoryUtil.memAddress(buffer));
			boolean flag = Config.isBufferDebugEnabled() && BufferDebugger.validate(format, buffer);

			// A non-null batchResult goes to MultiTextureUploader. Otherwise vertexCount vertices are
			// drawn starting at 0.
			if (batchResult != null)
			{
				MultiTextureUploader.upload(mode, batchResult);
			}
			else
			{
				GlState.drawArrays(mode, 0, vertexCount);
			}

			if (flag)
			{
				BufferDebugger.finishDebug();
			}

			format.clear();
		}
	}

	private static void uploadUnsorted(ByteBuffer buffer, int mode, VertexFormat format, int vertexCount)
	{
		uploadBuffer(buffer, mode, format, vertexCount, (BatchResult)null);
	}
}
