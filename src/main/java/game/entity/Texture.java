/*
 * Creates an OpenGL texture object in its constructor and exposes its id, target and unit through
 * the Bindable interface. The constructor generates a name, binds it, uploads the data with the
 * call that matches the target's dimensions, sets wrap and filter parameters, and unbinds. delete
 * releases the GL object and zeroes the id. Every GL call needs a current context on the calling
 * thread.
 */
package game.entity;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class Texture implements Bindable {
   private int textureId;
   private TextureTarget target;
   /**
    * Only stored and returned; the constructor binds on whichever texture unit is active at the
    * time.
    */
   private int unit;

   @Override
   public int getGlTarget() {
      return this.target.getValue();
   }

   @Override
   public int getTextureId() {
      return this.textureId;
   }

   @Override
   public int getUnit() {
      return this.unit;
   }

   public Texture(
      TextureTarget target,
      TextureFormat format,
      int width,
      int height,
      int depth,
      PixelFormat pixelFormat,
      PixelType pixelType,
      ByteBuffer data,
      int unit,
      boolean linear,
      boolean clamp
   ) {
      this.target = target;
      this.unit = unit;
      this.textureId = GL11.glGenTextures();
      // The upload and parameter calls below act on the texture bound to the target, not on an id,
      // so this bind must come first.
      GL11.glBindTexture(this.getGlTarget(), this.textureId);
      MathUtil.checkGlError();
      // clamp picks one of two wrap values and linear one of two filter values; each case below
      // uses the same filter for both filter parameters.
      int wrapMode = clamp ? 33071 : 10497;
      int filterMode = linear ? 9729 : 9728;
      // 1D sets one wrap axis, 2D and rectangle set two, and 3D sets three. A target outside these
      // cases still gets an id but no image and no parameters.
      switch (target) {
         case TEXTURE_RECTANGLE:
            GL11.glTexImage2D(34037, 0, format.getValue(), width, height, 0, pixelFormat.getValue(), pixelType.getValue(), data);
            GL11.glTexParameteri(34037, 10242, wrapMode);
            GL11.glTexParameteri(34037, 10243, wrapMode);
            GL11.glTexParameteri(34037, 10240, filterMode);
            GL11.glTexParameteri(34037, 10241, filterMode);
            break;
         case TEXTURE_1D:
            // A 1D upload ignores height and depth.
            GL11.glTexImage1D(3552, 0, format.getValue(), width, 0, pixelFormat.getValue(), pixelType.getValue(), data);
            GL11.glTexParameteri(3552, 10242, wrapMode);
            GL11.glTexParameteri(3552, 10240, filterMode);
            GL11.glTexParameteri(3552, 10241, filterMode);
            break;
         case TEXTURE_2D:
            GL11.glTexImage2D(3553, 0, format.getValue(), width, height, 0, pixelFormat.getValue(), pixelType.getValue(), data);
            GL11.glTexParameteri(3553, 10242, wrapMode);
            GL11.glTexParameteri(3553, 10243, wrapMode);
            GL11.glTexParameteri(3553, 10240, filterMode);
            GL11.glTexParameteri(3553, 10241, filterMode);
            break;
         case TEXTURE_3D:
            // Only the 3D upload uses depth.
            GL20.glTexImage3D(32879, 0, format.getValue(), width, height, depth, 0, pixelFormat.getValue(), pixelType.getValue(), data);
            GL11.glTexParameteri(32879, 10242, wrapMode);
            GL11.glTexParameteri(32879, 10243, wrapMode);
            GL11.glTexParameteri(32879, 32882, wrapMode);
            GL11.glTexParameteri(32879, 10240, filterMode);
            GL11.glTexParameteri(32879, 10241, filterMode);
      }

      // Binding 0 keeps later calls on this target from changing this texture.
      GL11.glBindTexture(this.getGlTarget(), 0);
   }

   @Override
   public void delete() {
      // The guard and the zeroing below make any delete after the first one do nothing.
      if (this.textureId > 0) {
         GL11.glDeleteTextures(this.textureId);
         this.textureId = 0;
      }
   }
}
