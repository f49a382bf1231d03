/*
 * Lists the banner patterns, each with a texture file name and a stored short name. getFileName
 * builds the texture path for a banner or a shield. byName maps a stored name back to a pattern.
 * VISIBLE, TOTAL and COUNT divide the ordinals into item-gated patterns, loom patterns and BASE.
 */
package game.entity;

/**
 * The patterns a banner or shield can carry, each with the name of its texture and the short
 * name that saved data stores. BASE is the plain field in the base colour that every banner
 * starts with; it is never stored. Only the patterns that this program's own code names stand
 * here, so a stored pattern of another name is skipped when a banner is read.
 */
public enum BannerPattern {
   BASE("base", "base");

   /**
    * Patterns at the end that need a pattern item in the loom; none here.
    */
   public static final int VISIBLE = 0;
   /**
    * With BASE as the only constant this is 1, so COUNT = 1 - 0 - 1 = 0.
    */
   public static final int TOTAL = values().length;
   /**
    * The patterns the loom offers without an item, BASE left out: ids 1 to COUNT.
    */
   public static final int COUNT = TOTAL - VISIBLE - 1;
   private final String filename;
   private final String hashname;

   BannerPattern(String filename, String hashname) {
      this.filename = filename;
      this.hashname = hashname;
   }

   public ResourceLocation getFileName(boolean banner) {
      // Example: BASE gives "entity/banner/base" when banner is true and "entity/shield/base" when
      // it is false.
      return new ResourceLocation("entity/" + (banner ? "banner" : "shield") + "/" + this.filename);
   }

   public String getHashname() {
      return this.hashname;
   }

   /**
    * Null for a name that no pattern has.
    */
   public static BannerPattern byName(String hashname) {
      // This is a linear scan over every constant. A null argument matches nothing, because
      // String.equals(null) is false.
      for (BannerPattern pattern : values()) {
         if (pattern.hashname.equals(hashname)) {
            return pattern;
         }
      }

      return null;
   }
}
