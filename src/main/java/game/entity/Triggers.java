/*
 * Holds each criterion trigger as a constant and registers each in one id-keyed map during class
 * initialization, so lookups by id and iteration over all triggers see the same instances.
 * register rejects a repeated id with an exception, which aborts class initialization, so each
 * registered constant needs a distinct id. The alias constants at the end reuse existing instances
 * and register nothing.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class Triggers {
   /**
    * Must be declared before the constants: static fields initialize in textual order, and each
    * register call below writes to this map.
    */
   private static final Map<ResourceLocation, CriterionTrigger<?>> TRIGGERS = Maps.newHashMap();
   /**
    * One trigger class can be registered more than once when each instance gets its own id, as
    * with these two and the ExplosiveSpawnHelper entries below.
    */
   public static final KilledEntityTrigger PLAYER_KILLED_ENTITY = register(new KilledEntityTrigger(new ResourceLocation("player_killed_entity")));
   public static final KilledEntityTrigger ENTITY_KILLED_PLAYER = register(new KilledEntityTrigger(new ResourceLocation("entity_killed_player")));
   public static final ImpossibleTrigger IMPOSSIBLE = register(new ImpossibleTrigger());
   public static final InventoryChangeTrigger INVENTORY_CHANGED = register(new InventoryChangeTrigger());
   public static final RecipeUnlockedTrigger RECIPE_UNLOCKED = register(new RecipeUnlockedTrigger());
   public static final PlayerHurtEntityTrigger PLAYER_HURT_ENTITY = register(new PlayerHurtEntityTrigger());
   public static final EntityHurtPlayerTrigger ENTITY_HURT_PLAYER = register(new EntityHurtPlayerTrigger());
   public static final EnchantedItemPredicate ENCHANTED_ITEM = register(new EnchantedItemPredicate());
   public static final FilledBucketItem FILLED_BUCKET = register(new FilledBucketItem());
   public static final BrewedPotionTrigger BREWED_POTION = register(new BrewedPotionTrigger());
   public static final ConstructBeaconTrigger CONSTRUCT_BEACON = register(new ConstructBeaconTrigger());
   public static final NetherTravelTrigger NETHER_TRAVEL = register(new NetherTravelTrigger());
   public static final SummonedEntityTrigger SUMMONED_ENTITY = register(new SummonedEntityTrigger());
   /**
    * Given the id tick here; the SimpleCriterionTrigger registered further down takes its id from
    * its own constructor, and the two must differ or register throws.
    */
   public static final SimpleCriterionTrigger TICK = register(new SimpleCriterionTrigger(new ResourceLocation("tick")));
   public static final ExplosiveSpawnHelper LOCATION = register(new ExplosiveSpawnHelper(new ResourceLocation("location")));
   public static final ExplosiveSpawnHelper SLEPT_IN_BED = register(new ExplosiveSpawnHelper(new ResourceLocation("slept_in_bed")));
   public static final UsedEnderEyeTrigger USED_ENDER_EYE = register(new UsedEnderEyeTrigger());
   public static final VillagerTradeTrigger VILLAGER_TRADE = register(new VillagerTradeTrigger());
   public static final SlideDownBlockTrigger SLIDE_DOWN_BLOCK = register(new SlideDownBlockTrigger());
   public static final PlayerGeneratesContainerTrigger PLAYER_GENERATES_CONTAINER = register(new PlayerGeneratesContainerTrigger());
   public static final LevelUpTrigger LEVEL_UP = register(new LevelUpTrigger());
   public static final ConsumeItemTrigger CONSUME_ITEM = register(new ConsumeItemTrigger());
   public static final ExplosiveSpawnHelper HERO_OF_THE_VILLAGE = register(new ExplosiveSpawnHelper(new ResourceLocation("hero_of_the_village")));
   public static final ExplosiveSpawnHelper VOLUNTARY_EXILE = register(new ExplosiveSpawnHelper(new ResourceLocation("voluntary_exile")));
   public static final CuredZombieVillagerTrigger CURED_ZOMBIE_VILLAGER = register(new CuredZombieVillagerTrigger());
   public static final KilledByCrossbowTrigger KILLED_BY_CROSSBOW = register(new KilledByCrossbowTrigger());
   public static final EnterBlockTrigger ENTER_BLOCK = register(new EnterBlockTrigger());
   public static final ItemUsedOnBlockTrigger ITEM_USED_ON_BLOCK = register(new ItemUsedOnBlockTrigger());
   public static final EffectsChangedTrigger EFFECTS_CHANGED = register(new EffectsChangedTrigger());
   public static final ChangedDimensionTrigger CHANGED_DIMENSION = register(new ChangedDimensionTrigger());
   public static final RecipeCraftedTrigger RECIPE_CRAFTED = register(new RecipeCraftedTrigger());
   public static final ItemDurabilityTrigger ITEM_DURABILITY_CHANGED = register(new ItemDurabilityTrigger());
   public static final BredAnimalsTrigger BRED_ANIMALS = register(new BredAnimalsTrigger());
   public static final TameAnimalCondition TAME_ANIMAL = register(new TameAnimalCondition());
   public static final UsedTotemTrigger USED_TOTEM = register(new UsedTotemTrigger());
   public static final UsedItemTrigger USED_ITEM = register(new UsedItemTrigger());
   public static final PlayerInteractedWithEntityTrigger PLAYER_INTERACTED_WITH_ENTITY = register(new PlayerInteractedWithEntityTrigger());
   public static final ChanneledLightningTrigger CHANNELED_LIGHTNING = register(new ChanneledLightningTrigger());
   public static final FishingRodHookedTrigger FISHING_ROD_HOOKED = register(new FishingRodHookedTrigger());
   public static final ShotCrossbowTrigger SHOT_CROSSBOW = register(new ShotCrossbowTrigger());
   public static final ThrownItemPickedUpByEntityTrigger THROWN_ITEM_PICKED_UP = register(new ThrownItemPickedUpByEntityTrigger());
   public static final SimpleCriterionTrigger SIMPLE_CRITERION = register(new SimpleCriterionTrigger());
   public static final NoOpHandler NO_OP_HANDLER = register(new NoOpHandler());
   // The same triggers under the names that blocks, items and menus use.
   public static final ItemUsedOnBlockTrigger PLACED_BLOCK = ITEM_USED_ON_BLOCK;
   /**
    * Each alias is the same object as its target, so identity checks match under either name.
    */
   public static final ConstructBeaconTrigger BEACON_TRIGGER = CONSTRUCT_BEACON;
   public static final BrewedPotionTrigger BREWED_ITEM = BREWED_POTION;
   public static final PlayerGeneratesContainerTrigger GENERATED_LOOT_TABLE = PLAYER_GENERATES_CONTAINER;
   public static final ChanneledLightningTrigger LIGHTNING_STRIKE = CHANNELED_LIGHTNING;

   /**
    * Unchecked cast: the caller chooses T and nothing checks it against the stored trigger; an
    * unknown id gives null.
    */
   public static <T extends RabbitDataSource> CriterionTrigger<T> getCriterion(ResourceLocation id) {
      return (CriterionTrigger<T>) TRIGGERS.get(id);
   }

   /**
    * Returns the map's live values view in hash order, not declaration order.
    */
   public static Iterable<? extends CriterionTrigger<?>> getAllCriteria() {
      return TRIGGERS.values();
   }

   /**
    * Returns its argument so each constant is registered and assigned in one expression; on a
    * duplicate id the map is left unchanged and IllegalArgumentException is thrown.
    */
   private static <T extends CriterionTrigger<?>> T register(T criterion) {
      if (TRIGGERS.containsKey(criterion.getId())) {
         throw new IllegalArgumentException("Duplicate criterion id " + criterion.getId());
      } else {
         // The id is read from the trigger itself, so it must be set by the time the trigger is
         // constructed.
         TRIGGERS.put(criterion.getId(), criterion);
         return criterion;
      }
   }
}
