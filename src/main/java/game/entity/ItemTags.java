/*
 * Declares named item tags as static constants, each made by binding a path in one tag registry
 * key. The class also exposes the registry's current tag collection and the full list of bound
 * wrappers. Membership is not fixed here: a constant is only a handle, and the registry answers
 * which items it holds. getTags and getTagList are aliases of getAllTags and getWrappers.
 */
package game.entity;

import java.util.List;

/**
 * Named item tags, despite the class name. Each constant is a wrapper bound by path in the "item"
 * tag registry, and it resolves against whatever tag contents are loaded.
 */
public final class ItemTags {
   /**
    * REGISTRY must stay above every bind call. Static fields initialise in textual order, so if
    * REGISTRY were moved down, bind would see null and class initialisation would fail.
    */
   protected static final TagRegistryKey<Item> REGISTRY = TagRegistry.register(new ResourceLocation("item"), SerializedSet::pieces);
   /**
    * Every constant below goes through bind in declaration order. Adding a tag means adding a line
    * here with its path, and the new wrapper then shows up in getWrappers as well.
    */
   public static final TagKey.NamedTag<Item> WOOL = bind("wool");
   public static final TagKey.NamedTag<Item> PLANKS = bind("planks");
   public static final TagKey.NamedTag<Item> CRAFTING_TABLE_WOOD = bind("crafting_table_wood");
   public static final TagKey.NamedTag<Item> STONE_BRICKS = bind("stone_bricks");
   public static final TagKey.NamedTag<Item> WOODEN_BUTTONS = bind("wooden_buttons");
   public static final TagKey.NamedTag<Item> BUTTONS = bind("buttons");
   public static final TagKey.NamedTag<Item> CARPETS = bind("carpets");
   public static final TagKey.NamedTag<Item> WOODEN_DOORS = bind("wooden_doors");
   public static final TagKey.NamedTag<Item> WOODEN_STAIRS = bind("wooden_stairs");
   public static final TagKey.NamedTag<Item> WOODEN_SLABS = bind("wooden_slabs");
   public static final TagKey.NamedTag<Item> WOODEN_FENCES = bind("wooden_fences");
   public static final TagKey.NamedTag<Item> WOODEN_PRESSURE_PLATES = bind("wooden_pressure_plates");
   public static final TagKey.NamedTag<Item> WOODEN_TRAPDOORS = bind("wooden_trapdoors");
   public static final TagKey.NamedTag<Item> DOORS = bind("doors");
   public static final TagKey.NamedTag<Item> SAPLINGS = bind("saplings");
   public static final TagKey.NamedTag<Item> LOGS_THAT_BURN = bind("logs_that_burn");
   /**
    * LOGS and the per-wood log tags are separate handles, and this class does not link them; any
    * overlap between them comes only from the loaded tag contents.
    */
   public static final TagKey.NamedTag<Item> LOGS = bind("logs");
   public static final TagKey.NamedTag<Item> DARK_OAK_LOGS = bind("dark_oak_logs");
   public static final TagKey.NamedTag<Item> OAK_LOGS = bind("oak_logs");
   public static final TagKey.NamedTag<Item> BIRCH_LOGS = bind("birch_logs");
   public static final TagKey.NamedTag<Item> ACACIA_LOGS = bind("acacia_logs");
   public static final TagKey.NamedTag<Item> JUNGLE_LOGS = bind("jungle_logs");
   public static final TagKey.NamedTag<Item> SPRUCE_LOGS = bind("spruce_logs");
   public static final TagKey.NamedTag<Item> CRIMSON_STEMS = bind("crimson_stems");
   public static final TagKey.NamedTag<Item> WARPED_STEMS = bind("warped_stems");
   public static final TagKey.NamedTag<Item> BANNERS = bind("banners");
   public static final TagKey.NamedTag<Item> SAND = bind("sand");
   public static final TagKey.NamedTag<Item> STAIRS = bind("stairs");
   public static final TagKey.NamedTag<Item> SLABS = bind("slabs");
   public static final TagKey.NamedTag<Item> WALLS = bind("walls");
   public static final TagKey.NamedTag<Item> ANVIL = bind("anvil");
   public static final TagKey.NamedTag<Item> RAILS = bind("rails");
   public static final TagKey.NamedTag<Item> LEAVES = bind("leaves");
   public static final TagKey.NamedTag<Item> TRAPDOORS = bind("trapdoors");
   public static final TagKey.NamedTag<Item> SMALL_FLOWERS = bind("small_flowers");
   public static final TagKey.NamedTag<Item> BEDS = bind("beds");
   public static final TagKey.NamedTag<Item> FENCES = bind("fences");
   public static final TagKey.NamedTag<Item> TALL_FLOWERS = bind("tall_flowers");
   public static final TagKey.NamedTag<Item> FLOWERS = bind("flowers");
   public static final TagKey.NamedTag<Item> PIGLIN_REPELLENTS = bind("piglin_repellents");
   public static final TagKey.NamedTag<Item> PIGLIN_LOVED = bind("piglin_loved");
   public static final TagKey.NamedTag<Item> GOLD_ORES = bind("gold_ores");
   public static final TagKey.NamedTag<Item> NON_FLAMMABLE_WOOD = bind("non_flammable_wood");
   public static final TagKey.NamedTag<Item> SOUL_FIRE_BASE_BLOCKS = bind("soul_fire_base_blocks");
   public static final TagKey.NamedTag<Item> BOATS = bind("boats");
   public static final TagKey.NamedTag<Item> FISHES = bind("fishes");
   public static final TagKey.NamedTag<Item> SIGNS = bind("signs");
   public static final TagKey.NamedTag<Item> MUSIC_DISCS = bind("music_discs");
   public static final TagKey.NamedTag<Item> CREEPER_DROP_MUSIC_DISCS = bind("creeper_drop_music_discs");
   public static final TagKey.NamedTag<Item> COALS = bind("coals");
   public static final TagKey.NamedTag<Item> ARROWS = bind("arrows");
   public static final TagKey.NamedTag<Item> LECTERN_BOOKS = bind("lectern_books");
   public static final TagKey.NamedTag<Item> BEACON_PAYMENT_ITEMS = bind("beacon_payment_items");
   public static final TagKey.NamedTag<Item> STONE_TOOL_MATERIALS = bind("stone_tool_materials");
   public static final TagKey.NamedTag<Item> STONE_CRAFTING_MATERIALS = bind("stone_crafting_materials");

   /**
    * Returns the registry's current tag collection, not a snapshot taken when this class loaded.
    */
   public static BiPalette<Item> getAllTags() {
      return REGISTRY.getRegistry();
   }

   /**
    * Gives the same result as getAllTags, so it also reflects whatever contents are loaded when it
    * is called.
    */
   public static BiPalette<Item> getTags() {
      return getAllTags();
   }

   /**
    * Binds the given path, such as "planks", to a wrapper in this registry. It is used only by the
    * constants above.
    */
   private static TagKey.NamedTag<Item> bind(String name) {
      // Each call adds a wrapper to the registry's list, so binding the same path twice would
      // create a second handle.
      return REGISTRY.bind(name);
   }

   /**
    * Every wrapper bound through this class, in the registry's own form.
    */
   public static List<? extends TagKey.NamedTag<Item>> getWrappers() {
      return REGISTRY.getWrappers();
   }

   /**
    * Gives the same list as getWrappers.
    */
   public static List<? extends TagKey.NamedTag<Item>> getTagList() {
      return getWrappers();
   }
}
