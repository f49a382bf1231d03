/*
 * Manages an offscreen render target: a framebuffer object with a color texture and, when useDepth
 * is set, a depth texture, plus a clear color and sizes. The constructor goes through
 * resizeOnRenderThread to resizeInternal, which destroys any previous objects and calls resize to
 * create the textures, attach them, verify completeness and clear them. When GLX.isUsingFBOs() is
 * false, most methods only store sizes or do nothing, and resize just clears. Entry points that
 * may run off the render thread queue their work with RenderSystem.recordRenderCall, so their
 * effects can land after the call returns.
 */
package game.entity;

import com.mojang.blaze3d.platform.GLX;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.IntBuffer;

public class Framebuffer
{
    public int height;
    public int viewHeight;
    /**
     * Set to true only by initialize. resize reads it to pick a different depth texture format and
     * attachment layout.
     */
    private boolean initialized = false;
    public final boolean useDepth;
    public final float[] clearColor;
    /**
     * depthTexture, colorTexture and framebufferId hold -1 while no GL object exists, and destroy
     * tests for that to skip deletion.
     */
    private int depthTexture;
    public int filter;
    private int colorTexture;
    public int framebufferId;
    public int width;
    /**
     * resize sets viewWidth and viewHeight equal to width and height, and drawQuad uses their
     * ratio as the texture coordinate range.
     */
    public int viewWidth;

    /**
     * Binds the color texture, applies filterMode to both filter parameters and sets both wrap
     * parameters, then rebinds texture 0. resize calls it only after colorTexture has been
     * generated.
     */
    public void setFilterMode(int filterMode)
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
            this.filter = filterMode;
            GlState.bindTexture(this.colorTexture);
            GlState.texParameter(3553, 10241, filterMode);
            GlState.texParameter(3553, 10240, filterMode);
            GlState.texParameter(3553, 10242, 10496);
            GlState.texParameter(3553, 10243, 10496);
            GlState.bindTexture(0);
        }
    }

    public int getColorTextureId()
    {
        return this.colorTexture;
    }

    /**
     * Without FBO support only the size fields change. Otherwise any existing framebuffer is
     * released first, so resize does not leave the old objects behind, and the framebuffer binding
     * is reset to 0 afterwards.
     */
    private void resizeInternal(int width, int height, boolean checkError)
    {
        if (!GLX.isUsingFBOs())
        {
            this.width = width;
            this.height = height;
        }
        else
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
            GlState.enableDepthTest();

            if (this.framebufferId >= 0)
            {
                this.destroy();
            }

            this.resize(width, height, checkError);
            GlState.bindFramebuffer(SlotConstants.slotB, 0);
        }
    }

    /**
     * Reads the completeness status of the bound framebuffer. Any value other than
     * SlotConstants.slotF throws, with a message chosen by which SlotConstants value matched, so a
     * bad attachment fails at creation rather than during drawing.
     */
    public void checkStatus()
    {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        int i = GlState.checkFramebufferStatus(SlotConstants.slotB);

        if (i != SlotConstants.slotF)
        {
            if (i == SlotConstants.slotC)
            {
                throw new RuntimeException("GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT");
            }
            else if (i == SlotConstants.slotE)
            {
                throw new RuntimeException("GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT");
            }
            else if (i == SlotConstants.slotH)
            {
                throw new RuntimeException("GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER");
            }
            else if (i == SlotConstants.slotA)
            {
                throw new RuntimeException("GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER");
            }
            else
            {
                throw new RuntimeException("glCheckFramebufferStatus returned unknown status:" + i);
            }
        }
    }

    public void resize(int width, int height, boolean checkError)
    {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        // Logical and view sizes are set before any GL work, so the non-FBO branch still records
        // them.
        this.width = width;
        this.height = height;
        this.viewWidth = width;
        this.viewHeight = height;

        if (!GLX.isUsingFBOs())
        {
            this.drawTexture(checkError);
        }
        else
        {
            // The new framebuffer id comes from GlState.blendState(). The textures are generated
            // and configured before the framebuffer is bound, and attachment happens only once it
            // is bound.
            this.framebufferId = GlState.blendState();
            this.colorTexture = GlTextureOps.genTexture();

            if (this.useDepth)
            {
                this.depthTexture = GlTextureOps.genTexture();
                GlState.bindTexture(this.depthTexture);
                GlState.texParameter(3553, 10241, 9728);
                GlState.texParameter(3553, 10240, 9728);
                GlState.texParameter(3553, 10242, 10496);
                GlState.texParameter(3553, 10243, 10496);
                GlState.texParameter(3553, 34892, 0);

                // After initialize, the depth texture gets a different internal format and pixel
                // type, and it is later attached at two attachment points instead of one.
                if (this.initialized)
                {
                    GlState.texImage2D(3553, 0, 36013, this.viewWidth, this.viewHeight, 0, 34041, 36269, (IntBuffer)null);
                }
                else
                {
                    GlState.texImage2D(3553, 0, 6402, this.viewWidth, this.viewHeight, 0, 6402, 5126, (IntBuffer)null);
                }
            }

            this.setFilterMode(9728);
            GlState.bindTexture(this.colorTexture);
            GlState.texImage2D(3553, 0, 32856, this.viewWidth, this.viewHeight, 0, 6408, 5121, (IntBuffer)null);
            GlState.bindFramebuffer(SlotConstants.slotB, this.framebufferId);
            GlState.framebufferTexture2D(SlotConstants.slotB, SlotConstants.slotI, 3553, this.colorTexture, 0);

            if (this.useDepth)
            {
                if (this.initialized)
                {
                    GlState.framebufferTexture2D(SlotConstants.slotB, 36096, 3553, this.depthTexture, 0);
                    GlState.framebufferTexture2D(SlotConstants.slotB, 36128, 3553, this.depthTexture, 0);
                }
                else
                {
                    GlState.framebufferTexture2D(SlotConstants.slotB, SlotConstants.slotG, 3553, this.depthTexture, 0);
                }
            }

            // Completeness is checked only after all attachments are made. The new target is then
            // cleared and the texture binding reset.
            this.checkStatus();
            this.drawTexture(checkError);
            this.disableDrawBuffer();
        }
    }

    /**
     * Off the render thread the resize is queued, so width, height and the GL ids stay unchanged
     * until the queued call runs. The constructor goes through this path too.
     */
    public void resizeOnRenderThread(int width, int height, boolean checkError)
    {
        if (!RenderSystem.isOnRenderThread())
        {
            RenderSystem.recordRenderCall(() ->
            {
                this.resizeInternal(width, height, checkError);
            });
        }
        else
        {
            this.resizeInternal(width, height, checkError);
        }
    }

    /**
     * Must be called on the game thread. Outside the init phase the draw is queued for the render
     * thread; during init it runs at once.
     */
    public void renderToScreenDeferred(int width, int height, boolean disableBlend)
    {
        RenderSystem.assertThread(RenderSystem::isOnGameThreadOrInit);

        if (!RenderSystem.isInInitPhase())
        {
            RenderSystem.recordRenderCall(() ->
            {
                this.drawQuad(width, height, disableBlend);
            });
        }
        else
        {
            this.drawQuad(width, height, disableBlend);
        }
    }

    public void unbindFramebuffer()
    {
        if (GLX.isUsingFBOs())
        {
            if (!RenderSystem.isOnRenderThread())
            {
                RenderSystem.recordRenderCall(() ->
                {
                    GlState.bindFramebuffer(SlotConstants.slotB, 0);
                });
            }
            else
            {
                GlState.bindFramebuffer(SlotConstants.slotB, 0);
            }
        }
    }

    public void renderToScreen(int width, int height)
    {
        this.renderToScreenDeferred(width, height, true);
    }

    public void disableDrawBuffer()
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
            GlState.bindTexture(0);
        }
    }

    /**
     * With framebuffer blit support, the source view area is stretched onto this view area.
     * Otherwise the fallback binds this framebuffer and reads a texture id from
     * getDepthAttachment; if that id is nonzero, it copies the overlapping region from the source
     * and restores the prior texture binding. For example, an 800x600 source into a 640x480 target
     * copies 640x480. Both paths leave framebuffer 0 bound.
     */
    public void blitFrom(Framebuffer source)
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

            if (GlState.supportsFramebufferBlit())
            {
                GlState.bindFramebuffer(36008, source.framebufferId);
                GlState.bindFramebuffer(36009, this.framebufferId);
                GlState.blitFramebuffer(0, 0, source.viewWidth, source.viewHeight, 0, 0, this.viewWidth, this.viewHeight, 256, 9728);
            }
            else
            {
                GlState.bindFramebuffer(SlotConstants.slotB, this.framebufferId);
                int i = GlState.getDepthAttachment();

                if (i != 0)
                {
                    int j = GlState.getBoundTexture();
                    GlState.bindTexture(i);
                    GlState.bindFramebuffer(SlotConstants.slotB, source.framebufferId);
                    GlState.copyTexSubImage2D(3553, 0, 0, 0, 0, 0, Math.min(this.viewWidth, source.viewWidth), Math.min(this.viewHeight, source.viewHeight));
                    GlState.bindTexture(j);
                }
            }

            GlState.bindFramebuffer(SlotConstants.slotB, 0);
        }
    }

    public int getDepthTextureId()
    {
        return this.depthTexture;
    }

    /**
     * Follows the same deferral rule as resizeOnRenderThread: the work is queued when off the
     * render thread and runs at once otherwise.
     */
    public void bindAndAttachOnRenderThread(boolean setViewport)
    {
        if (!RenderSystem.isOnRenderThread())
        {
            RenderSystem.recordRenderCall(() ->
            {
                this.bindAndAttach(setViewport);
            });
        }
        else
        {
            this.bindAndAttach(setViewport);
        }
    }

    /**
     * Draws the color texture as a full-screen quad. Alpha writes, the depth test and depth writes
     * are off while drawing, and the depth mask and full color mask are restored afterwards.
     */
    private void drawQuad(int width, int height, boolean disableBlend)
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThread);
            GlState.colorMask(true, true, true, false);
            GlState.disableDepthTest();
            GlState.depthMask(false);
            GlState.matrixMode(5889);
            GlState.loadIdentity();
            // The orthographic projection puts y = 0 at the top and y = height at the bottom, with
            // near 1000 and far 3000. The translate by -2000 places the quad between them so it is
            // not clipped.
            GlState.ortho(0.0D, (double)width, (double)height, 0.0D, 1000.0D, 3000.0D);
            GlState.matrixMode(5888);
            GlState.loadIdentity();
            GlState.translate(0.0F, 0.0F, -2000.0F);
            GlState.viewport(0, 0, width, height);
            GlState.enableTexture();
            GlState.disableLighting();
            GlState.disableAlphaTest();

            if (disableBlend)
            {
                GlState.disableBlend();
                GlState.enableColorMaterial();
            }

            GlState.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.bindColorTexture();
            float f = (float)width;
            float f1 = (float)height;
            // The texture coordinate extents are width/viewWidth and height/viewHeight. Since
            // resize makes each pair equal, both are 1.0, for example 800/800.
            float f2 = (float)this.width / (float)this.viewWidth;
            float f3 = (float)this.height / (float)this.viewHeight;
            Tessellator tessellator = Tessellator.getInstance();
            BufferBuilder bufferbuilder = tessellator.getBuffer();
            bufferbuilder.begin(7, CurveConstants.POSITION_TEX_COLOR);
            // The bottom screen edge (y = height) samples v = 0 and the top edge samples v = f3.
            bufferbuilder.vertex(0.0D, (double)f1, 0.0D).fromUv(0.0F, 0.0F).createColorInt(255, 255, 255, 255).initialize();
            bufferbuilder.vertex((double)f, (double)f1, 0.0D).fromUv(f2, 0.0F).createColorInt(255, 255, 255, 255).initialize();
            bufferbuilder.vertex((double)f, 0.0D, 0.0D).fromUv(f2, f3).createColorInt(255, 255, 255, 255).initialize();
            bufferbuilder.vertex(0.0D, 0.0D, 0.0D).fromUv(0.0F, f3).createColorInt(255, 255, 255, 255).initialize();
            tessellator.draw();
            this.disableDrawBuffer();
            GlState.depthMask(true);
            GlState.colorMask(true, true, true, true);
        }
    }

    public void setClearColor(float red, float green, float blue, float alpha)
    {
        this.clearColor[0] = red;
        this.clearColor[1] = green;
        this.clearColor[2] = blue;
        this.clearColor[3] = alpha;
    }

    public void bindColorTexture()
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThread);
            GlState.bindTexture(this.colorTexture);
        }
    }

    /**
     * The default clear color is white with alpha 0. Sizes and GL objects are set only through
     * resizeOnRenderThread, so when called off the render thread they arrive later.
     */
    public Framebuffer(int width, int height, boolean useDepth, boolean checkError)
    {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        this.useDepth = useDepth;
        this.framebufferId = -1;
        this.colorTexture = -1;
        this.depthTexture = -1;
        this.clearColor = new float[4];
        this.clearColor[0] = 1.0F;
        this.clearColor[1] = 1.0F;
        this.clearColor[2] = 1.0F;
        this.clearColor[3] = 0.0F;
        this.resizeOnRenderThread(width, height, checkError);
    }

    /**
     * Binds the framebuffer and, if asked, sets the viewport to the logical width and height.
     */
    private void bindAndAttach(boolean setViewport)
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
            GlState.bindFramebuffer(SlotConstants.slotB, this.framebufferId);

            if (setViewport)
            {
                GlState.viewport(0, 0, this.width, this.height);
            }
        }
    }

    /**
     * Runs only once. The flag is set before resizing so that resize picks the post-initialize
     * depth layout, with the error-check flag read from Minecraft.staticFields[1].
     */
    public void initialize()
    {
        if (!this.initialized)
        {
            this.initialized = true;
            this.resizeOnRenderThread(this.width, this.height, (Boolean)Minecraft.staticFields[1]);
        }
    }

    public boolean isInitialized()
    {
        return this.initialized;
    }

    public int getColorTexture()
    {
        return this.colorTexture;
    }

    /**
     * Binds this framebuffer with its viewport set and clears color with clearColor. When useDepth
     * is set it also clears depth to 1.0 by OR-ing 256 into the 16384 mask. It then unbinds.
     */
    public void drawTexture(boolean checkError)
    {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        this.bindAndAttachOnRenderThread(true);
        GlState.clearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
        int i = 16384;

        if (this.useDepth)
        {
            GlState.clearDepth(1.0D);
            i |= 256;
        }

        GlState.clear(i, checkError);
        this.unbindFramebuffer();
    }

    public void setDepthTextureId(int idDepthTexture)
    {
        this.depthTexture = idDepthTexture;
    }

    public int getDepthTexture()
    {
        return this.depthTexture;
    }

    /**
     * Resets the texture binding and unbinds, then deletes the depth texture, color texture and
     * framebuffer in that order. Each id is set to -1, so a second call deletes nothing.
     */
    public void destroy()
    {
        if (GLX.isUsingFBOs())
        {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
            this.disableDrawBuffer();
            this.unbindFramebuffer();

            if (this.depthTexture > -1)
            {
                GlTextureOps.deleteTexture(this.depthTexture);
                this.depthTexture = -1;
            }

            if (this.colorTexture > -1)
            {
                GlTextureOps.deleteTexture(this.colorTexture);
                this.colorTexture = -1;
            }

            if (this.framebufferId > -1)
            {
                GlState.bindFramebuffer(SlotConstants.slotB, 0);
                GlState.deleteFramebuffers(this.framebufferId);
                this.framebufferId = -1;
            }
        }
    }
}
