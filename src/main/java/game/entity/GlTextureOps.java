/*
 * Every operation first asserts that it runs on the render thread or during initialisation, then
 * calls GlState. genTexture, deleteTexture and the three-int allocate only delegate to generateId,
 * delete and allocateLevels. Allocation binds the texture first, because the image calls act on
 * whichever texture is bound. It passes a null buffer, so room is reserved without uploading any
 * pixels.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.IntBuffer;

/**
 * Texture ids and storage: creating and deleting names, and giving a texture room for its levels
 * as 8-bit RGBA (GL_TEXTURE_2D, GL_RGBA, GL_UNSIGNED_BYTE), through GlState.
 */
public class GlTextureOps {
    public static int generateId() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        return GlState.genTexture();
    }

    public static int genTexture() {
        return generateId();
    }

    public static void delete(int id) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GlState.deleteTexture(id);
    }

    public static void deleteTexture(int id) {
        delete(id);
    }

    public static void allocate(int id, int width, int height) {
        // A maxLevel of 0 allocates just the base level.
        allocateLevels(id, 0, width, height);
    }

    /** Gives level 0 of the texture room in the given format. */
    public static void allocate(NativeImage.Format format, int id, int width, int height) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        // RGBA and INTENSITY each get their own internal format and every other format shares a
        // third. The pixel format passed below is the RGBA value for RGBA and that third value for
        // everything else.
        int glFormat = format == NativeImage.Format.RGBA ? 6408 : format == NativeImage.Format.INTENSITY ? 32841 : 6409;
        GlState.bindTexture(id);
        GlState.texImage2D(3553, 0, glFormat, width, height, 0, format == NativeImage.Format.RGBA ? 6408 : 6409, 5121, (IntBuffer) null);
    }

    /** Binds the texture and gives levels 0 to maxLevel room, each half the size of the one before. */
    public static void allocateLevels(int id, int maxLevel, int width, int height) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GlState.bindTexture(id);
        for (int level = 0; level <= maxLevel; level++) {
            // Each level halves by right shift. A 64x32 texture with maxLevel 2 gives 64x32, 32x16
            // and 16x8; for 4x2 the third level would be 1x0, and a side that reaches 0 stays 0.
            GlState.texImage2D(3553, level, 6408, width >> level, height >> level, 0, 6408, 5121, (IntBuffer) null);
        }
    }
}
