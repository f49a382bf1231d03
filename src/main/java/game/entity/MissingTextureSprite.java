/*
 * Supplies the placeholder used when a texture is missing: a lazily built 16×16 four-quadrant
 * checkerboard, a fixed 16×16 sprite Info under the "missingno" location, and a texture registered
 * on first request. create builds sprites that share the one lazy image and the fixed Info. The
 * public constructor instead draws a fresh checkerboard sized to the Info it is given.
 * getDynamicTexture builds and registers the texture once and caches it in a static field.
 */
package game.entity;

import com.google.common.collect.Lists;

public final class MissingTextureSprite extends FloatMapper {
   private static final ResourceLocation missingLocation = new ResourceLocation("missingno");
   private static final LazyValue<NativeImage> missingImageSupplier = new LazyValue<>(() -> {
      NativeImage nativeimage = new NativeImage(16, 16, false);
      int i = -16777216;
      int j = -524040;

      for(int k = 0; k < 16; ++k) {
         for(int l = 0; l < 16; ++l) {
            // With k as row and l as column, the XOR is true only in the top-right and bottom-left
            // quadrants, which get the second colour. The other two quadrants get the first
            // colour.
            if (k < 8 ^ l < 8) {
               nativeimage.setPixelRGBA(l, k, -524040);
            } else {
               nativeimage.setPixelRGBA(l, k, -16777216);
            }
         }
      }

      nativeimage.untrack();
      return nativeimage;
   });
   private static DynamicTexture dynamicTexture;
   private static final FloatMapper.Info missingInfo = new FloatMapper.Info(missingLocation, 16, 16, new FrameGrid(Lists.newArrayList(new TimedValue(0, -1)), 16, 16, 1, false));

   public static ResourceLocation getMissingLocation() {
      return missingLocation;
   }

   public MissingTextureSprite(BoundTexture atlas, FloatMapper.Info info, int mipmapLevel, int atlasWidth, int atlasHeight, int x, int y) {
      super(atlas, info, mipmapLevel, atlasWidth, atlasHeight, x, y, createMissingImage(info.getWidth(), info.getHeight()));
   }

   public static FloatMapper.Info getMissingInfo() {
      return missingInfo;
   }

   public static MissingTextureSprite create(BoundTexture atlas, int mipmapLevel, int atlasWidth, int atlasHeight, int x, int y) {
      return new MissingTextureSprite(atlas, mipmapLevel, atlasWidth, atlasHeight, x, y);
   }

   public static DynamicTexture getDynamicTexture() {
      // The first call wraps the shared image, registers it under missingLocation and caches it.
      // Later calls return the cached texture without registering again.
      if (dynamicTexture == null) {
         dynamicTexture = new DynamicTexture(missingImageSupplier.get());
         Minecraft.getInstance().getTextureManager().register(missingLocation, dynamicTexture);
      }

      return dynamicTexture;
   }

   // Two-colour checkerboard split into four quadrants
   private static NativeImage createMissingImage(int width, int height) {
      // Halving uses integer division, so a width of 5 splits at column 2 and the quadrants come
      // out uneven for odd sizes.
      int i = width / 2;
      int j = height / 2;
      NativeImage nativeimage = new NativeImage(width, height, false);
      int k = -16777216;
      int l = -524040;

      for(int i1 = 0; i1 < height; ++i1) {
         for(int j1 = 0; j1 < width; ++j1) {
            // This uses the same XOR quadrant rule as the lazy image, but scaled to width and
            // height.
            if (i1 < j ^ j1 < i) {
               nativeimage.setPixelRGBA(j1, i1, l);
            } else {
               nativeimage.setPixelRGBA(j1, i1, k);
            }
         }
      }

      return nativeimage;
   }

@Override
public void close() {
      super.close();
   }

   private MissingTextureSprite(BoundTexture atlas, int mipmapLevel, int atlasWidth, int atlasHeight, int x, int y) {
      // Every sprite made this way reuses the single lazily built image rather than drawing its
      // own.
      super(atlas, missingInfo, mipmapLevel, atlasWidth, atlasHeight, x, y, missingImageSupplier.get());
   }
}
