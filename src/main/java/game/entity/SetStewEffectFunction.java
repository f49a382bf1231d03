/*
 * Loot function holding an ordered map from effect to duration range. The builder collects effects
 * in insertion order, and the constructor freezes that order in an immutable copy. The Serializer
 * writes and reads the map as an "effects" array of objects with "type" and "duration". Only
 * suspicious stew is changed; any other item passes through.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Loot function that gives a suspicious stew one of the listed effects, picked at random, with a
 * duration drawn from that effect's range. Other stacks come back unchanged.
 */
public class SetStewEffectFunction extends ConditionalFunction {
   /**
    * The map is immutable, so it cannot change after construction; its iteration order decides the
    * order in the JSON.
    */
   final Map<ItemIcon, FloatRange2> effects;

   SetStewEffectFunction(LootCondition[] conditions, Map<ItemIcon, FloatRange2> effects) {
      super(conditions);
      this.effects = ImmutableMap.copyOf(effects);
   }

   @Override
   public ContainerWrapper getResult() {
      return LootItemFunctions.SET_STEW_EFFECT;
   }

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      // The empty check keeps nextInt from being called with 0, which throws
      // IllegalArgumentException.
      if (stack.getItem() == Items.SUSPICIOUS_STEW && !this.effects.isEmpty()) {
         Random random = context.getRandom();
         // Copying the keys gives an indexable list, so every listed effect is equally likely
         // whatever its duration range.
         List<ItemIcon> list = ImmutableList.copyOf(this.effects.keySet());
         ItemIcon effect = list.get(random.nextInt(list.size()));
         // The drawn duration is floored, so a roll of 7.9 becomes 7.
         int duration = MathHelper.floor(this.effects.get(effect).randomFloat(random));
         StewEffects.addEffect(stack, effect, duration);
      }

      return stack;
   }

   public static SetStewEffectFunction.Builder stewEffect() {
      return new SetStewEffectFunction.Builder();
   }

   public static class Builder extends ConditionalFunction.Builder<SetStewEffectFunction.Builder> {
      private final Map<ItemIcon, FloatRange2> effects = Maps.newLinkedHashMap();

      @Override
      protected SetStewEffectFunction.Builder self() {
         return this;
      }

      public SetStewEffectFunction.Builder withEffect(ItemIcon effect, FloatRange2 duration) {
         // Adding the same effect twice keeps its first position in the map but replaces its
         // duration.
         this.effects.put(effect, duration);
         return this;
      }

      @Override
      public CombinableBiFunction create() {
         return new SetStewEffectFunction(this.buildConditions(), this.effects);
      }
   }

   /**
    * Writes each effect's registry name with its duration range under "effects".
    */
   public static class Serializer extends ConditionalFunction.Serializer<SetStewEffectFunction> {
      @Override
      public void serialize(JsonObject json, SetStewEffectFunction function, JsonSerializationContext context) {
         super.serialize(json, function, context);
         JsonArray array = new JsonArray();
         function.effects.forEach((effect, duration) -> {
            JsonObject entry = new JsonObject();
            // Each effect is written by its registry name, which createFunction resolves back
            // through Registry3.MOB_EFFECT.
            entry.addProperty("type", Registry3.MOB_EFFECT.getKey(effect).toString());
            entry.add("duration", new FloatRange2.Serializer().toJson(duration, FloatRange2.class, context));
            array.add(entry);
         });
         json.add("effects", array);
      }

      @Override
      public SetStewEffectFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         Map<ItemIcon, FloatRange2> effects = Maps.newLinkedHashMap();
         // A missing "effects" key yields an empty map, which gives a function that never changes
         // a stew.
         if (json.has("effects")) {
            for (JsonElement element : GsonHelper.getAsJsonArray(json, "effects")) {
               JsonObject entry = GsonHelper.convertToJsonObject(element, "effect");
               ItemIcon effect = Registry3.MOB_EFFECT.get(new ResourceLocation(GsonHelper.getAsString(entry, "type")));
               // A type repeated in the array overwrites the earlier duration.
               effects.put(effect, new FloatRange2.Serializer().fromJson(entry.get("duration"), FloatRange2.class, context));
            }
         }

         return new SetStewEffectFunction(conditions, effects);
      }
   }
}
