/*
 * A loot function that acts only on player head stacks. It reads the entity named by its target
 * from the loot context and, if that entity is an Animal, writes the entity's game profile under
 * SkullOwner. Any other item, or a missing or non-Animal entity, leaves the stack unchanged. The
 * target's parameter is reported as the single referenced context parameter. Serializer stores the
 * target under the JSON key "entity" and reads it back from there.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.mojang.authlib.GameProfile;

import java.util.Set;

public class SkullOwnerFunction extends ConditionalFunction {
   final LootContext.EntityTarget entity;

   @Override
   public ContainerWrapper getResult() {
      return LootItemFunctions.SKULL_OWNER;
   }

   public SkullOwnerFunction(LootCondition[] conditions, LootContext.EntityTarget entity) {
      super(conditions);
      this.entity = entity;
   }

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      if (stack.getItem() == Items.PLAYER_HEAD) {
         // A null result fails the instanceof check below, so the stack is then returned without
         // any tag change.
         Entity entity = context.getParamOrNull(this.entity.getParam());
         if (entity instanceof Animal) {
            GameProfile gameprofile = ((Animal)entity).getGameProfile();
            // The profile is written into a fresh CompoundTag, and putting it replaces any earlier
            // SkullOwner value on the stack.
            stack.getOrCreateTag().put("SkullOwner", PaletteCodec.writeGameProfile(new CompoundTag(), gameprofile));
         }
      }

      return stack;
   }

   @Override
   public Set<ParameterHolder<?>> getReferencedContextParams() {
      return ImmutableSet.of(entity.getParam());
   }

   public static class Serializer extends ConditionalFunction.Serializer {
      public void serialize(JsonObject json, SkullOwnerFunction function, JsonSerializationContext context) {
         super.serialize(json, function, context);
         json.add("entity", context.serialize(function.entity));
      }

      @Override
      public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
         serialize(json, (SkullOwnerFunction) function, context);
      }

      @Override
      public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
         serialize(json, (SkullOwnerFunction) function, context);
      }

      public SkullOwnerFunction deserialize(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         LootContext.EntityTarget target = GsonHelper.getAsObject(json, "entity", context, LootContext.EntityTarget.class);
         return new SkullOwnerFunction(conditions, target);
      }

      @Override
      public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return deserialize(json, context, conditions);
      }
   }
}
