/*
 * A loot function that fills a non-empty item stack's BlockEntityTag with items generated from a
 * list of entry groups. The groups are held in an immutable copy. applyFunction expands each group
 * in order and lets every expanded entry add its stacks to one shared list. It then writes that
 * list into a fresh tag and merges it with any existing BlockEntityTag. Builder gathers the groups
 * before create, and Serializer writes and reads them under the JSON key "entries".
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Arrays;
import java.util.List;

public class SetContentsFunction extends ConditionalFunction {
   final List<ConditionalGroup> entries;

   public static SetContentsFunction.Builder builder() {
      return new SetContentsFunction.Builder();
   }

   @Override
   public void validate(ContextBuilder context) {
      super.validate(context);

      for(int i = 0; i < entries.size(); ++i) {
         // Each group is validated with its index in the context path, so a problem in the third
         // group is reported under .entry[2].
         entries.get(i).validate(context.withSuffix(".entry[" + i + "]"));
      }

   }

   SetContentsFunction(LootCondition[] conditions, List<ConditionalGroup> groups) {
      super(conditions);
      // Copying means later changes to the builder's list or to the array-backed list from
      // deserialize cannot reach this function.
      entries = ImmutableList.copyOf(groups);
   }

   @Override
   public ContainerWrapper getResult() {
      return LootItemFunctions.SET_CONTENTS;
   }

   @Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      // An empty stack is returned as it is, and no tag is created on it.
      if (stack.isEmpty3()) {
         return stack;
      } else {
         DefaultValueList items = DefaultValueList.empty();
         entries.forEach((group) -> {
            group.expand(context, (entry) -> {
               entry.createEntries(EntryFactory.create(items::add), context);
            });
         });
         CompoundTag contents = new CompoundTag();
         InventoryUtil.writeItems(contents, items);
         CompoundTag tag = stack.getOrCreateTag();
         // The merge of the new contents with the stack's current BlockEntityTag replaces that one
         // key, so the other keys in the stack's tag stay in place.
         tag.put("BlockEntityTag", contents.merge(tag.getCompound("BlockEntityTag")));
         return stack;
      }
   }

   public static class Builder extends ConditionalFunction.Builder {
      private final List<ConditionalGroup> entries = Lists.newArrayList();

      protected SetContentsFunction.Builder concreteSelf() {
         return this;
      }

      public SetContentsFunction.Builder addEntry(ConditionalGroup.ConditionBuilder<?> entryBuilder) {
         entries.add(entryBuilder.build2());
         return this;
      }

      @Override
      public CombinableBiFunction create() {
         return new SetContentsFunction(buildConditions(), entries);
      }

      @Override
      protected ConditionalFunction.Builder self() {
         return concreteSelf();
      }
   }

   public static class Serializer extends ConditionalFunction.Serializer {
      public void serialize(JsonObject json, SetContentsFunction function, JsonSerializationContext context) {
         super.serialize(json, function, context);
         json.add("entries", context.serialize(function.entries));
      }

      @Override
      public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
         serialize(json, (SetContentsFunction) function, context);
      }

      @Override
      public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
         serialize(json, (SetContentsFunction) function, context);
      }

      @Override
      public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return deserialize(json, context, conditions);
      }

      public SetContentsFunction deserialize(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         // The "entries" value is read through the Gson context as an array of groups, which keeps
         // the order used for expansion and validation indices.
         ConditionalGroup[] groups = GsonHelper.getAsObject(json, "entries", context, ConditionalGroup[].class);
         return new SetContentsFunction(conditions, Arrays.asList(groups));
      }
   }
}
