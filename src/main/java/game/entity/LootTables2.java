package game.entity;

/**
 * Names of the loot tables that mobs drop from, beside the default table of each entity type.
 */
public final class LootTables2 {
   public static final ResourceLocation EMPTY = new ResourceLocation("empty");
   public static final ResourceLocation SLIME = new ResourceLocation("slime");
   /** What a fishing line brings up. */
   public static final ResourceLocation FISHING = new ResourceLocation("fishing");
   /** What a piglin hands over in trade for gold. */
   public static final ResourceLocation BARTERING = new ResourceLocation("bartering");
   /** Chest tables, each also under the name that the code placing the chest uses. */
   public static final ResourceLocation SIMPLE_DUNGEON = new ResourceLocation("simple_dungeon");
   public static final ResourceLocation DUNGEON_LOOT = SIMPLE_DUNGEON;
   public static final ResourceLocation NETHER_BRIDGE = new ResourceLocation("nether_bridge");
   public static final ResourceLocation CHEST = NETHER_BRIDGE;
   public static final ResourceLocation SPAWN_BONUS_CHEST = new ResourceLocation("spawn_bonus_chest");
   public static final ResourceLocation chorusPlantLoot = SPAWN_BONUS_CHEST;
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
   /** What a villager of each profession throws to a hero of the village. */
   public static final ResourceLocation ARMORER_GIFT = gift("armorer");
   public static final ResourceLocation BUTCHER_GIFT = gift("butcher");
   public static final ResourceLocation CARTOGRAPHER_GIFT = gift("cartographer");
   public static final ResourceLocation CLERIC_GIFT = gift("cleric");
   public static final ResourceLocation FARMER_GIFT = gift("farmer");
   public static final ResourceLocation FISHERMAN_GIFT = gift("fisherman");
   public static final ResourceLocation FLETCHER_GIFT = gift("fletcher");
   public static final ResourceLocation LEATHERWORKER_GIFT = gift("leatherworker");
   public static final ResourceLocation LIBRARIAN_GIFT = gift("librarian");
   public static final ResourceLocation MASON_GIFT = gift("mason");
   public static final ResourceLocation SHEPHERD_GIFT = gift("shepherd");
   public static final ResourceLocation TOOLSMITH_GIFT = gift("toolsmith");
   public static final ResourceLocation WEAPONSMITH_GIFT = gift("weaponsmith");

   private LootTables2() {
   }

   /** The gift table of a villager of the profession. */
   private static ResourceLocation gift(String profession) {
      return new ResourceLocation(profession + "_gift");
   }

   /** The table of a sheep that wears wool of the colour. */
   private static ResourceLocation sheep(String colour) {
      return new ResourceLocation("sheep_" + colour);
   }
}
