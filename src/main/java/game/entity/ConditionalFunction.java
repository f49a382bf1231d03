/*
 * Applies an item-stack change only when a set of loot conditions passes, falling back to the
 * untouched stack otherwise. The constructor combines the conditions once into a single predicate
 * with LootConditions.and, and subclasses supply the actual change in applyFunction. Builder
 * collects conditions for a chained setup, and FunctionBuilder hands the built array to a factory.
 * Serializer writes the conditions array only when it has entries, and reads it back with an empty
 * default before a subclass's createFunction builds the function.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.ArrayUtils;

public abstract class ConditionalFunction implements CombinableBiFunction {
   /**
    * The predicate is computed once in the constructor from the conditions array, and
    * applyIfMatches tests this predicate rather than the array.
    */
   private final Predicate<LootContext> predicate;
   protected final LootCondition[] conditions;

   /**
    * Called only after the predicate has passed; the subclass returns the changed stack.
    */
   protected abstract ItemStack applyFunction(ItemStack stack, LootContext context);

   @Override
   public ItemStack apply(ItemStack stack, LootContext context) {
	return this.applyIfMatches(stack, context);
}

   @Override
   public void validate(ContextBuilder context) {
      // Runs the interface's own validation first, then validates each condition under a path
      // naming its index. For example, the third condition reports under ".conditions[2]".
      CombinableBiFunction.super.validate(context);

      for(int i = 0; i < this.conditions.length; ++i) {
         this.conditions[i].validate(context.withSuffix(".conditions[" + i + "]"));
      }

   }

   protected ConditionalFunction(LootCondition[] conditions) {
      this.conditions = conditions;
      this.predicate = LootConditions.and(conditions);
   }

   public final ItemStack applyIfMatches(ItemStack stack, LootContext context) {
      // When the test fails, the input stack itself is returned, so a caller always gets a stack
      // back.
      return this.predicate.test(context) ? this.applyFunction(stack, context) : stack;
   }

   protected static ConditionalFunction.Builder<?> builder(Function<LootCondition[], CombinableBiFunction> factory) {
      return new ConditionalFunction.FunctionBuilder(factory);
   }

   protected static ConditionalFunction.Builder<?> simpleBuilder(Function<LootCondition[], CombinableBiFunction> factory) {
      // Behaves the same as builder: both return a new FunctionBuilder.
      return builder(factory);
   }

   /**
    * T is the concrete builder type, so condition() can return it and calls can be chained.
    */
   public abstract static class Builder<T extends ConditionalFunction.Builder<T>> implements CombinableBiFunction.Factory, game.entity.Factory {
      private final List<LootCondition> conditions = Lists.newArrayList();

      @Override
      public Object create(LootCondition.Builder conditionBuilder) {
    	 // Adds the built condition and returns this builder.
    	 return this.condition(conditionBuilder);
      }

      public final T getSelf() {
         return this.self();
      }

      protected abstract T self();

      @Override
      public Object build3() {
        return this.getSelf();
      }

      protected LootCondition[] buildConditions() {
         // Returns a fresh array on each call. A function created earlier therefore keeps only the
         // conditions added before it was created.
         return this.conditions.toArray(new LootCondition[0]);
      }

      public T condition(LootCondition.Builder conditionBuilder) {
         // The condition is built when it is added, not when the function is created.
         this.conditions.add(conditionBuilder.build());
         return this.self();
      }
   }

   public abstract static class Serializer<T extends ConditionalFunction> implements JsonCodec {
      @Override
      public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
    	 // The cast to T is checked only against ConditionalFunction, so passing any other object
    	 // throws ClassCastException.
    	 this.serialize(json, (T)function, context);
      }

      @Override
      public Object deserialize(JsonObject json, JsonDeserializationContext context) {
         return this.deserializeWith(json, context);
      }

      public void serialize(JsonObject json, T function, JsonSerializationContext context) {
         // An empty or null conditions array is left out of the JSON. deserializeWith reads the
         // missing key back as an empty array.
         if (!ArrayUtils.isEmpty((Object[])function.conditions)) {
            json.add("conditions", context.serialize(function.conditions));
         }

      }

      public abstract T createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions);

      /**
       * createFunction under the name that some functions' serializers call it by.
       */
      public ConditionalFunction deserialize(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return this.createFunction(json, context, conditions);
      }

      public final T deserializeWith(JsonObject json, JsonDeserializationContext context) {
         // A missing "conditions" key gives an empty array, so a function with no conditions
         // survives a write-and-read cycle.
         LootCondition[] alootcondition = GsonHelper.getAsObject(json, "conditions", new LootCondition[0], context, LootCondition[].class);
         return this.createFunction(json, context, alootcondition);
      }
   }

   /**
    * The concrete builder behind builder() and simpleBuilder(); its create passes the built
    * conditions to the factory.
    */
   static final class FunctionBuilder extends ConditionalFunction.Builder<ConditionalFunction.FunctionBuilder> {
      private final Function<LootCondition[], CombinableBiFunction> factory;

      public FunctionBuilder(Function<LootCondition[], CombinableBiFunction> factory) {
         this.factory = factory;
      }

      protected ConditionalFunction.FunctionBuilder asBuilder() {
         return this;
      }

      @Override
      public CombinableBiFunction create() {
         // Each call builds a new conditions array and asks the factory for a new function.
         return this.factory.apply(this.buildConditions());
      }

	@Override
	protected ConditionalFunction.FunctionBuilder self() {
		 return this.asBuilder();
	}
   }
}
