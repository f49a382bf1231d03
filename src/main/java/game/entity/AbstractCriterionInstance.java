/*
 * Base for criterion instances that keeps a criterion location and a player predicate array, and
 * serializes the player condition to JSON.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

public abstract class AbstractCriterionInstance implements RabbitDataSource {
   private final ResourceLocation criterion;
   private final PredicateArray playerCondition;

   public AbstractCriterionInstance(ResourceLocation criterion, PredicateArray playerCondition) {
      this.criterion = criterion;
      this.playerCondition = playerCondition;
   }

   @Override
   public ResourceLocation getTexture() {
      return this.criterion;
   }

   protected PredicateArray getPlayerCondition() {
      return this.playerCondition;
   }

   @Override
   public JsonObject serialize(JsonSerializationContext2 context) {
      JsonObject jsonobject = new JsonObject();
      jsonobject.add("player", this.playerCondition.toJson(context));
      return jsonobject;
   }

   @Override
   public String toString() {
      return "AbstractCriterionInstance{criterion=" + this.criterion + "}";
   }
}
