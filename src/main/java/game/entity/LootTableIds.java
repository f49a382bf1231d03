/*
 * Holds fixed loot-table names as constants built once when the class loads, so code that rolls or
 * places loot refers to a table without spelling its id. Most ids are their field name in lower
 * case. The sheep and gift ids come from two small helpers, and a few fields share one object with
 * another field instead of holding an id of their own. The class holds only constants and cannot
 * be instantiated.
 */
package game.entity;

/**
 * Names of the loot tables that mobs drop from, beside the default table of each entity type.
 */
public final class LootTableIds {
   /**
    * This is an id like the others and gets no special handling here; it is a separate constant
    * from LootTable.EMPTY, which is a table rather than a name.
    */
   public static final ResourceLocation EMPTY = new ResourceLocation("empty");
   public static final ResourceLocation SLIME = new ResourceLocation("slime");
   /** What a fishing line brings up. */
   public static final ResourceLocation FISHING = new ResourceLocation("fishing");
   /** The three tables that FISHING draws from; each id is its field name. */
   public static final ResourceLocation FISHING_FISH = new ResourceLocation("fishing_fish");
   public static final ResourceLocation FISHING_JUNK = new ResourceLocation("fishing_junk");
   public static final ResourceLocation FISHING_TREASURE = new ResourceLocation("fishing_treasure");
   /** What a piglin hands over in trade for gold. */
   public static final ResourceLocation BARTERING = new ResourceLocation("bartering");
   /** Chest tables, each also under the name that the code placing the chest uses. */
   public static final ResourceLocation SIMPLE_DUNGEON = new ResourceLocation("simple_dungeon");
   /**
    * This is the same object as SIMPLE_DUNGEON, so both == and equals match it. It must stay below
    * SIMPLE_DUNGEON, since reading a static field by simple name before its declaration is an
    * illegal forward reference in Java.
    */
   public static final ResourceLocation DUNGEON_LOOT = SIMPLE_DUNGEON;
   public static final ResourceLocation NETHER_BRIDGE = new ResourceLocation("nether_bridge");
   /**
    * CHEST here names the nether_bridge table and is unrelated to LootContextParamSets.CHEST,
    * which is a parameter set of the same name.
    */
   public static final ResourceLocation CHEST = NETHER_BRIDGE;
   public static final ResourceLocation SPAWN_BONUS_CHEST = new ResourceLocation("spawn_bonus_chest");
   /**
    * This shares the SPAWN_BONUS_CHEST object in the same way, so it too must stay below its
    * target.
    */
   public static final ResourceLocation chorusPlantLoot = SPAWN_BONUS_CHEST;
   /** The other chest tables that the loot-table generator writes; each id is its field name. */
   public static final ResourceLocation ABANDONED_MINESHAFT = new ResourceLocation("abandoned_mineshaft");
   public static final ResourceLocation BASTION_OTHER = new ResourceLocation("bastion_other");
   public static final ResourceLocation BASTION_TREASURE = new ResourceLocation("bastion_treasure");
   /**
    * This is a separate id from BASTION_TREASURE, so the two name different tables and never
    * compare equal.
    */
   public static final ResourceLocation BASTION_TREASURE_CHEST = new ResourceLocation("bastion_treasure_chest");
   public static final ResourceLocation BURIED_TREASURE = new ResourceLocation("buried_treasure");
   public static final ResourceLocation DESERT_PYRAMID = new ResourceLocation("desert_pyramid");
   public static final ResourceLocation END_CITY_TREASURE = new ResourceLocation("end_city_treasure");
   public static final ResourceLocation IGLOO_CHEST = new ResourceLocation("igloo_chest");
   public static final ResourceLocation JUNGLE_TEMPLE = new ResourceLocation("jungle_temple");
   public static final ResourceLocation JUNGLE_TEMPLE_DISPENSER = new ResourceLocation("jungle_temple_dispenser");
   public static final ResourceLocation PILLAGER_OUTPOST = new ResourceLocation("pillager_outpost");
   public static final ResourceLocation RUINED_PORTAL = new ResourceLocation("ruined_portal");
   public static final ResourceLocation SHIPWRECK_MAP = new ResourceLocation("shipwreck_map");
   public static final ResourceLocation SHIPWRECK_SUPPLY = new ResourceLocation("shipwreck_supply");
   public static final ResourceLocation SHIPWRECK_TREASURE = new ResourceLocation("shipwreck_treasure");
   /**
    * "simple_dungeon_chest" is its own id, distinct from SIMPLE_DUNGEON and its alias
    * DUNGEON_LOOT, so equals between them is false.
    */
   public static final ResourceLocation SIMPLE_DUNGEON_CHEST = new ResourceLocation("simple_dungeon_chest");
   public static final ResourceLocation STRONGHOLD_CORRIDOR = new ResourceLocation("stronghold_corridor");
   public static final ResourceLocation STRONGHOLD_CROSSING = new ResourceLocation("stronghold_crossing");
   public static final ResourceLocation STRONGHOLD_LIBRARY = new ResourceLocation("stronghold_library");
   public static final ResourceLocation UNDERWATER_RUIN_BIG = new ResourceLocation("underwater_ruin_big");
   public static final ResourceLocation UNDERWATER_RUIN_SMALL = new ResourceLocation("underwater_ruin_small");
   public static final ResourceLocation VILLAGE_ARMORER = new ResourceLocation("village_armorer");
   public static final ResourceLocation VILLAGE_BUTCHER = new ResourceLocation("village_butcher");
   public static final ResourceLocation VILLAGE_CARTOGRAPHER = new ResourceLocation("village_cartographer");
   public static final ResourceLocation VILLAGE_DESERT_HOUSE = new ResourceLocation("village_desert_house");
   public static final ResourceLocation VILLAGE_FISHER = new ResourceLocation("village_fisher");
   public static final ResourceLocation VILLAGE_FLETCHER = new ResourceLocation("village_fletcher");
   public static final ResourceLocation VILLAGE_MASON = new ResourceLocation("village_mason");
   public static final ResourceLocation VILLAGE_PLAINS_HOUSE = new ResourceLocation("village_plains_house");
   public static final ResourceLocation VILLAGE_SAVANNA_HOUSE = new ResourceLocation("village_savanna_house");
   public static final ResourceLocation VILLAGE_SHEPHERD = new ResourceLocation("village_shepherd");
   public static final ResourceLocation VILLAGE_SNOWY_HOUSE = new ResourceLocation("village_snowy_house");
   public static final ResourceLocation VILLAGE_TAIGA_HOUSE = new ResourceLocation("village_taiga_house");
   public static final ResourceLocation VILLAGE_TANNERY = new ResourceLocation("village_tannery");
   public static final ResourceLocation VILLAGE_TEMPLE = new ResourceLocation("village_temple");
   public static final ResourceLocation VILLAGE_TOOLSMITH = new ResourceLocation("village_toolsmith");
   public static final ResourceLocation VILLAGE_WEAPONSMITH = new ResourceLocation("village_weaponsmith");
   public static final ResourceLocation WOODLAND_MANSION = new ResourceLocation("woodland_mansion");
   /**
    * There are sixteen wool-colour tables, one per field. sheep("white") gives "sheep_white", and
    * a two-word colour keeps its underscore, so sheepLightBlue is "sheep_light_blue". gift and
    * sheep are static methods, so field initializers may call them though they are declared
    * further down.
    */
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
   /**
    * There are thirteen profession gifts in all; gift("butcher") gives "butcher_gift".
    */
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

   /**
    * The constructor is private and every member is static, so the class is never instantiated.
    */
   private LootTableIds() {
   }

   /** The gift table of a villager of the profession. */
   private static ResourceLocation gift(String profession) {
      // This helper appends its suffix, unlike sheep, which prefixes, so "armorer" becomes
      // "armorer_gift".
      return new ResourceLocation(profession + "_gift");
   }

   /** The table of a sheep that wears wool of the colour. */
   private static ResourceLocation sheep(String colour) {
      // This is the prefix form: the colour "gray" yields "sheep_gray".
      return new ResourceLocation("sheep_" + colour);
   }
}
