/*
 * Advancement criterion registered under the id thrown_item_picked_up_by_entity. Instances read an
 * item predicate from the JSON key "item" and an entity predicate array from "entity", and
 * serialize them back under the same keys. trigger builds a loot context from the player and the
 * entity that picked up the item, then hands the player's listeners a test built from it. An
 * instance matches when its item predicate accepts the stack and its entity predicate accepts that
 * context.
 */
package game.entity;

import com.google.gson.JsonObject;

public class ThrownItemPickedUpByEntityTrigger extends AbstractCriterionTrigger<ThrownItemPickedUpByEntityTrigger.ThrownItemTriggerInstance> {
   static final ResourceLocation TRIGGER_ID = new ResourceLocation("thrown_item_picked_up_by_entity");

   @Override
   protected ThrownItemTriggerInstance createInstance(JsonObject object, EntityPredicate.PredicateArray predicate, AdvancementCriteria context) {
      return this.createTriggerInstance(object, predicate, context);
   }

   protected ThrownItemTriggerInstance createTriggerInstance(JsonObject object, EntityPredicate.PredicateArray predicate, AdvancementCriteria context) {
      ItemPredicate itemPredicate = ItemPredicate.fromJson(object.get("item"));
      EntityPredicate.PredicateArray entityPredicate = EntityPredicate.PredicateArray.fromJsonProperty(object, "entity", context);
      return new ThrownItemTriggerInstance(predicate, itemPredicate, entityPredicate);
   }

   public void trigger(ServerPlayer player, ItemStack stack, Entity entity) {
      LootContext lootcontext = EntityPredicate.createTargetTask(player, entity);
      this.triggerListeners(player, (triggerInstance) -> {
         // The loot context is built once per trigger and shared by every listener tested.
         return triggerInstance.matches(player, stack, lootcontext);
      });
   }

   @Override
   public ResourceLocation getId() {
      return TRIGGER_ID;
   }

   public static class ThrownItemTriggerInstance extends AbstractCriterionInstance {
      private final ItemPredicate itemPredicate;
      private final EntityPredicate.PredicateArray entityPredicate;

      public ThrownItemTriggerInstance(EntityPredicate.PredicateArray predicate, ItemPredicate itemPredicate, EntityPredicate.PredicateArray entityPredicate) {
         super(ThrownItemPickedUpByEntityTrigger.TRIGGER_ID, predicate);
         this.itemPredicate = itemPredicate;
         this.entityPredicate = entityPredicate;
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject jsonobject = super.serialize(context);
         jsonobject.add("item", this.itemPredicate.toJson());
         jsonobject.add("entity", this.entityPredicate.toJson(context));
         return jsonobject;
      }

      /**
       * Builds the item predicate from the builder at construction time.
       */
      public static ThrownItemTriggerInstance create(EntityPredicate.PredicateArray predicate, ItemPredicate.Builder itemBuilder, EntityPredicate.PredicateArray entityPredicate) {
         return new ThrownItemTriggerInstance(predicate, itemBuilder.build(), entityPredicate);
      }

      public boolean matches(ServerPlayer player, ItemStack stack, LootContext lootContext) {
         // The entity predicate is evaluated only when the item predicate already accepts the
         // stack.
         if (!this.itemPredicate.matches(stack)) {
            return false;
         } else {
            return this.entityPredicate.test(lootContext);
         }
      }
   }
}
