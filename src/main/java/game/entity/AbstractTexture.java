/*
 * Holds a GL texture id that is created lazily, along with blur and mipmap filter flags, and
 * applies those flags to the texture only when they change. getGlId creates the id on first use on
 * the render thread. bind and setFilter go through getGlId, while deleteGlId resets the id to -1
 * so that a later call creates a fresh one. saveState and restoreFilter work as a pair: saveState
 * records the current flags before switching, and restoreFilter switches back to them. Subclasses
 * supply reload, which load(Lookup) forwards to.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.util.concurrent.Executor;

public abstract class AbstractTexture
implements AutoCloseable {
    protected boolean blur;
    private boolean previousBlur;
    protected boolean mipmap;
    private boolean previousMipmap;
    public TextureIds gpuTexture;
    /**
     * True once setFilter has applied parameters to the current id; deleting the id clears it, so
     * the next setFilter reapplies them even when the flags are unchanged.
     */
    private boolean allocated;
    /**
     * -1 means no id has been generated yet.
     */
    protected int glId = -1;

    public TextureIds getDefaultTexture() {
        return TextureUtil.getOrCreateIds(this);
    }

    public int getGlId() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        if (this.glId == -1) {
            this.glId = GlTextureOps.generateId();
        }
        return this.glId;
    }

    /**
     * Only one level of saved flags is kept, so a second saveState before restoreFilter overwrites
     * the first.
     */
    public void saveState(boolean blur, boolean mipmap) {
        this.previousBlur = this.blur;
        this.previousMipmap = this.mipmap;
        this.setFilter(blur, mipmap);
    }

    public void load(ModelBaker baker, Lookup lookup, ResourceLocation location, Executor executor) {
        baker.upload(location, this);
    }

    /**
     * Off the render thread the bind is queued with recordRenderCall rather than run directly,
     * because getGlId asserts that it runs on the render thread.
     */
    public void bind() {
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            RenderSystem.recordRenderCall(() -> GlState.bindTexture(this.getGlId()));
        } else {
            GlState.bindTexture(this.getGlId());
        }
    }

    public void bindTexture() {
        this.bind();
    }

    public void releaseId() {
        this.deleteGlId();
    }

    public void deleteGlId() {
        // Off the render thread the whole release is queued, and the id is checked when the queued
        // call runs, not when it is queued.
        if (!RenderSystem.isOnRenderThread()) {
            RenderSystem.recordRenderCall(() -> {
                TextureUtil.releaseTextures(this, this.glId);
                this.allocated = false;
                if (this.glId != -1) {
                    GlTextureOps.delete(this.glId);
                    this.glId = -1;
                }
            });
        } else if (this.glId != -1) {
            TextureUtil.releaseTextures(this, this.glId);
            this.allocated = false;
            GlTextureOps.delete(this.glId);
            this.glId = -1;
        }
    }

    public abstract void reload(Lookup lookup) throws IOException;

    public void load(Lookup lookup) throws IOException {
        this.reload(lookup);
    }

    @Override
    public void close() {
    }

    public void restoreFilter() {
        this.setFilter(this.previousBlur, this.previousMipmap);
    }

    public void setFilter(boolean blur, boolean mipmap) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        // Skips the GL calls when the flags match what was last applied to this id.
        if (!this.allocated || this.blur != blur || this.mipmap != mipmap) {
            this.allocated = true;
            this.blur = blur;
            this.mipmap = mipmap;
            // The minification filter depends on both flags, and with mipmap but no blur it comes
            // from Config.getMinFilter(); the magnification filter depends only on blur.
            int minFilter = blur ? (mipmap ? 9987 : 9729) : (mipmap ? Config.getMinFilter() : 9728);
            int magFilter = blur ? 9729 : 9728;
            // Binds first because the parameter calls act on the currently bound texture.
            GlState.bindTexture(this.getGlId());
            GlState.setTexParameter(3553, 10241, minFilter);
            GlState.setTexParameter(3553, 10240, magFilter);
        }
    }
}
