/*
 * reload loads the image and its metadata into a LoadResult and throws the stored IOException if
 * loading failed. It takes blur from the metadata's isVisible and mipmap from its isActive, then
 * uploads on the render thread, queuing the upload when reload is called from another thread. A
 * LoadResult holds either an exception or an image with optional metadata, and frees the image
 * when closed. The lookup passed to reload is kept for the later normal and specular upload.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.Closeable;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads the image at location together with its TextureMetadata metadata and uploads it into this
 * texture's GL id. Normal and specular maps and shader registration are added only when those
 * features are switched on.
 */
public class TextureMetadataLoader extends AbstractTexture
{
    /**
     * Stays null until reload is first called. uploadTexture reads it for the normal and specular
     * upload.
     */
    private Lookup resourceManager;
    public boolean enabled;
    public ResourceLocation atlasLocation;
    protected final ResourceLocation location;
    static final Logger LOGGER = LogManager.getLogger();

    public TextureMetadataLoader(ResourceLocation textureResourceLocation)
    {
        this.location = textureResourceLocation;
    }

    private void uploadTexture(NativeImage image, boolean blur, boolean mipmap)
    {
        // Storage for the GL id is sized to the image before the pixels are written into it.
        TextureUtil.prepareImage(this.getGlId(), 0, image.getWidth(), image.getHeight());
        image.upload(0, 0, 0, 0, 0, image.getWidth(), image.getHeight(), blur, mipmap, false, true);

        if (Config.isNormalMapping())
        {
            TextureUtil.uploadNormalAndSpecular(this.getGlId(),image, blur, mipmap,resourceManager,this.location,this.getDefaultTexture());
        }

        if (ShaderSupport.isEnabled())
        {
            ShaderSupport.registerTexture(this.location, this);
        }
    }

    @Override
    public void reload(Lookup manager) throws IOException
    {
        this.resourceManager = manager;
        TextureMetadataLoader.LoadResult result = this.loadResult(manager);
        // A failed load stops reload here, before any GL work. A successful load may still carry
        // null metadata.
        result.throwIfFailed();
        TextureMetadata togglestate2 = result.getMetadata();
        boolean blurflag;
        boolean mipmapflag;

        // Without metadata, both blur and mipmap are off.
        if (togglestate2 != null)
        {
            blurflag = togglestate2.isVisible();
            mipmapflag = togglestate2.isActive();
        }
        else
        {
            blurflag = false;
            mipmapflag = false;
        }

        NativeImage nativeimage = result.getTexture();

        // The upload has to happen on the render thread
        if (!RenderSystem.isOnRenderThreadOrInit())
        {
            // A queued upload runs later, so reload returns before the texture holds the new
            // image.
            RenderSystem.recordRenderCall(() ->
            {
                this.uploadTexture(nativeimage, blurflag, mipmapflag);
            });
        }
        else
        {
            this.uploadTexture(nativeimage, blurflag, mipmapflag);
        }
    }

    public TextureMetadataLoader.LoadResult loadDefaultLoadResult()
    {
        // Loads through the global texture manager's lookup rather than one passed in, and leaves
        // the stored resourceManager unchanged.
        return TextureMetadataLoader.LoadResult.load(Minecraft.getInstance().getTextureManager().getResourceManager(), this.location);
    }

    protected TextureMetadataLoader.LoadResult loadResult(Lookup manager)
    {
        return TextureMetadataLoader.LoadResult.load(manager, this.location);
    }

    public ResourceLocation getLocation()
    {
        return this.location;
    }

    public static class LoadResult implements Closeable
    {
        /**
         * The error constructor leaves metadata and texture null, and the success constructor
         * leaves exception null.
         */
        private final IOException exception;
        private final TextureMetadata metadata;
        private final NativeImage texture;

        public TextureMetadata getMetadata()
        {
            return this.metadata;
        }

        public NativeImage getTexture() throws IOException
        {
            // Rethrows the load error, so a failed result never hands out its null image.
            if (this.exception != null)
            {
                throw this.exception;
            }
            else
            {
                return this.texture;
            }
        }

        public static TextureMetadataLoader.LoadResult load(Lookup manager, ResourceLocation location)
        {
            // The resource is closed when the block ends. An IOException from finding, reading or
            // closing it becomes a failed result instead of escaping.
            try (ResourcePack iresource = manager.find(location))
            {
                NativeImage nativeimage = NativeImage.read(iresource.openStream());
                TextureMetadata togglestate2 = null;

                // A metadata read that throws a RuntimeException is logged and treated as having
                // no metadata, and the image is still kept.
                try
                {
                    togglestate2 = (TextureMetadata) iresource.readMetadata(TextureMetadata.EMPTY);
                }
                catch (RuntimeException runtimeexception)
                {
                    TextureMetadataLoader.LOGGER.warn("Failed reading metadata of: {}", location, runtimeexception);
                }

                return new TextureMetadataLoader.LoadResult(togglestate2, nativeimage);
            }
            catch (IOException ioexception)
            {
                return new TextureMetadataLoader.LoadResult(ioexception);
            }
        }

        public void throwIfFailed() throws IOException
        {
            if (this.exception != null)
            {
                throw this.exception;
            }
        }

        public LoadResult(IOException exception)
        {
            this.exception = exception;
            this.metadata = null;
            this.texture = null;
        }

        public LoadResult(TextureMetadata metadata, NativeImage texture)
        {
            this.exception = null;
            this.metadata = metadata;
            this.texture = texture;
        }

        @Override
        public void close()
        {
            // Failed results hold no image, so close does nothing for them.
            if (this.texture != null)
            {
                this.texture.close();
            }
        }
    }
}
