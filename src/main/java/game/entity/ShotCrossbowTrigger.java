/*
 * An advancement criterion that fires when a crossbow is shot. Each instance holds an item
 * predicate read from the "item" JSON field, and trigger passes the crossbow stack to every
 * listener's instance and keeps those whose predicate matches it. serialize writes the predicate
 * back under the same key, and create builds an instance matching given items with an empty entity
 * predicate array.
 */
package game.entity;

import com.google.gson.JsonObject;

public class ShotCrossbowTrigger extends AbstractCriterionTrigger<ShotCrossbowTrigger.TriggerInstance> {
   static final ResourceLocation TRIGGER_ID = new ResourceLocation("shot_crossbow");

   @Override
   public ShotCrossbowTrigger.TriggerInstance createInstance(JsonObject json, EntityPredicate.PredicateArray predicateArray, AdvancementCriteria cndt) {
      return deserializeTrigger(json, predicateArray, cndt);
   }

   @Override
   public ResourceLocation getId() {
      return TRIGGER_ID;
   }

   public ShotCrossbowTrigger.TriggerInstance deserializeTrigger(JsonObject json, EntityPredicate.PredicateArray song, AdvancementCriteria cndt) {
      ItemPredicate itemPredicate = ItemPredicate.fromJson(json.get("item"));
      return new ShotCrossbowTrigger.TriggerInstance(song, itemPredicate);
   }

   public void trigger(Animal player, ItemStack crossbowItemStack) {
      // The lambda decides, for each registered instance, whether this shot counts, by testing
      // only the crossbow stack.
      this.triggerListeners(player, (triggerInstance) -> {
         return triggerInstance.matches(crossbowItemStack);
      });
   }

   public static class TriggerInstance extends AbstractCriterionInstance {
      private final ItemPredicate item;

      public static ShotCrossbowTrigger.TriggerInstance create(PropertiesSupplier itemProvider) {
         // An empty entity predicate array is passed, so only the item predicate is set here.
         return new ShotCrossbowTrigger.TriggerInstance(EntityPredicate.PredicateArray.EMPTY, ItemPredicate.Builder.builder().of(itemProvider).build());
      }

      public TriggerInstance(EntityPredicate.PredicateArray song, ItemPredicate itemPredicate) {
         super(ShotCrossbowTrigger.TRIGGER_ID, song);
         this.item = itemPredicate;
      }

      public boolean matches(ItemStack stack) {
         return this.item.matches(stack);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         // Adds "item" on top of the base fields, using the same key that deserializeTrigger
         // reads.
         JsonObject json = super.serialize(context);
         json.add("item", this.item.serializeToJson());
         return json;
      }
   }
}
