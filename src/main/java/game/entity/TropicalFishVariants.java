/*
 * Reads colour names out of a packed int variant and returns the fish's description id as the name
 * of every variant.
 */
package game.entity;

/**
 * The names of a tropical fish's variant, as a bucket's tooltip shows them. No file shows how a
 * variant is packed: this class reads the base colour's dye index from its third byte and the
 * pattern colour's from its fourth.
 */
public class TropicalFishVariants {
   /** The variants that carry a name of their own; no file names one, so there are none. */
   public static final int[] VARIANTS = new int[0];

   public static String getBaseColorName(int variant) {
      // Bits 16–23 give the base colour; for variant (5 << 24) | (3 << 16) that is 3, while the
      // pattern colour reads 5.
      return DyeColor.byIdSafe(variant >> 16 & 255).getName();
   }

   public static String getPatternColorName(int variant) {
      // The mask keeps the result in 0–255 even for negative variants, where >> fills the top bits
      // with sign bits.
      return DyeColor.byIdSafe(variant >> 24 & 255).getName();
   }

   /** The name of the variant at index of VARIANTS: the fish's own, as no variant has another. */
   public static String getVariantName(int index) {
      return EntityType.TROPICAL_FISH.getDescriptionId();
   }

   /** The name of a variant that VARIANTS doesn't hold: the fish's own. */
   public static String getCustomVariantName(int variant) {
      return EntityType.TROPICAL_FISH.getDescriptionId();
   }
}
