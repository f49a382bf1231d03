/*
 * Rolls once for each item in the stack against a chance of 1/radius and sets the count to the
 * number of successes. It changes and returns the same stack, and it declares EXPLOSION_RADIUS as
 * the only context parameter it reads.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.Set;

/**
 * Loot function for drops of an explosion: each item of the stack survives with a chance of one
 * in the explosion's radius. Without a radius in the context the stack comes back unchanged.
 */
public class ExplosionDecayFunction extends ConditionalFunction {
   ExplosionDecayFunction(LootCondition[] conditions) {
      super(conditions);
   }

   @Override
   public ContainerWrapper getResult() {
      return LootItemFunctions.EXPLOSION_DECAY;
   }

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
      if (radius != null) {
         Random random = context.getRandom();
         // Example: radius 4 gives a chance of 0.25, so a stack of 8 keeps 2 on average. nextFloat
         // is always below 1, so a radius of 1 or less keeps every item, and a count of 0 stays 0.
         float chance = 1.0F / radius;
         int count = stack.getCount();
         int kept = 0;

         for (int i = 0; i < count; ++i) {
            if (random.nextFloat() <= chance) {
               ++kept;
            }
         }

         stack.setCount(kept);
      }

      return stack;
   }

   @Override
   public Set<ParameterHolder<?>> getReferencedContextParams() {
      return ImmutableSet.of(LootContextParams.EXPLOSION_RADIUS);
   }

   public static class Serializer extends ConditionalFunction.Serializer<ExplosionDecayFunction> {
      @Override
      public ExplosionDecayFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return new ExplosionDecayFunction(conditions);
      }
   }
}
