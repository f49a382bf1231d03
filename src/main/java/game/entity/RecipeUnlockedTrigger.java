/*
 * Fires advancement criteria when a player unlocks a recipe. parseInstance turns a JSON "recipe"
 * string into a RecipeUnlockedInstance, and trigger tests each listener's instance against the
 * unlocked recipe's id.
 */
package game.entity;

import com.google.gson.JsonObject;

public class RecipeUnlockedTrigger extends AbstractCriterionTrigger<RecipeUnlockedTrigger.RecipeUnlockedInstance> {
   /**
    * Used by getId and by every instance constructor, so parsed and created instances report the
    * same trigger id.
    */
   static final ResourceLocation ID = new ResourceLocation("recipe_unlocked");

   public ResourceLocation getId() {
      return ID;
   }

   public void trigger(ServerPlayer player, SlotSource<?> recipe) {
      // Each listener's instance is tested with matches, which compares recipe ids only.
      this.triggerListeners(player, (instance) -> {
         return instance.matches(recipe);
      });
   }

   public RecipeUnlockedTrigger.RecipeUnlockedInstance parseInstance(JsonObject json, EntityPredicate.PredicateArray predicate, AdvancementCriteria criteria) {
      // The "recipe" member is read as a string and turned into a ResourceLocation.
      ResourceLocation resourcelocation = new ResourceLocation(GsonHelper.getAsString(json, "recipe"));
      return new RecipeUnlockedTrigger.RecipeUnlockedInstance(predicate, resourcelocation);
   }

   public static RecipeUnlockedTrigger.RecipeUnlockedInstance create(ResourceLocation recipeId) {
      // Builds an instance in code with the EMPTY predicate array instead of parsing JSON.
      return new RecipeUnlockedTrigger.RecipeUnlockedInstance(EntityPredicate.PredicateArray.EMPTY, recipeId);
   }

   /**
    * Delegates to parseInstance so both entry points parse the same way.
    */
   public RecipeUnlockedTrigger.RecipeUnlockedInstance createInstance(JsonObject json, EntityPredicate.PredicateArray predicate, AdvancementCriteria criteria) {
      return this.parseInstance(json, predicate, criteria);
   }

   public static class RecipeUnlockedInstance extends AbstractCriterionInstance {
      private final ResourceLocation recipeId;

      public RecipeUnlockedInstance(EntityPredicate.PredicateArray predicate, ResourceLocation recipeId) {
         super(RecipeUnlockedTrigger.ID, predicate);
         this.recipeId = recipeId;
      }

      public boolean matches(SlotSource<?> recipe) {
         // Matches when the stored id equals the unlocked recipe's id.
         return this.recipeId.equals(recipe.getId());
      }

      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject jsonobject = super.serialize(context);
         // Writes the same "recipe" key that parseInstance reads, so the JSON round-trips.
         jsonobject.addProperty("recipe", this.recipeId.toString());
         return jsonobject;
      }
   }
}
