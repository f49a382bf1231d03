/*
 * Per-dimension rendering styles: each instance holds a spacing, a cap type and solid, hidden and
 * shadowed flags, while subclasses decide shouldConnect and tint. forType looks up a dimension's
 * effects location in a static map that holds one shared instance per dimension; the overworld
 * GradientStyle is also returned for unknown keys. computeColors writes into a per-instance array,
 * so all callers of the same style share its result. NoneStyle switches that off by returning
 * null.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

public abstract class ParticleStyle {
   private final CapType cap;
	private final float[] colors = new float[4];
   private final boolean solid;

   public boolean isHidden() {
      return hidden;
   }

   private final boolean hidden;
   private final float spacing;


   /** Whether the lightmap is kept bright, as in the End: the flag only that style sets. */
   public boolean hasSkyLight() {
      return this.isHidden();
   }

   public boolean isSolid() {
      return solid;
   }

	private final boolean shadowed;
   public static ParticleStyle forType(DimensionType pType) {
      return styles.get(pType.getEffects());
   }

	private static final Object2ObjectMap<ResourceLocation, ParticleStyle> styles = ArrayUtil.apply(new Object2ObjectArrayMap<>(), (map) -> {
      GradientStyle OVERWORLD = new GradientStyle();
      map.defaultReturnValue(OVERWORLD);
      map.put(DimensionType.OVERWORLD_LOCATION, OVERWORLD);
      map.put(DimensionType.NETHER_LOCATION, new SolidStyle());
      map.put(DimensionType.END_LOCATION, new NoneStyle());
	});

   /**
    * Returns the same shared array each call, overwriting earlier results. Returns null unless the
    * cosine of the time lies within ±0.4. At time 0.25, f3 is 0.5, giving colors 0.85, 0.375, 0.2, and
    * alpha 1.
    */
   public float[] computeColors(float pTimeOfDay, float pPartialTicks) {
	      float f = 0.4F;
	      float f1 = MathHelper.cos(pTimeOfDay * ((float)Math.PI * 2F)) - 0.0F;
	      float f2 = 0.0F - 0.0F;
	      if (f1 >= f2 - f && f1 <= f2 + f) {
	         // Maps the band linearly: a cosine of −0.4 gives 0 and 0.4 gives 1.
	         float f3 = (f1 - f2) / f * 0.5F + 0.5F;
	         float f4 = 1.0F - (1.0F - MathHelper.sin(f3 * (float)Math.PI)) * 0.99F;
	         // At the band edges, where f3 is 0 or 1, the sine is 0, so alpha is (1 − 0.99)² =
	         // 0.0001.
	         f4 = f4 * f4;
	         this.colors[0] = f3 * 0.3F + 0.7F;
	         this.colors[1] = f3 * f3 * 0.7F + 0.2F;
	         // The f3² term is multiplied by zero, so blue stays at 0.2.
	         this.colors[2] = f3 * f3 * 0.0F + 0.2F;
	         this.colors[3] = f4;
	         return this.colors;
	      } else {
	         return null;
	      }
	   }

	public ParticleStyle(float pSpacing, boolean pSolid, CapType pCap, boolean hidden, boolean pShadowed) {
      this.spacing = pSpacing;
      this.solid = pSolid;
      this.cap = pCap;
      this.hidden = hidden;
      this.shadowed = pShadowed;
   }

   public abstract boolean shouldConnect(int pX, int pZ);

	public abstract Vec3 tint(Vec3 color, float pSkyDarkness);

   public float getSpacing() {
      return this.spacing;
   }

   public CapType getCap() {
      return this.cap;
   }

   public boolean isShadowed() {
      return this.shadowed;
   }

   public static class NoneStyle extends ParticleStyle {
      public NoneStyle() {
         // The true hidden flag is what makes hasSkyLight report true for this style.
         super(Float.NaN, false, CapType.END, true, false);
      }

	@Override
	public float[] computeColors(float pTimeOfDay, float pPartialTicks) {
		return null;
	}

	@Override
	public boolean shouldConnect(int pX, int pZ) {
      return false;
   }

      @Override
      public Vec3 tint(Vec3 pColor, float pSkyDarkness) {
         // Keeps 15% of each channel.
         return pColor.scale((double)0.15F);
      }
   }

   public enum CapType {
      NONE,
      NORMAL,
      END;
   }

   public static class SolidStyle extends ParticleStyle {
      public SolidStyle() {
         super(Float.NaN, true, CapType.NONE, false, true);
      }

      @Override
      public boolean shouldConnect(int pX, int pZ) {
         return true;
      }

      @Override
      public Vec3 tint(Vec3 pColor, float pSkyDarkness) {
         return pColor;
      }
   }

   public static class GradientStyle extends ParticleStyle {
      public GradientStyle() {
         // Among the three styles shown, only this one has a numeric spacing; the others pass NaN.
         super(128.0F, true, CapType.NORMAL, false, false);
      }

	   @Override
	   public Vec3 tint(Vec3 pColor, float pSkyDarkness) {
		   // At darkness 0 the factors are 0.06, 0.06 and 0.09; at 1 all three are 1, which leaves
		   // the color unchanged.
		   return pColor.multiply(pSkyDarkness * 0.94F + 0.06F, pSkyDarkness * 0.94F + 0.06F, pSkyDarkness * 0.91F + 0.09F);
	   }

	@Override
	public boolean shouldConnect(int pX, int pZ) {
         return false;
      }
   }
}
