/*
 * Shader program lifecycle helpers that must run on the render thread; each asserts this first.
 * The usual order is createProgram for an id, linkProgram once both shaders exist, and
 * releaseProgram to free the shaders and the program together.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GlProgramUtil {
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Releases both attached shaders before deleting the program that uses them.
	 */
	public static void releaseProgram(ShaderProgram shaderprogram) {
		RenderSystem.assertThread(RenderSystem::isOnRenderThread);
		shaderprogram.getFragmentShader().release();
		shaderprogram.getVertexShader().release();
		GlState.deleteProgram(shaderprogram.getProgramId());
	}

	public static void linkProgram(ShaderProgram shaderProgram) throws IOException {
		RenderSystem.assertThread(RenderSystem::isOnRenderThread);
		// Both shaders must be attached before linking, or the link has nothing to combine.
		shaderProgram.getFragmentShader().attachTo(shaderProgram);
		shaderProgram.getVertexShader().attachTo(shaderProgram);
		GlState.glLinkProgram(shaderProgram.getProgramId());
		int i = GlState.glGetProgrami(shaderProgram.getProgramId(), 35714);
		// A zero result from the query is treated as a failed link. It is only logged with both
		// shader names and the info log; nothing is thrown, so callers continue with the unlinked
		// program.
		if (i == 0) {
			LOGGER.warn("Error encountered when linking program containing VS {} and FS {}. Log output:",
					shaderProgram.getVertexShader().getName(), shaderProgram.getFragmentShader().getName());
			LOGGER.warn(GlState.glGetProgramInfoLog(shaderProgram.getProgramId(), 32768));
		}

	}

	public static int createProgram() throws IOException {
		RenderSystem.assertThread(RenderSystem::isOnRenderThread);
		int i = GlState.glCreateProgram();
		// Ids of zero or below are rejected as a failed creation.
		if (i <= 0) {
			throw new IOException("Could not create shader program (returned program ID " + i + ")");
		} else {
			return i;
		}
	}

	public static void deleteProgram(int programId) {
		RenderSystem.assertThread(RenderSystem::isOnRenderThread);
		GlState.glDeleteProgram(programId);
	}
}
