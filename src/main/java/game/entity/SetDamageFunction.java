/*
 * Loot function whose only state is the damage range. The range is set at construction and stored
 * in JSON under the key "damage" by the nested Serializer. builder and create are two names for
 * the same way of making one in code.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

/**
 * Loot function that gives a damageable stack a random share of its durability as damage, drawn
 * from the range; other stacks come back unchanged.
 */
public class SetDamageFunction extends ConditionalFunction {
   final FloatRange2 damage;

   SetDamageFunction(LootCondition[] conditions, FloatRange2 damage) {
      super(conditions);
      this.damage = damage;
   }

   @Override
   public ContainerWrapper getResult() {
      return LootItemFunctions.SET_DAMAGE;
   }

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      if (stack.isDamageableItem()) {
         float share = this.damage.randomFloat(context.getRandom());
         // The drawn share scales the maximum damage and is floored: a share of 0.5 on a stack
         // whose maximum is 251 gives floor(125.5) = 125. The stack is changed in place and the
         // same object is returned.
         stack.setDamageValue(MathHelper.floor(share * (float)stack.getMaxDamage()));
      }

      return stack;
   }

   public static ConditionalFunction.Builder<?> builder(FloatRange2 damage) {
      return builder((conditions) -> {
         return new SetDamageFunction(conditions, damage);
      });
   }

   public static ConditionalFunction.Builder<?> create(FloatRange2 damage) {
      return builder(damage);
   }

   public static class Serializer extends ConditionalFunction.Serializer<SetDamageFunction> {
      @Override
      public void serialize(JsonObject json, SetDamageFunction function, JsonSerializationContext context) {
         super.serialize(json, function, context);
         json.add("damage", new FloatRange2.Serializer().toJson(function.damage, FloatRange2.class, context));
      }

      @Override
      public SetDamageFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return new SetDamageFunction(conditions, new FloatRange2.Serializer().fromJson(json.get("damage"), FloatRange2.class, context));
      }
   }
}
