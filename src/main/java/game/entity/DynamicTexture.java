/*
 * A GPU texture filled from an image that the object holds and closes. Construction allocates GL
 * storage sized to the image, upload copies the pixels into it, and close frees both. The image
 * constructor defers allocation and the first upload to the render thread when it is called from
 * elsewhere. The size constructor requires the game thread or init, allocates storage and never
 * uploads, so upload must follow once the pixels are filled.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DynamicTexture extends AbstractTexture {
   private NativeImage texture;
   private static final Logger LOGGER = LogManager.getLogger();

   public DynamicTexture(NativeImage texture) {
      this.texture = texture;
      // GL work must run on the render thread. From any other thread it is queued, so the storage
      // and pixels are not on the GPU yet when the constructor returns.
      if (!RenderSystem.isOnRenderThread()) {
         RenderSystem.recordRenderCall(() -> {
            GlTextureOps.allocate(this.getGlId(), this.texture.getWidth(), this.texture.getHeight());
            this.upload();
            if (Config.isTextureDebugEnabled()) {
               TextureUtil.copyTargetTexture(this);
            }

         });
      } else {
         GlTextureOps.allocate(this.getGlId(), this.texture.getWidth(), this.texture.getHeight());
         this.upload();
         if (Config.isTextureDebugEnabled()) {
            TextureUtil.copyTargetTexture(this);
         }
      }

   }

   public DynamicTexture(int width, int height, boolean clear) {
      RenderSystem.assertThread(RenderSystem::isOnGameThreadOrInit);
      this.texture = new NativeImage(width, height, clear);
      GlTextureOps.allocate(this.getGlId(), this.texture.getWidth(), this.texture.getHeight());
      if (Config.isTextureDebugEnabled()) {
         TextureUtil.copyTargetTexture(this);
      }

   }

   @Override
   public void load(Lookup lookup) {
   }

   /** The image is the texture's own, not read from the resources: there is nothing to read. */
   @Override
   public void reload(Lookup lookup) {
      this.load(lookup);
   }

   public void upload() {
      // After close the image is null, so uploading then only logs a warning.
      if (this.texture != null) {
         RenderSystem.bindTexture(this.getGlId());
         this.texture.upload(0, 0, 0, false);
      } else {
         LOGGER.warn("Trying to upload disposed texture {}", this.getGlId());
      }

   }

   public NativeImage getTexture() {
      return this.texture;
   }

   public void setTexture(NativeImage texture) {
      // The previous image is closed before the new one takes its place. Nothing is uploaded here,
      // so call upload to push the new pixels.
      if (this.texture != null) {
         this.texture.close();
      }

      this.texture = texture;
   }

   @Override
   public void close() {
      // The null check makes a second close do nothing.
      if (this.texture != null) {
         this.texture.close();
         this.deleteGlId();
         this.texture = null;
      }

   }
}
