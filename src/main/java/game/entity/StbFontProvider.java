/*
 * Supplies glyphs from a TrueType font through LWJGL's STB bindings and owns the font data buffer
 * and font info until close frees both. The constructor fixes the pixel scale, shifts and ascent
 * once. loadGlyph measures each glyph's bitmap box and wraps it in a Glyph, which divides its
 * metrics by the size and renders its bitmap only when setLevel is called. Code points from
 * pLetters are excluded from both getIds and loadGlyph.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.IntArraySet;
import it.unimi.dsi.fastutil.ints.IntCollection;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.stream.IntStream;

import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class StbFontProvider implements IdSetCloseable {
   private final ByteBuffer data;
   final STBTTFontinfo fontInfo;
   /**
    * Holds pSize, not pContentScale; every Glyph metric is divided by it.
    */
   final float contentScale;
   final float shiftX;
   final float ascent;
   final float descent;
   /**
    * Pixels per font unit for a pixel height of pContentScale times pSize.
    */
   final float scale;
   private final IntSet excludedCodePoints = new IntArraySet();

   public StbFontProvider(ByteBuffer pData, STBTTFontinfo pFontInfo, float pContentScale, float pSize, float pShiftX, float pShiftY, String pLetters) {
      this.data = pData;
      this.fontInfo = pFontInfo;
      this.contentScale = pSize;
      // The code points in pLetters are the ones this provider refuses to serve.
      pLetters.codePoints().forEach(this.excludedCodePoints::add);
      this.shiftX = pShiftX * pSize;
      this.descent = pShiftY * pSize;
      this.scale = STBTruetype.stbtt_ScaleForPixelHeight(pFontInfo, pContentScale * pSize);

      // Closing the stack frame frees the temporary buffers. Of the three vertical metrics only
      // the ascent is kept, converted to pixels by scale.
      try (MemoryStack memorystack = MemoryStack.stackPush()) {
         IntBuffer intbuffer = memorystack.mallocInt(1);
         STBTruetype.stbtt_GetFontVMetrics(pFontInfo, intbuffer, memorystack.mallocInt(1), memorystack.mallocInt(1));
         this.ascent = (float)intbuffer.get(0) * this.scale;
      }

   }

   public void close() {
      this.fontInfo.free();
      MemoryUtil.memFree(this.data);
   }

   public IntSet getIds() {
      // The upper bound is exclusive, so the set is 0 to 65534 minus the excluded code points.
      return IntStream.range(0, 65535).filter((codePoint) -> {
         return !this.excludedCodePoints.contains(codePoint);
      }).collect(IntOpenHashSet::new, IntCollection::add, IntCollection::addAll);
   }

   public Stats getEntry(int pCodePoint) {
      return this.loadGlyph(pCodePoint);
   }

   public Glyph loadGlyph(int pCodePoint) {
      if (this.excludedCodePoints.contains(pCodePoint)) {
         return null;
      } else {
         try (MemoryStack memorystack = MemoryStack.stackPush()) {
            IntBuffer intbuffer = memorystack.mallocInt(1);
            IntBuffer intbuffer1 = memorystack.mallocInt(1);
            IntBuffer intbuffer2 = memorystack.mallocInt(1);
            IntBuffer intbuffer3 = memorystack.mallocInt(1);
            int i = STBTruetype.stbtt_FindGlyphIndex(this.fontInfo, pCodePoint);
            // Index 0 means the font has no glyph for this code point.
            if (i == 0) {
               return null;
            } else {
               STBTruetype.stbtt_GetGlyphBitmapBoxSubpixel(this.fontInfo, i, this.scale, this.scale, this.shiftX, this.descent, intbuffer, intbuffer1, intbuffer2, intbuffer3);
               int j = intbuffer2.get(0) - intbuffer.get(0);
               int k = intbuffer3.get(0) - intbuffer1.get(0);
               // A bitmap box of zero width or zero height also yields null.
               if (j != 0 && k != 0) {
                  IntBuffer intbuffer4 = memorystack.mallocInt(1);
                  IntBuffer intbuffer5 = memorystack.mallocInt(1);
                  STBTruetype.stbtt_GetGlyphHMetrics(this.fontInfo, i, intbuffer4, intbuffer5);
                  // The y bounds are negated before they reach Glyph, and advance and left bearing
                  // are scaled from font units to pixels.
                  return new Glyph(intbuffer.get(0), intbuffer2.get(0), -intbuffer1.get(0), -intbuffer3.get(0), (float)intbuffer4.get(0) * this.scale, (float)intbuffer5.get(0) * this.scale, i);
               } else {
                  return null;
               }
            }
         }
      }
   }

   class Glyph implements Stats {
      private final int width;
      private final int height;
      private final float advance;
      private final float leftBearing;
      private final float topBearing;
      private final int glyphIndex;

      Glyph(int pMinX, int pMaxX, int pMinY, int pMaxY, float pAdvance, float pBearingX, int pGlyphIndex) {
         // A box with x from 1 to 7 and y from -10 to 2 gives pMinY 10 and pMaxY -2, so width is 6
         // and height is 12.
         this.width = pMaxX - pMinX;
         this.height = pMinY - pMaxY;
         this.advance = pAdvance / StbFontProvider.this.contentScale;
         this.leftBearing = (pBearingX + (float)pMinX + StbFontProvider.this.shiftX) / StbFontProvider.this.contentScale;
         // Top bearing is measured from the ascent: ascent 20, pMinY 10, no shift and size 2 give
         // (20 - 10) / 2 = 5.
         this.topBearing = (StbFontProvider.this.ascent - (float)pMinY + StbFontProvider.this.descent) / StbFontProvider.this.contentScale;
         this.glyphIndex = pGlyphIndex;
      }

      public float getAdvance() {
         return this.advance;
      }

      public int getLevel() {
         return this.width;
      }

      public int getBonus() {
         return this.height;
      }

      public void setLevel(int pWidth, int pHeight) {
         // Rasterises with the same scale and shifts used to measure the box, so the bitmap
         // matches width and height, then passes pWidth and pHeight on to copyRect.
         NativeImage nativeimage = new NativeImage(NativeImage.Format.LUMINANCE, this.width, this.height, false);
         nativeimage.makeGlyphBitmap(StbFontProvider.this.fontInfo, this.glyphIndex, this.width, this.height, StbFontProvider.this.scale, StbFontProvider.this.scale, StbFontProvider.this.shiftX, StbFontProvider.this.descent, 0, 0);
         nativeimage.copyRect(0, pWidth, pHeight, 0, 0, this.width, this.height, false, true);
      }

      public float getOffset() {
         return this.leftBearing;
      }

      public float getDivisor() {
         return StbFontProvider.this.contentScale;
      }

      public float getDefaultBase() {
         return this.topBearing;
      }

      public boolean isActive() {
         // Always false for glyphs from this provider.
         return false;
      }
   }
}
