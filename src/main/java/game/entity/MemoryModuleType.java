/*
 * Defines the brain's memory kinds as static constants, each made by register, which builds the
 * type and appends it to a shared list in text order. values exposes that list read-only. The type
 * argument only fixes at compile time what a memory holds, since nothing here stores or checks it.
 * Some constants are other names for earlier ones and are not registered again, and types compare
 * by identity, as equals is not overridden.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kind of one memory of a mob's brain; the type argument is what the memory holds. Each kind is
 * made once, below, and listed in registration order.
 */
public class MemoryModuleType<U> {
   /**
    * Must be declared before the first register call: static fields are initialized in text order,
    * so a list placed after the constants would still be null when register adds to it.
    */
   private static final List<MemoryModuleType<?>> REGISTERED = new ArrayList<>();
   /**
    * Registered first, so it is index 0 of values(); each later register call appends at the next
    * index.
    */
   public static final MemoryModuleType<WalkTarget> WALK_TARGET = register("walk_target");
   /**
    * Many kinds share one held type, here Entity2, so the type alone never tells two memories
    * apart; only the constant does.
    */
   public static final MemoryModuleType<Entity2> ATTACK_TARGET = register("attack_target");
   public static final MemoryModuleType<TrackerTarget> LOOK_TARGET = register("look_target");
   public static final MemoryModuleType<Entity2> AVOID_TARGET = register("avoid_target");
   /**
    * Memories holding several entities use a List as their type argument, written with its full
    * package name.
    */
   public static final MemoryModuleType<java.util.List<Entity2>> NEAREST_LIVING_ENTITIES = register("nearest_living_entities");
   public static final MemoryModuleType<NavigationPath> PATH = register("path");
   public static final MemoryModuleType<GlobalBlockPos> HOME = register("home");
   /**
    * The held type can be any class, here a UUID rather than an entity.
    */
   public static final MemoryModuleType<java.util.UUID> ANGRY_AT = register("angry_at");
   public static final MemoryModuleType<Entity2> BREED_TARGET = register("breed_target");
   public static final MemoryModuleType<java.util.List<Entity2>> VISIBLE_MOBS = register("visible_mobs");
   /**
    * The memory about being hurt is split into separate kinds: the DamageSource here, the entity
    * below, and a Long under HURT_BY_TIMESTAMP further down.
    */
   public static final MemoryModuleType<DamageSource> HURT_BY = register("hurt_by");
   public static final MemoryModuleType<Entity2> HURT_BY_ENTITY = register("hurt_by_entity");
   public static final MemoryModuleType<Long> UNREACHABLE_SINCE = register("unreachable_since");
   public static final MemoryModuleType<Animal> NEAREST_VISIBLE_PLAYER = register("nearest_visible_player");
   public static final MemoryModuleType<Entity2> INTERACTION_TARGET = register("interaction_target");
   /**
    * Boolean kinds hold a flag as a boxed Boolean.
    */
   public static final MemoryModuleType<Boolean> ADMIRING_ITEM = register("admiring_item");
   public static final MemoryModuleType<Entity2> NEAREST_TARGET = register("nearest_target");
   public static final MemoryModuleType<GlobalBlockPos> JOB_SITE = register("job_site");
   public static final MemoryModuleType<java.util.Set<GlobalBlockPos>> CLAIMED_DOORS = register("claimed_doors");
   public static final MemoryModuleType<Entity2> FRIEND = register("friend");
   public static final MemoryModuleType<Boolean> ATTACK_COOLING_DOWN = register("attack_cooling_down");
   public static final MemoryModuleType<java.util.List<Entity2>> VISIBLE_LIVING_ENTITIES = register("visible_living_entities");
   /**
    * NEAREST_ZOMBIFIED holds one Entity2, while NEAREST_VISIBLE_ZOMBIFIED further down is a
    * separate kind holding a List of ConvertibleMob.
    */
   public static final MemoryModuleType<Entity2> NEAREST_ZOMBIFIED = register("nearest_zombified");
   public static final MemoryModuleType<Animal> NEAREST_VISIBLE_TARGETABLE_PLAYER = register("nearest_visible_targetable_player");
   public static final MemoryModuleType<Entity2> NEAREST_REPELLENT = register("nearest_repellent");
   public static final MemoryModuleType<GlobalBlockPos> MEETING_POINT = register("meeting_point");
   /**
    * The last of the first run of 27 registrations, at index 26; the two constants after it add
    * nothing to values().
    */
   public static final MemoryModuleType<Boolean> HUNTED_RECENTLY = register("hunted_recently");
   /** The walk and look targets under the names that the harvest behaviour uses for them. */
   public static final MemoryModuleType<WalkTarget> HARVEST_TARGET = WALK_TARGET;
   /**
    * The same object as LOOK_TARGET, typed TrackerTarget, so reading this memory reads the look
    * target, and values() lists it only once, as look_target.
    */
   public static final MemoryModuleType<TrackerTarget> HARVEST_COOLDOWN_TICKS = LOOK_TARGET;
   /**
    * Registration resumes here at index 27.
    */
   public static final MemoryModuleType<Long> TARGET_RESET_TIME = register("target_reset_time");
   public static final MemoryModuleType<Entity2> RIDE_TARGET = register("ride_target");
   public static final MemoryModuleType<java.util.List<Entity2>> RIDERS = register("riders");
   public static final MemoryModuleType<GlobalBlockPos> POTENTIAL_JOB_SITE = register("potential_job_site");
   public static final MemoryModuleType<java.util.List<Entity2>> NEAREST_VISIBLE_VILLAGERS = register("nearest_visible_villagers");
   public static final MemoryModuleType<java.util.List<Animal>> NEAREST_PLAYERS = register("nearest_players");
   public static final MemoryModuleType<Entity2> NEAREST_HOSTILE = register("nearest_hostile");
   /**
    * A List of GlobalBlockPos, unlike single-position kinds such as HOME.
    */
   public static final MemoryModuleType<java.util.List<GlobalBlockPos>> NEAREST_BEDS = register("nearest_beds");
   public static final MemoryModuleType<Animal> NEAREST_ATTACKABLE_PLAYER = register("nearest_attackable_player");
   public static final MemoryModuleType<Long> LAST_SEEN = register("last_seen");
   public static final MemoryModuleType<Long> LAST_WORKED = register("last_worked");
   public static final MemoryModuleType<Boolean> INVULNERABLE = register("invulnerable");
   public static final MemoryModuleType<Boolean> DANCING = register("dancing");
   public static final MemoryModuleType<GlobalBlockPos> CELEBRATE_LOCATION = register("celebrate_location");
   public static final MemoryModuleType<Long> CANT_REACH_WALK_TARGET_SINCE = register("cant_reach_walk_target_since");
   public static final MemoryModuleType<GlobalBlockPos> ANCHOR = register("anchor");
   public static final MemoryModuleType<Boolean> ADMIRING_DISABLED = register("admiring_disabled");
   public static final MemoryModuleType<Integer> VISIBLE_ADULT_PIGLIN_COUNT = register("visible_adult_piglin_count");
   public static final MemoryModuleType<Integer> VISIBLE_ADULT_HOGLIN_COUNT = register("visible_adult_hoglin_count");
   public static final MemoryModuleType<Boolean> UNIVERSAL_ANGER = register("universal_anger");
   /**
    * Object-typed kinds accept any value, and callers cast on read with no check here.
    */
   public static final MemoryModuleType<Object> TIMER_MEMORY = register("timer_memory");
   public static final MemoryModuleType<BlockPos> TARGET_POS = register("target_pos");
   public static final MemoryModuleType<Object> TARGET = register("target");
   /**
    * Index 50; NEAREST_VISIBLE_WANTED_ITEM and NEAREST_ITEMS below refer to this same object, so
    * all three names read and write one memory.
    */
   public static final MemoryModuleType<ItemEntity> NEAREST_WANTED_ITEM = register("nearest_wanted_item");
   public static final MemoryModuleType<java.util.List<ConvertibleMob>> NEAREST_VISIBLE_ZOMBIFIED = register("nearest_visible_zombified");
   /** The wanted item that the item sensor finds, under the names the piglin tasks read. */
   public static final MemoryModuleType<ItemEntity> NEAREST_VISIBLE_WANTED_ITEM = NEAREST_WANTED_ITEM;
   /**
    * Registration resumes after the alias at index 52.
    */
   public static final MemoryModuleType<Entity2> NEAREST_VISIBLE_BABY_PIGLIN = register("nearest_visible_baby_piglin");
   public static final MemoryModuleType<java.util.List<Entity2>> NEAREST_VISIBLE_ADULT_HOGLINS = register("nearest_visible_adult_hoglins");
   public static final MemoryModuleType<Entity2> NEAREST_VISIBLE_ADULT = register("nearest_visible_adult");
   public static final MemoryModuleType<Entity2> NEAREST_TARGETABLE = register("nearest_targetable");
   /**
    * NEAREST_NEMESIS, at index 56, and NEAREST_VISIBLE_NEMESIS further down are distinct
    * registrations, not two names for one memory.
    */
   public static final MemoryModuleType<Entity2> NEAREST_NEMESIS = register("nearest_nemesis");
   /**
    * A third name for NEAREST_WANTED_ITEM, with no entry of its own in values().
    */
   public static final MemoryModuleType<ItemEntity> NEAREST_ITEMS = NEAREST_WANTED_ITEM;
   /**
    * From here to MEMORY_38 every constant is registered, at indexes 57 to 133.
    */
   public static final MemoryModuleType<java.util.List<Entity2>> NEAREST_ENTITIES_IN_RANGE = register("nearest_entities_in_range");
   public static final MemoryModuleType<java.util.List<Entity2>> NEAREST_ENTITIES = register("nearest_entities");
   public static final MemoryModuleType<Entity2> NEAREST_ADULT = register("nearest_adult");
   public static final MemoryModuleType<Object> MEMORY = register("memory");
   public static final MemoryModuleType<java.util.List<Entity2>> LIVING_ENTITIES = register("living_entities");
   public static final MemoryModuleType<Boolean> IS_BOOSTING = register("is_boosting");
   public static final MemoryModuleType<Object> INTERACT_TARGET = register("interact_target");
   public static final MemoryModuleType<Long> HURT_BY_TIMESTAMP = register("hurt_by_timestamp");
   public static final MemoryModuleType<java.util.List<Entity2>> GLOWING_ENTITIES = register("glowing_entities");
   public static final MemoryModuleType<java.util.List<Entity2>> ELIGIBLE_ITEMS = register("eligible_items");
   public static final MemoryModuleType<Object> COOLDOWN_MEMORY = register("cooldown_memory");
   public static final MemoryModuleType<Boolean> ATE_RECENTLY = register("ate_recently");
   public static final MemoryModuleType<Entity2> VISIBLE_BABY_HOGLIN = register("visible_baby_hoglin");
   public static final MemoryModuleType<Integer> VISIBLE_BABY_COUNT = register("visible_baby_count");
   public static final MemoryModuleType<Integer> VISIBLE_ADULT_ENEMY_COUNT = register("visible_adult_enemy_count");
   public static final MemoryModuleType<Integer> VISIBLE_ADULT_COUNT = register("visible_adult_count");
   public static final MemoryModuleType<Integer> VISIBLE_ADULT_ALLY_COUNT = register("visible_adult_ally_count");
   public static final MemoryModuleType<java.util.List<ConvertibleMob>> VISIBLE_ADULT_ALLIES = register("visible_adult_allies");
   public static final MemoryModuleType<Object> TAG_MEMORY = register("tag_memory");
   public static final MemoryModuleType<Boolean> TAGGED = register("tagged");
   public static final MemoryModuleType<Entity2> OWNER = register("owner");
   public static final MemoryModuleType<Entity2> NEAREST_VISIBLE_NEMESIS = register("nearest_visible_nemesis");
   public static final MemoryModuleType<java.util.List<Entity2>> NEAREST_VISIBLE_ADULT_PIGLINS = register("nearest_visible_adult_piglins");
   public static final MemoryModuleType<Animal> NEAREST_PLAYER_WITHOUT_GOLD = register("nearest_player_without_gold");
   public static final MemoryModuleType<Animal> NEAREST_PLAYER = register("nearest_player");
   public static final MemoryModuleType<Boolean> NEARBY_PLAYER_HOLDING_LOVED = register("nearby_player_holding_loved");
   public static final MemoryModuleType<java.util.List<Entity2>> NEARBY_MOBS = register("nearby_mobs");
   public static final MemoryModuleType<java.util.List<Entity2>> NEARBY_ITEMS = register("nearby_items");
   public static final MemoryModuleType<java.util.List<Entity2>> NEARBY_ADULT_PIGLINS = register("nearby_adult_piglins");
   public static final MemoryModuleType<java.util.List<ConvertibleMob>> NEARBY_ADULT_ALLIES = register("nearby_adult_allies");
   public static final MemoryModuleType<Long> LAST_EFFECT_TIME = register("last_effect_time");
   public static final MemoryModuleType<Long> ITEM_USE_COOLDOWN = register("item_use_cooldown");
   public static final MemoryModuleType<java.util.Set<GlobalBlockPos>> INTERACTABLE_DOORS = register("interactable_doors");
   public static final MemoryModuleType<Object> HARVEST_HOME = register("harvest_home");
   public static final MemoryModuleType<Boolean> GLOWING = register("glowing");
   public static final MemoryModuleType<java.util.Set<GlobalBlockPos>> DOORS_TO_CLOSE = register("doors_to_close");
   public static final MemoryModuleType<Boolean> DISABLE_WALK_TO_ADMIRE_ITEM = register("disable_walk_to_admire_item");
   /**
    * ATTACK_COOLDOWN is a different kind from ATTACK_COOLING_DOWN registered earlier; the two
    * names are separate memories.
    */
   public static final MemoryModuleType<Boolean> ATTACK_COOLDOWN = register("attack_cooldown");
   public static final MemoryModuleType<Long> ADMIRE_REACH_TIME = register("admire_reach_time");
   /**
    * MEMORY_1 to MEMORY_38 are Object-typed kinds told apart only by the number in their names;
    * MEMORY_1 sits at index 96.
    */
   public static final MemoryModuleType<Object> MEMORY_1 = register("memory_1");
   public static final MemoryModuleType<Object> MEMORY_2 = register("memory_2");
   public static final MemoryModuleType<Object> MEMORY_3 = register("memory_3");
   public static final MemoryModuleType<Object> MEMORY_4 = register("memory_4");
   public static final MemoryModuleType<Object> MEMORY_5 = register("memory_5");
   public static final MemoryModuleType<Object> MEMORY_6 = register("memory_6");
   public static final MemoryModuleType<Object> MEMORY_7 = register("memory_7");
   public static final MemoryModuleType<Object> MEMORY_8 = register("memory_8");
   public static final MemoryModuleType<Object> MEMORY_9 = register("memory_9");
   public static final MemoryModuleType<Object> MEMORY_10 = register("memory_10");
   public static final MemoryModuleType<Object> MEMORY_11 = register("memory_11");
   public static final MemoryModuleType<Object> MEMORY_12 = register("memory_12");
   public static final MemoryModuleType<Object> MEMORY_13 = register("memory_13");
   public static final MemoryModuleType<Object> MEMORY_14 = register("memory_14");
   public static final MemoryModuleType<Object> MEMORY_15 = register("memory_15");
   public static final MemoryModuleType<Object> MEMORY_16 = register("memory_16");
   public static final MemoryModuleType<Object> MEMORY_17 = register("memory_17");
   public static final MemoryModuleType<Object> MEMORY_18 = register("memory_18");
   public static final MemoryModuleType<Object> MEMORY_19 = register("memory_19");
   public static final MemoryModuleType<Object> MEMORY_20 = register("memory_20");
   public static final MemoryModuleType<Object> MEMORY_21 = register("memory_21");
   public static final MemoryModuleType<Object> MEMORY_22 = register("memory_22");
   public static final MemoryModuleType<Object> MEMORY_23 = register("memory_23");
   public static final MemoryModuleType<Object> MEMORY_24 = register("memory_24");
   public static final MemoryModuleType<Object> MEMORY_25 = register("memory_25");
   public static final MemoryModuleType<Object> MEMORY_26 = register("memory_26");
   public static final MemoryModuleType<Object> MEMORY_27 = register("memory_27");
   public static final MemoryModuleType<Object> MEMORY_28 = register("memory_28");
   public static final MemoryModuleType<Object> MEMORY_29 = register("memory_29");
   public static final MemoryModuleType<Object> MEMORY_30 = register("memory_30");
   public static final MemoryModuleType<Object> MEMORY_31 = register("memory_31");
   public static final MemoryModuleType<Object> MEMORY_32 = register("memory_32");
   public static final MemoryModuleType<Object> MEMORY_33 = register("memory_33");
   public static final MemoryModuleType<Object> MEMORY_34 = register("memory_34");
   public static final MemoryModuleType<Object> MEMORY_35 = register("memory_35");
   public static final MemoryModuleType<Object> MEMORY_36 = register("memory_36");
   public static final MemoryModuleType<Object> MEMORY_37 = register("memory_37");
   /**
    * The last registration: values() ends here with 134 entries, MEMORY_38 at index 133.
    */
   public static final MemoryModuleType<Object> MEMORY_38 = register("memory_38");
   /**
    * The name is the only state; getName and toString both return it.
    */
   private final String name;

   /**
    * Public, so other code can build a type, but one made this way is never added to values();
    * only register appends.
    */
   public MemoryModuleType(String name) {
      this.name = name;
   }

   private static <U> MemoryModuleType<U> register(String name) {
      // U is inferred from the field the result is assigned to, so this one method yields every
      // typed constant.
      MemoryModuleType<U> type = new MemoryModuleType<>(name);
      // Names are not checked for duplicates, so two registrations with the same name would both
      // be listed.
      REGISTERED.add(type);
      return type;
   }

   public static List<MemoryModuleType<?>> values() {
      // An unmodifiable view, not a copy: it reflects the list as register fills it, but rejects
      // changes made through it with an UnsupportedOperationException.
      return Collections.unmodifiableList(REGISTERED);
   }

   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      // Gives the same name as getName, so logs and string joins show the registered id, such as
      // walk_target.
      return this.name;
   }
}
