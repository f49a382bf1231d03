/*
 * Base for loot entries that make one weighted pick. When the conditions match, expand offers a
 * single LootSource. That source's collectDrops calls the subclass's generateLoot with a consumer
 * built from the composite of the entry's functions, and its weight comes from weight, quality and
 * luck. Builders gather weight, quality, conditions and functions and hand them to an
 * EntryConstructor. The Serializer reads and writes those four values as JSON and leaves each
 * subclass's own keys to create and serializeExtra.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Loot entry that is a single weighted choice. When its conditions hold it offers itself once; the
 * stacks it generates pass through its functions in order. Luck adds quality times luck to the
 * weight.
 */
public abstract class WeightedFunctions extends ConditionalGroup {
   /**
    * These defaults are used by the builder, by deserialize for missing keys, and by
    * serializeExtra to decide which keys to leave out.
    */
   public static final int DEFAULT_WEIGHT = 1;
   public static final int DEFAULT_QUALITY = 0;
   protected final int weight;
   protected final int quality;
   /**
    * Kept for serialization; stacks are changed through compositeFunction, which holds this same
    * array.
    */
   protected final CombinableBiFunction[] functions;
   private final BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;
   /**
    * One LootSource is created with the entry and handed out on every matching expand; it holds no
    * fields of its own.
    */
   private final LootSource entry = new WeightedFunctions.ValueScaler() {
      @Override
      public void collectDrops(Consumer<ItemStack> consumer, LootContext context) {
         // generateLoot writes to the consumer that andConsume builds from the composite function,
         // the caller's consumer and the context, not to the caller's consumer directly.
         WeightedFunctions.this.generateLoot(CombinableBiFunction.andConsume(WeightedFunctions.this.compositeFunction, consumer, context), context);
      }
   };

   protected WeightedFunctions(int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
      super(conditions);
      this.weight = weight;
      this.quality = quality;
      this.functions = functions;
      // Functions run in array order, each taking the previous result: with [a, b], a stack s
      // becomes b(a(s)). An empty array returns the stack unchanged.
      this.compositeFunction = (stack, context) -> {
         for (CombinableBiFunction function : functions) {
            stack = function.apply(stack, context);
         }

         return stack;
      };
   }

   public abstract void generateLoot(Consumer<ItemStack> consumer, LootContext context);

   @Override
   public boolean expand(LootContext context, Consumer<LootSource> consumer) {
      // Returns whether the entry was offered; when a condition fails, the consumer is never
      // called.
      if (this.matches(context)) {
         consumer.accept(this.entry);
         return true;
      } else {
         return false;
      }
   }

   /**
    * A subclass passes a reference to its four-argument constructor and gets a builder whose build
    * calls it.
    */
   protected static WeightedFunctions.Builder<?> create(WeightedFunctions.EntryConstructor constructor) {
      return new WeightedFunctions.EntryBuilder(constructor);
   }

   /**
    * The choice this entry offers; its weight never drops below zero.
    */
   public abstract class ValueScaler implements LootSource {
      @Override
      public int getWeightFor(float luck) {
         // Example: weight 10, quality -3 and luck 2.5 give floor(10 - 7.5) = 2; with luck 4 it is
         // floor(-2) = -2, which is raised to 0.
         return Math.max(MathHelper.floor((float)WeightedFunctions.this.weight + (float)WeightedFunctions.this.quality * luck), 0);
      }
   }

   @FunctionalInterface
   protected interface EntryConstructor {
      /**
       * The parameter order matches the entry constructors, so a constructor reference fits this
       * interface.
       */
      WeightedFunctions build(int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions);
   }

   public abstract static class Builder<T extends WeightedFunctions.Builder<T>> extends ConditionalGroup.ConditionBuilder<T> {
      /**
       * Starts at the defaults, so a builder whose weight and quality are never set builds an
       * entry with weight 1 and quality 0.
       */
      protected int weight = DEFAULT_WEIGHT;
      protected int quality = DEFAULT_QUALITY;
      private final List<CombinableBiFunction> functions = Lists.newArrayList();

      /**
       * No range check: a negative weight is stored as given, and only the luck-scaled value in
       * getWeightFor is clamped at zero.
       */
      public T weight(int weight) {
         this.weight = weight;
         return this.getSelf();
      }

      public T quality(int quality) {
         this.quality = quality;
         return this.getSelf();
      }

      /**
       * The function is built at once; the entry's stacks pass through its functions in the order
       * they were applied.
       */
      public T apply(CombinableBiFunction.Factory function) {
         this.functions.add(function.create());
         return this.getSelf();
      }

      /**
       * Conditions added here are gathered by buildConditions when build runs.
       */
      public T when(LootCondition.Builder condition) {
         return this.addCondition(condition);
      }

      protected CombinableBiFunction[] getFunctions() {
         // Copies the list into a new array, so later apply calls don't change an entry that was
         // already built.
         return this.functions.toArray(new CombinableBiFunction[0]);
      }
   }

   /**
    * Builds the entry with the weight, quality and functions given to the builder.
    */
   static class EntryBuilder extends WeightedFunctions.Builder<WeightedFunctions.EntryBuilder> {
      private final WeightedFunctions.EntryConstructor constructor;

      EntryBuilder(WeightedFunctions.EntryConstructor constructor) {
         this.constructor = constructor;
      }

      @Override
      protected WeightedFunctions.EntryBuilder getSelf() {
         return this;
      }

      @Override
      public ConditionalGroup build() {
         // Each build call makes a new entry from the builder's current values.
         return this.constructor.build(this.weight, this.quality, this.buildConditions(), this.getFunctions());
      }
   }

   /**
    * Reads and writes conditions, weight, quality and functions; each kind of entry reads and
    * writes its own keys besides. A missing key reads back as its default.
    */
   public abstract static class Serializer implements JsonCodec {
      @Override
      public Object deserialize(JsonObject json, JsonDeserializationContext context) {
         // Conditions and functions fall back to empty arrays when their keys are absent.
         LootCondition[] conditions = GsonHelper.getAsObject(json, "conditions", new LootCondition[0], context, LootCondition[].class);
         int weight = GsonHelper.getAsInt(json, "weight", DEFAULT_WEIGHT);
         int quality = GsonHelper.getAsInt(json, "quality", DEFAULT_QUALITY);
         CombinableBiFunction[] functions = GsonHelper.getAsObject(json, "functions", new CombinableBiFunction[0], context, CombinableBiFunction[].class);
         // create is the subclass hook that reads the entry's own keys from json and builds the
         // entry.
         return this.create(json, context, weight, quality, conditions, functions);
      }

      @Override
      public void serialize(JsonObject json, Object entry, JsonSerializationContext context) {
         // The Object overload casts down in steps, to ConditionalGroup and then to
         // WeightedFunctions; a value of any other type throws ClassCastException.
         this.serialize(json, (ConditionalGroup)entry, context);
      }

      public void serialize(JsonObject json, ConditionalGroup entry, JsonSerializationContext context) {
         this.serialize(json, (WeightedFunctions)entry, context);
      }

      /**
       * Writes the conditions, then the entry's other keys through serializeExtra.
       */
      public void serialize(JsonObject json, WeightedFunctions entry, JsonSerializationContext context) {
         // ArrayUtils.isEmpty is true for both null and empty arrays, so neither writes a
         // conditions key.
         if (!ArrayUtils.isEmpty(entry.conditions)) {
            json.add("conditions", context.serialize(entry.conditions));
         }

         this.serializeExtra(json, entry, context);
      }

      public void serializeExtra(JsonObject json, ConditionalGroup entry, JsonSerializationContext context) {
         this.serializeExtra(json, (WeightedFunctions)entry, context);
      }

      /**
       * Weight and quality are written only when they differ from the defaults, and functions
       * only when there are any.
       */
      public void serializeExtra(JsonObject json, WeightedFunctions entry, JsonSerializationContext context) {
         // So an entry with weight 1, quality 0 and no functions is written without these keys,
         // and deserialize reads it back to the same values.
         if (entry.weight != DEFAULT_WEIGHT) {
            json.addProperty("weight", entry.weight);
         }

         if (entry.quality != DEFAULT_QUALITY) {
            json.addProperty("quality", entry.quality);
         }

         if (!ArrayUtils.isEmpty(entry.functions)) {
            json.add("functions", context.serialize(entry.functions));
         }
      }

      protected abstract WeightedFunctions create(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions);
   }
}
