/*
 * Each trigger keeps the id it was built with and puts it on every instance it creates; the
 * no-argument constructor uses simple_criterion.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

/**
 * A trigger whose criteria test only the player, under the id it is given.
 */
public class SimpleCriterionTrigger extends AbstractCriterionTrigger<SimpleCriterionTrigger.Instance> {
   private final ResourceLocation id;

   public SimpleCriterionTrigger() {
      this(new ResourceLocation("simple_criterion"));
   }

   public SimpleCriterionTrigger(ResourceLocation id) {
      this.id = id;
   }

   @Override
   public ResourceLocation getId() {
      return this.id;
   }

   @Override
   protected SimpleCriterionTrigger.Instance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      // The JSON and the criteria context are not read; only the player predicate that is passed
      // in reaches the instance.
      return new SimpleCriterionTrigger.Instance(this.id, playerPredicate);
   }

   public static class Instance extends AbstractCriterionInstance {
      public Instance(ResourceLocation id, PredicateArray playerPredicate) {
         super(id, playerPredicate);
      }
   }
}
