/*
 * Owns one GL buffer of vertices in a fixed vertex format, fills it from a BufferBuilder on the
 * render thread and draws it. uploadBuilder and uploadAsync queue uploadImpl when called off that
 * thread. uploadImpl records a mode override and then either hands the bytes to an attached
 * IndexBuffer, or stores the sorted data and sends the vertices to GL. draw and drawWithMatrix
 * read that state to choose how to draw.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;

public class VertexBuffer implements AutoCloseable {

    private final VertexFormat format;
    private int overrideCount;
    private int bufferId;
    private BatchResult indexFormat;
    private PairNode uploadBuffer;
    private int vertexCount;
    private IndexBuffer indexBufferObj;

    public void bind() {
        GlState.bindBuffer(34962, this.bufferId);
    }

    public void setIndexBuffer(IndexBuffer indexBuffer) {
        if (null != indexBuffer) {
            // Deletes the GL buffer first, leaving bufferId at -1, so once an index buffer is
            // attached the vertices go only through it; null changes nothing.
            this.close();
            this.indexBufferObj = indexBuffer;
            this.uploadBuffer = new PairNode();
        }
    }

    public VertexBuffer(VertexFormat format) {
        this.format = format;
        RenderSystem.glGenBuffers((id) -> {
            this.bufferId = id;
        });
    }

    public void uploadBuilder(BufferBuilder buffer) {
        if (!RenderSystem.isOnRenderThread()) {
            RenderSystem.recordRenderCall(() -> {
                this.uploadImpl(buffer);
            });
        } else {
            this.uploadImpl(buffer);
        }
    }

    public void draw(int size) {
        int i = size;
        // Example: after an upload with mode 4, draw(7) passes 4 on.
        if (this.overrideCount > 0) {
            i = this.overrideCount;
        }

        // Order: attached index buffer, then sorted data from the last upload, then a plain draw
        // of vertexCount vertices from 0.
        if (this.indexBufferObj != null) {
            this.indexBufferObj.draw(i, this.uploadBuffer);
        } else if (this.indexFormat != null) {
            MultiTextureUploader.upload(i, this.indexFormat);
        } else {
            RenderSystem.drawArrays(i, 0, this.vertexCount);
        }
    }

    private void uploadImpl(BufferBuilder buffer) {
        Pair<BufferBuilder.DrawState, ByteBuffer> pair = buffer.nextBuffer();
        // Reset so that a mode-7 upload clears an override left by an earlier one.
        this.overrideCount = 0;
        BufferBuilder.DrawState drawState = pair.getFirst();
        // Any mode other than 7 replaces the mode passed in when drawing
        if (drawState.getMode() != 7) {
            this.overrideCount = drawState.getMode();
        }

        if (this.indexBufferObj != null) {
            ByteBuffer bytebuffer2 = pair.getSecond();
            this.indexBufferObj.upload(bytebuffer2, this.uploadBuffer);
        } else {
            this.indexFormat = drawState.getSortedData();
            if (this.bufferId != -1) {
                ByteBuffer bytebuffer = pair.getSecond();
                // Whole vertices only: 100 bytes at 24 bytes per vertex gives 4, dropping the 4
                // leftover bytes.
                this.vertexCount = bytebuffer.remaining() / this.format.getVertexSize();
                this.bind();
                RenderSystem.glBufferData(34962, bytebuffer, 35044);
                unbind();
            }

        }
    }

    @Override
    public void close() {
        // The -1 guard lets close run twice without deleting anything the second time.
        if (this.bufferId >= 0) {
            RenderSystem.glDeleteBuffers(this.bufferId);
            this.bufferId = -1;
        }
    }

    public IndexBuffer getIndexBuffer() {
        return this.indexBufferObj;
    }

    public static void unbind() {
        GlState.bindBuffer(34962, 0);
    }

    public CompletableFuture<Void> uploadAsync(BufferBuilder buffer) {
        if (!RenderSystem.isOnRenderThread()) {
            // The executor puts the task in the render-call queue, so the future completes only
            // when that queued call runs.
            return CompletableFuture.runAsync(() -> {
                this.uploadImpl(buffer);
            }, (runnable) -> {
                RenderSystem.recordRenderCall(runnable::run);
            });
        } else {
            this.uploadImpl(buffer);
            return CompletableFuture.completedFuture((Void) null);
        }
    }

    public void drawWithMatrix(Matrix4f matrix, int size) {
        RenderSystem.pushMatrix();
        RenderSystem.loadIdentity();
        RenderSystem.multMatrix(matrix);
        int i = size;
        if (this.overrideCount > 0) {
            i = this.overrideCount;
        }

        if (this.indexBufferObj != null) {
            this.indexBufferObj.draw(i, this.uploadBuffer);
        } else if (this.indexFormat != null) {
            MultiTextureUploader.upload(i, this.indexFormat);
        } else {
            RenderSystem.drawArrays(i, 0, this.vertexCount);
        }

        RenderSystem.popMatrix();
    }
}
