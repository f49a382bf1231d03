/*
 * Builds one MenuContainer per loot entry codec while the class initialises, and records each one
 * in a bidirectional map under a ResourceLocation made from its id.
 */
package game.entity;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

/**
 * The kinds of loot pool entry, each under its id.
 */
public class RuleTypes {
   /**
    * This must be declared before the registering fields: static initialisers run in order, and
    * register would otherwise meet a null map. As a Guava BiMap, it rejects putting an equal value
    * under a second key.
    */
   private static final BiMap<ResourceLocation, MenuContainer> TYPES = HashBiMap.create();
   public static final MenuContainer FEATURE = register("feature", new EmptyLootEntry.FeatureSerializer());
   public static final MenuContainer TAG = register("tag", new TagEntry.TagEntrySerializer());
   public static final MenuContainer LOCATION = register("location", new LocatedPlacement.Serializer());
   public static final MenuContainer COMPOSITE = register("composite", ConditionalNode.createSerializer(CompositeNode::new));
   public static final MenuContainer AND = register("and", ConditionalNode.createSerializer(AndCondition::new));
   public static final MenuContainer GROUP = register("group", ConditionalNode.createSerializer(CompositeExpander::new));
   public static final MenuContainer ITEM = register("item", new LootItem.Serializer());
   public static final MenuContainer TABLE = register("table", new TableEntry.Serializer());

   private static MenuContainer register(String id, JsonCodec<? extends ConditionalGroup> codec) {
      MenuContainer type = new MenuContainer(codec);
      TYPES.put(new ResourceLocation(id), type);
      return type;
   }
}
