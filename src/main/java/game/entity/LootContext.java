/*
 * Carries everything a loot roll reads. A Builder gathers the level, random source, luck, typed
 * parameters and named dynamic drops. create checks the parameters against a LootContextParamSets
 * and then freezes all of it into a context that never changes. Rolls read parameters by holder,
 * draw every number from the one shared Random, and call addDynamicDrops to pull in the roller's
 * own drops.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;

/**
 * What a loot table is rolled with: the level, a random source, the luck of whoever rolls, the
 * parameters of the roll, and drops that the roller adds itself (such as a box's contents).
 */
public class LootContext {
   /**
    * One Random serves the whole roll, so every pool and function draws from the same sequence,
    * and a seeded Random gives the same draws each time.
    */
   private final Random random;
   private final float luck;
   private final ServerWorld level;
   private final Map<ParameterHolder<?>, Object> params;
   private final Map<ResourceLocation, LootContext.DynamicDrop> dynamicDrops;

   private LootContext(Random random, float luck, ServerWorld level, Map<ParameterHolder<?>, Object> params, Map<ResourceLocation, LootContext.DynamicDrop> dynamicDrops) {
      this.random = random;
      this.luck = luck;
      this.level = level;
      // Both maps are copied into immutable ones, so a builder changed or reused afterwards does
      // not reach this context; the copy takes no null keys or values.
      this.params = ImmutableMap.copyOf(params);
      this.dynamicDrops = ImmutableMap.copyOf(dynamicDrops);
   }

   public boolean hasParam(ParameterHolder<?> param) {
      return this.params.containsKey(param);
   }

   /**
    * The parameter's value; a roll without it fails.
    */
   @SuppressWarnings("unchecked")
   public <T> T getParam(ParameterHolder<T> param) {
      T value = (T)this.params.get(param);
      if (value == null) {
         throw new NoSuchElementException(param.toString());
      }
      return value;
   }

   @SuppressWarnings("unchecked")
   public <T> T getParamOrNull(ParameterHolder<T> param) {
      return (T)this.params.get(param);
   }

   public <T> T getParameter(ParameterHolder<T> param) {
      return this.getParamOrNull(param);
   }

   public <T> T getParamValue(ParameterHolder<T> param) {
      return this.getParamOrNull(param);
   }

   /**
    * Hands the drops that the roller registered under name to output; there are none for a name
    * it did not register.
    */
   public void addDynamicDrops(ResourceLocation name, Consumer<ItemStack> output) {
      LootContext.DynamicDrop drop = this.dynamicDrops.get(name);
      if (drop != null) {
         // The drop gets this context as well, so it can read parameters and the shared Random
         // while adding stacks.
         drop.add(this, output);
      }
   }

   public float getLuck() {
      return this.luck;
   }

   public Random getRandom() {
      return this.random;
   }

   public ServerWorld getLevel() {
      return this.level;
   }

   public ServerWorld getWorld() {
      return this.level;
   }

   @FunctionalInterface
   public interface DynamicDrop {
      void add(LootContext context, Consumer<ItemStack> output);
   }

   /**
    * Whose entity a condition or function looks at.
    */
   public enum EntityTarget {
      THIS(LootContextParams.THIS_ENTITY);

      private final ParameterHolder<? extends Entity> param;

      EntityTarget(ParameterHolder<? extends Entity> param) {
         this.param = param;
      }

      public ParameterHolder<? extends Entity> getParam() {
         return this.param;
      }
   }

   public static class Builder {
      private final ServerWorld level;
      /**
       * Keys are compared by identity while building, so putting the same holder object twice
       * replaces its value, while two distinct holder objects stay as two entries.
       */
      private final Map<ParameterHolder<?>, Object> params = Maps.newIdentityHashMap();
      private final Map<ResourceLocation, LootContext.DynamicDrop> dynamicDrops = Maps.newHashMap();
      private Random random;
      private float luck;

      public Builder(ServerWorld level) {
         this.level = level;
      }

      public LootContext.Builder withRandom(Random random) {
         this.random = random;
         return this;
      }

      public LootContext.Builder withSeed(long seed) {
         // A seed of 0 leaves the random as it was, so withSeed(0) after withRandom(r) keeps r,
         // and on a fresh builder it leaves create to make an unseeded Random.
         if (seed != 0L) {
            this.random = new Random(seed);
         }
         return this;
      }

      /** The seed when it is set (not 0), else the given random. */
      public LootContext.Builder withRandomSeed(long seed, Random random) {
         return seed == 0L ? this.withRandom(random) : this.withSeed(seed);
      }

      public LootContext.Builder withOptionalRandomSeed(long seed) {
         return this.withSeed(seed);
      }

      public LootContext.Builder withLuck(float luck) {
         this.luck = luck;
         return this;
      }

      public <T> LootContext.Builder withParameter(ParameterHolder<T> param, T value) {
         // A null value is stored as given and then makes create throw when it copies the map;
         // withOptionalParameter is the call that accepts null.
         this.params.put(param, value);
         return this;
      }

      public <T> LootContext.Builder withOptionalParameter(ParameterHolder<T> param, T value) {
         if (value == null) {
            this.params.remove(param);
         } else {
            this.params.put(param, value);
         }
         return this;
      }

      /** The value given for the parameter so far, or null when none is. */
      @SuppressWarnings("unchecked")
      public <T> T getOptionalParameter(ParameterHolder<T> param) {
         return (T) this.params.get(param);
      }

      public <T> T getParameter(ParameterHolder<T> param) {
         return this.getOptionalParameter(param);
      }

      public LootContext.Builder withDynamicDrop(ResourceLocation name, LootContext.DynamicDrop drop) {
         // put has already replaced the earlier drop when the duplicate is found, so after the
         // exception the builder holds the new one.
         LootContext.DynamicDrop previous = this.dynamicDrops.put(name, drop);
         if (previous != null) {
            throw new IllegalStateException("Duplicated dynamic drop '" + name + "'");
         }
         return this;
      }

      public ServerWorld getLevel() {
         return this.level;
      }

      /**
       * The context, once every parameter the kind of roll needs is there and none it does not
       * take is.
       */
      public LootContext create(LootContextParamSets paramSet) {
         // Sets.difference is a view filtered by the other set: with CHEST, a builder holding
         // ORIGIN and TOOL gets [TOOL] here, since TOOL is neither required nor optional there.
         Set<ParameterHolder<?>> extra = Sets.difference(this.params.keySet(), paramSet.getAllowed());
         if (!extra.isEmpty()) {
            throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + extra);
         }
         // This is checked only after the extras, so a builder with both kinds of mismatch reports
         // just the extras.
         Set<ParameterHolder<?>> missing = Sets.difference(paramSet.getRequired(), this.params.keySet());
         if (!missing.isEmpty()) {
            throw new IllegalArgumentException("Missing required parameters: " + missing);
         }
         // Without withRandom or a nonzero seed the roll gets a fresh unseeded Random, and luck
         // stays 0 unless it was set.
         Random random = this.random == null ? new Random() : this.random;
         return new LootContext(random, this.luck, this.level, this.params, this.dynamicDrops);
      }

      public LootContext build(LootContextParamSets paramSet) {
         return this.create(paramSet);
      }
   }
}
