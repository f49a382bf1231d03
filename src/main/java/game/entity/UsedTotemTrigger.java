/*
 * An advancement criterion trigger with id used_totem. JSON criteria become instances holding an
 * item predicate, and trigger notifies the listeners whose instance matches the used stack.
 * Instances serialize by writing the predicate back under the same item key they are read from.
 */
package game.entity;

import com.google.gson.JsonObject;

public class UsedTotemTrigger extends AbstractCriterionTrigger<UsedTotemTrigger.TriggerInstance> {
   /**
    * Package-visible so the nested instance passes the same id to its parent constructor.
    */
   static final ResourceLocation TRIGGER_ID = new ResourceLocation("used_totem");

   @Override
   public ResourceLocation getId() {
      return TRIGGER_ID;
   }

   public TriggerInstance parseInstance(JsonObject object, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria) {
      // JsonObject.get yields null when the item key is absent, and that null goes straight to
      // ItemPredicate.fromJson.
      ItemPredicate item = ItemPredicate.fromJson(object.get("item"));
      return new TriggerInstance(playerPredicate, item);
   }

   public void trigger(ServerPlayer player, ItemStack stack) {
      // Each listener's instance tests the stack only against its item predicate.
      triggerListeners(player, (instance) -> {
         return instance.matches(stack);
      });
   }

   public static class TriggerInstance extends AbstractCriterionInstance {
      private final ItemPredicate item;

      public TriggerInstance(EntityPredicate.PredicateArray playerPredicate, ItemPredicate item) {
         super(UsedTotemTrigger.TRIGGER_ID, playerPredicate);
         this.item = item;
      }

      public boolean matches(ItemStack stack) {
         return this.item.matches(stack);
      }

      public static TriggerInstance forItem(ItemLike item) {
         // Uses the EMPTY player predicate array and an item predicate built for just the given
         // item.
         return new TriggerInstance(EntityPredicate.PredicateArray.EMPTY, ItemPredicate.Builder.builder().item(item).build());
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject object = super.serialize(context);
         object.add("item", this.item.serialize());
         return object;
      }
   }

   @Override
   public UsedTotemTrigger.TriggerInstance createInstance(JsonObject object, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria) {
      // Forwards the general signature to parseInstance, which returns the concrete instance
      // type.
      return this.parseInstance(object, playerPredicate, criteria);
   }
}
