/*
 * Defines a criterion trigger keyed by the enchanted_item id. Each Instance holds a player
 * predicate, an item predicate and a level range, is built from JSON under the item and levels
 * keys, and is written back to those same keys on top of the base fields. When an enchantment
 * happens, trigger hands the player, stack and level through addMatch to triggerListeners, which
 * tests the listening instances with matches.
 */
package game.entity;

import com.google.gson.JsonObject;

public class EnchantedItemPredicate extends AbstractCriterionTrigger<EnchantedItemPredicate.Instance> {
   static final ResourceLocation TYPE_ID = new ResourceLocation("enchanted_item");

   @Override
   public ResourceLocation getId() {
      return TYPE_ID;
   }

   /**
    * createInstance delegates here. The player predicate array is passed to the Instance
    * unchanged, and only the item and levels keys are read from the JSON.
    */
   public EnchantedItemPredicate.Instance createCondition(JsonObject jsonObject, EntityPredicate.PredicateArray player, AdvancementCriteria deserializationContext) {
      ItemPredicate item = ItemPredicate.fromJson(jsonObject.get("item"));
      NumberRange.IntRange levels = NumberRange.IntRange.fromJson(jsonObject.get("levels"));
      return new EnchantedItemPredicate.Instance(player, item, levels);
   }

   public void addMatch(Animal player, ItemStack stack, int level) {
      // The lambda is applied to each listening instance for this player; an instance counts as
      // met only when both its item and its level test pass.
      this.triggerListeners(player, instance -> instance.matches(stack, level));
   }

   public void trigger(Animal player, ItemStack stack, int level) {
      this.addMatch(player, stack, level);
   }

   @Override
   public EnchantedItemPredicate.Instance createInstance(JsonObject object, EntityPredicate.PredicateArray predicate, AdvancementCriteria conditionsParser) {
      return this.createCondition(object, predicate, conditionsParser);
   }

   public static class Instance extends AbstractCriterionInstance {
      private final NumberRange.IntRange levels;
      private final ItemPredicate item;

      public Instance(EntityPredicate.PredicateArray entityPredicate, ItemPredicate itemPredicate, NumberRange.IntRange intRange) {
         super(EnchantedItemPredicate.TYPE_ID, entityPredicate);
         this.item = itemPredicate;
         this.levels = intRange;
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject json = super.serialize(context);
         json.add("item", this.item.toJson());
         json.add("levels", this.levels.toJson());
         return json;
      }

      public boolean matches(ItemStack stack, int enchantmentLevel) {
         // The item test runs first, so the level range is checked only when the stack matches.
         return !this.item.matches(stack) ? false : this.levels.matches(enchantmentLevel);
      }

      /**
       * Builds an instance from the empty player predicate, ItemPredicate.ANY and an unbounded
       * level range.
       */
      public static EnchantedItemPredicate.Instance any() {
         return new EnchantedItemPredicate.Instance(EntityPredicate.PredicateArray.EMPTY, ItemPredicate.ANY, NumberRange.IntRange.UNBOUNDED);
      }
   }
}
