/*
 * A conditional loot function that writes lore lines into an item's display/Lore list, either
 * appending them or replacing what is there. Each stored text component passes through a name
 * resolver built from the loot context and the optional entity target, is turned into JSON, and is
 * stored as a string tag. The nested Serializer writes replace, lore and entity to JSON and reads
 * them back. When reading, replace defaults to false and entity may be absent.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;

public class SetLoreFunction extends ConditionalFunction {
   /**
    * When true, existing lore lines are cleared before the new ones are added.
    */
   final boolean replace;
   final List<TextComponent> lore;
   /**
    * May be null, in which case no context parameter is declared and the resolver gets a null
    * target.
    */
   final LootContext.EntityTarget entity;

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      // Missing tags are created only when there is lore to add. An empty lore list with replace
      // set still clears an existing Lore list, but never creates one.
      NbtList loreTag = this.getOrCreateLore(stack, !this.lore.isEmpty());
      if (loreTag != null) {
         if (this.replace) {
            loreTag.clear();
         }

         UnaryOperator<TextComponent> resolver = CopyNameFunction.getNameResolver(context, this.entity);
         // New lines are appended in list order after any kept ones.
         this.lore.stream().map(resolver).map(TextComponent.Serializer::toJson).map(StringTag::valueOf).forEach(loreTag::add);
      }

      return stack;
   }

   @Override
   public ContainerWrapper getResult() {
      return game.entity.LootItemFunctions.SET_LORE;
   }

   /**
    * Walks from the item tag to display and then to Lore, checking each entry's tag type before
    * reading it. Each missing level is created only when create is true; otherwise null is
    * returned at the first gap. An entry of the wrong type is replaced by a new empty one when
    * creating.
    */
   private NbtList getOrCreateLore(ItemStack stack, boolean create) {
      CompoundTag tag;
      if (stack.hasTag()) {
         tag = stack.getTag();
      } else {
         if (!create) {
            return null;
         }

         tag = new CompoundTag();
         stack.setTag(tag);
      }

      CompoundTag display;
      if (tag.contains("display", 10)) {
         display = tag.getCompound("display");
      } else {
         if (!create) {
            return null;
         }

         display = new CompoundTag();
         tag.put("display", display);
      }

      if (display.contains("Lore", 9)) {
         return display.getList("Lore", 8);
      } else if (create) {
         NbtList loreTag = new NbtList();
         display.put("Lore", loreTag);
         return loreTag;
      } else {
         return null;
      }
   }

   public SetLoreFunction(LootCondition[] conditions, boolean replace, List<TextComponent> lore, LootContext.EntityTarget entity) {
      super(conditions);
      this.replace = replace;
      // An immutable copy, so later changes to the caller's list do not affect this function.
      this.lore = ImmutableList.copyOf(lore);
      this.entity = entity;
   }

   @Override
   public Set<ParameterHolder<?>> getReferencedContextParams() {
      // Declares the entity target's context parameter only when a target is set.
      return this.entity != null ? ImmutableSet.of(this.entity.getParam()) : ImmutableSet.of();
   }

   public static class Serializer extends ConditionalFunction.Serializer {
      @Override
      public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
         // Both general overloads cast to SetLoreFunction, so any other function type throws
         // ClassCastException.
         this.serialize(json, (SetLoreFunction) function, context);
      }

      public void serialize(JsonObject json, SetLoreFunction function, JsonSerializationContext context) {
         super.serialize(json, function, context);
         json.addProperty("replace", function.replace);
         JsonArray loreArray = new JsonArray();

         for (TextComponent line : function.lore) {
            loreArray.add(TextComponent.Serializer.toJsonTree(line));
         }

         json.add("lore", loreArray);
         if (function.entity != null) {
            json.add("entity", context.serialize(function.entity));
         }

      }

      @Override
      public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
         this.serialize(json, (SetLoreFunction) function, context);
      }

      public SetLoreFunction deserializeSetLore(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         boolean replace = GsonHelper.getAsBoolean(json, "replace", false);
         // Each element of the "lore" array becomes a text component, kept in order in an
         // immutable list.
         List<TextComponent> lore = Streams.stream(GsonHelper.getAsJsonArray(json, "lore")).map(TextComponent.Serializer::fromJson).collect(ImmutableList.toImmutableList());
         // entity is null when absent; otherwise it is deserialised through the context as an
         // EntityTarget.
         LootContext.EntityTarget entity = GsonHelper.getAsObject(json, "entity", (LootContext.EntityTarget) null, context, LootContext.EntityTarget.class);
         return new SetLoreFunction(conditions, replace, lore, entity);
      }

      @Override
      public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return this.deserializeSetLore(json, context, conditions);
      }
   }
}
