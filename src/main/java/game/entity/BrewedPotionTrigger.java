/*
 * Parses a criterion's optional potion id from JSON into an Instance. When a player takes a
 * potion, trigger passes it to each listener's Instance to test. serialize writes the id back only
 * when one is set, so parsing and serializing round-trip.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Criteria for a player taking a brewed potion out of the stand. Without a "potion" key every
 * potion matches.
 */
public class BrewedPotionTrigger extends AbstractCriterionTrigger<BrewedPotionTrigger.Instance> {
   static final ResourceLocation ID = new ResourceLocation("brewed_potion");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   @Override
   protected BrewedPotionTrigger.Instance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      ComponentList potion = null;
      if (json.has("potion")) {
         ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(json, "potion"));
         // An id not in the registry fails parsing with a JsonSyntaxException that names it,
         // instead of leaving the criterion matching every potion.
         potion = Registry3.POTION.getOptional(id).orElseThrow(() -> new JsonSyntaxException("Unknown potion '" + id + "'"));
      }
      return new BrewedPotionTrigger.Instance(playerPredicate, potion);
   }

   public void trigger(ServerPlayer player, ComponentList potion) {
      this.triggerListeners(player, (instance) -> instance.matches(potion));
   }

   public static class Instance extends AbstractCriterionInstance {
      private final ComponentList potion;

      public Instance(PredicateArray playerPredicate, ComponentList potion) {
         super(BrewedPotionTrigger.ID, playerPredicate);
         this.potion = potion;
      }

      public boolean matches(ComponentList potion) {
         // Compared by identity, so only the registry's own object for that id matches.
         return this.potion == null || this.potion == potion;
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject json = super.serialize(context);
         if (this.potion != null) {
            // Writes the registry id, the same key that createInstance reads.
            json.addProperty("potion", Registry3.POTION.getKey(this.potion).toString());
         }
         return json;
      }
   }
}
