/*
 * An advancement criterion with the id "item_durability_changed". createInstance reads an item
 * predicate and a damage range from the criterion JSON. trigger tests each listening instance for
 * the player against the stack and damage, and serialize writes the same two keys back.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

/**
 * Criteria for an item of the player taking damage: the item, and the damage it has now.
 */
public class ItemDurabilityTrigger extends AbstractCriterionTrigger<ItemDurabilityTrigger.Instance> {
   static final ResourceLocation ID = new ResourceLocation("item_durability_changed");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   @Override
   protected ItemDurabilityTrigger.Instance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      // Both keys are read with json.get, which yields null when a key is absent, and the parsers
      // receive that value as it is.
      return new ItemDurabilityTrigger.Instance(playerPredicate, ItemPredicate.fromJson(json.get("item")), NumberRange.IntRange.fromJson(json.get("damage")));
   }

   public void trigger(Animal player, ItemStack stack, int damage) {
      this.triggerListeners(player, (instance) -> instance.matches(stack, damage));
   }

   public static class Instance extends AbstractCriterionInstance {
      private final ItemPredicate item;
      private final NumberRange.IntRange damage;

      public Instance(PredicateArray playerPredicate, ItemPredicate item, NumberRange.IntRange damage) {
         super(ItemDurabilityTrigger.ID, playerPredicate);
         this.item = item;
         this.damage = damage;
      }

      public boolean matches(ItemStack stack, int damage) {
         // Both tests must pass; for example, the right item at damage 5 fails a range of 10 to
         // 20.
         return this.item.matches(stack) && this.damage.matches(damage);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject json = super.serialize(context);
         json.add("item", this.item.toJson());
         json.add("damage", this.damage.toJson());
         return json;
      }
   }
}
