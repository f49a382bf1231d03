/*
 * Holds a biome's spawn lists by category, the spawn cost of each type, a creature generation
 * probability and a disabled flag, all fixed at construction. Builder collects entries in mutable
 * maps, and build copies them into immutable lists and maps, so builder calls made after build
 * don't change a settings object already built.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Which mobs a biome spawns, by category, with what weight and group size, and what each costs
 * against the spawn density budget.
 */
public class MobSpawnSettings {
   /**
    * Has no spawn entries and no costs, and uses the same 0.1 probability that Builder starts
    * with.
    */
   public static final MobSpawnSettings EMPTY = new MobSpawnSettings(0.1F, ImmutableMap.of(), ImmutableMap.of(), false);
   private final float creatureGenerationProbability;
   private final Map<MobCategory, List<MobSpawnSettings.SpawnEntry>> spawners;
   private final Map<EntityType<?>, MobSpawnSettings.SpawnCost> mobSpawnCosts;
   private final boolean spawningDisabled;

   private MobSpawnSettings(float creatureGenerationProbability, Map<MobCategory, List<MobSpawnSettings.SpawnEntry>> spawners, Map<EntityType<?>, MobSpawnSettings.SpawnCost> mobSpawnCosts, boolean spawningDisabled) {
      this.creatureGenerationProbability = creatureGenerationProbability;
      this.spawners = spawners;
      this.mobSpawnCosts = mobSpawnCosts;
      this.spawningDisabled = spawningDisabled;
   }

   public List<MobSpawnSettings.SpawnEntry> getMobs(MobCategory category) {
      // A category with no entries gives an empty immutable list rather than null, so callers can
      // loop over the result without a check.
      return this.spawners.getOrDefault(category, ImmutableList.of());
   }

   /**
    * The cost of the type, or null where the biome sets none.
    */
   public MobSpawnSettings.SpawnCost getCost(EntityType<?> type) {
      return this.mobSpawnCosts.get(type);
   }

   public float getCreatureSpawnProbability() {
      return this.creatureGenerationProbability;
   }

   public static class SpawnEntry extends WeightedRandom.Item {
      public final EntityType<?> type;
      public final int weight;
      public final int minCount;
      public final int maxCount;

      public SpawnEntry(EntityType<?> type, int weight, int minCount, int maxCount) {
         // The weight goes both to WeightedRandom.Item, for weighted picking, and to the public
         // field, which toString reads.
         super(weight);
         this.type = type;
         this.weight = weight;
         this.minCount = minCount;
         this.maxCount = maxCount;
      }

      @Override
      public String toString() {
         // An entry with minCount 1, maxCount 4 and weight 10 prints as its type key followed by
         // "*(1-4):10".
         return EntityType.getKey(this.type) + "*(" + this.minCount + "-" + this.maxCount + "):" + this.weight;
      }
   }

   /**
    * What a mob of a type adds to the spawn charge around it (density), and the most charge at which
    * another of that type may still spawn (max density).
    */
   public static class SpawnCost {
      /**
       * Both values are set once and read through the getters; nothing in this class checks that
       * density stays below maxDensity.
       */
      private final double density;
      private final double maxDensity;

      public SpawnCost(double density, double maxDensity) {
         this.density = density;
         this.maxDensity = maxDensity;
      }

      public double getDensity() {
         return this.density;
      }

      public double getMaxDensity() {
         return this.maxDensity;
      }
   }

   public static class Builder {
      /**
       * The EnumMap keeps its categories in enum order, MONSTER first, whatever order addSpawn was
       * called in.
       */
      private final Map<MobCategory, List<MobSpawnSettings.SpawnEntry>> spawners = new EnumMap<>(MobCategory.class);
      /**
       * The linked map keeps types in the order they were first added, and ImmutableMap.copyOf in
       * build keeps that order.
       */
      private final Map<EntityType<?>, MobSpawnSettings.SpawnCost> mobSpawnCosts = Maps.newLinkedHashMap();
      /**
       * Starts at 0.1, the same value as EMPTY, so a builder that never sets it builds the default
       * probability.
       */
      private float creatureGenerationProbability = 0.1F;
      private boolean spawningDisabled;

      public MobSpawnSettings.Builder addSpawn(MobCategory category, MobSpawnSettings.SpawnEntry entry) {
         // The list for a category is created on its first entry; later entries are appended in
         // call order, and adding the same entry twice lists it twice.
         this.spawners.computeIfAbsent(category, (key) -> new ArrayList<>()).add(entry);
         return this;
      }

      public MobSpawnSettings.Builder addSpawnCost(EntityType<?> type, double density, double maxDensity) {
         // A second cost for the same type replaces the first while keeping the type's original
         // place in the order.
         this.mobSpawnCosts.put(type, new MobSpawnSettings.SpawnCost(density, maxDensity));
         return this;
      }

      public MobSpawnSettings.Builder creatureGenerationProbability(float probability) {
         this.creatureGenerationProbability = probability;
         return this;
      }

      /**
       * Marks the biome's spawning as disabled; the entries added before and after stay.
       */
      public MobSpawnSettings.Builder disableSpawning() {
         this.spawningDisabled = true;
         return this;
      }

      public MobSpawnSettings build() {
         Map<MobCategory, List<MobSpawnSettings.SpawnEntry>> copy = new EnumMap<>(MobCategory.class);
         // Each list is copied into an ImmutableList, which rejects null entries, so a null entry
         // added through addSpawn makes build throw.
         this.spawners.forEach((category, entries) -> copy.put(category, ImmutableList.copyOf(entries)));
         return new MobSpawnSettings(this.creatureGenerationProbability, copy, ImmutableMap.copyOf(this.mobSpawnCosts), this.spawningDisabled);
      }
   }
}
