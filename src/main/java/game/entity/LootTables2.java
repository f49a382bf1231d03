package game.entity;

/**
 * Names of the loot tables that mobs drop from, beside the default table of each entity type.
 */
public final class LootTables2 {
   public static final ResourceLocation EMPTY = new ResourceLocation("empty");
   public static final ResourceLocation SLIME = new ResourceLocation("entities/slime");
   /** What a fishing line brings up. */
   public static final ResourceLocation FISHING = new ResourceLocation("fishing");
   /** What a piglin hands over in trade for gold. */
   public static final ResourceLocation BARTERING = new ResourceLocation("bartering");
   public static final ResourceLocation sheepWhite = sheep("white");
   public static final ResourceLocation sheepOrange = sheep("orange");
   public static final ResourceLocation sheepMagenta = sheep("magenta");
   public static final ResourceLocation sheepLightBlue = sheep("light_blue");
   public static final ResourceLocation sheepYellow = sheep("yellow");
   public static final ResourceLocation sheepLime = sheep("lime");
   public static final ResourceLocation sheepPink = sheep("pink");
   public static final ResourceLocation sheepGray = sheep("gray");
   public static final ResourceLocation sheepLightGray = sheep("light_gray");
   public static final ResourceLocation sheepCyan = sheep("cyan");
   public static final ResourceLocation sheepPurple = sheep("purple");
   public static final ResourceLocation sheepBlue = sheep("blue");
   public static final ResourceLocation sheepBrown = sheep("brown");
   public static final ResourceLocation sheepGreen = sheep("green");
   public static final ResourceLocation sheepRed = sheep("red");
   public static final ResourceLocation sheepBlack = sheep("black");

   private LootTables2() {
   }

   /** The table of a sheep that wears wool of the colour. */
   private static ResourceLocation sheep(String colour) {
      return new ResourceLocation("entities/sheep/" + colour);
   }
}
