/*
 * Holds child loot entries and one predicate that the subclass's combine makes from them, once, in
 * the constructor. expand tests this entry's own conditions first and only then asks the combined
 * predicate. validate checks the conditions, then each child under a path naming its index. The
 * serializer factory handles the children as an array, so a subclass supplies only its
 * constructor.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.function.Consumer;

/**
 * Loot entry made of other entries. When its own conditions hold, its entries are expanded as the
 * subclass combines them.
 */
public abstract class ConditionalNode extends ConditionalGroup {
   protected final ConditionalGroup[] entries;
   private final ExpansionPredicate combined;

   protected ConditionalNode(ConditionalGroup[] entries, LootCondition[] conditions) {
      super(conditions);
      this.entries = entries;
      // combine runs inside this constructor, before the subclass constructor body. It should use
      // only the array it is given, not fields the subclass sets.
      this.combined = this.combine(entries);
   }

   @Override
   public void validate(ContextBuilder builder) {
      super.validate(builder);

      for (int i = 0; i < this.entries.length; ++i) {
         // Child i is checked under the suffix .entries[i], so a report about the third child
         // names .entries[2].
         this.entries[i].validate(builder.withSuffix(".entries[" + i + "]"));
      }
   }

   protected abstract ExpansionPredicate combine(ExpansionPredicate[] entries);

   @Override
   public final boolean expand(LootContext context, Consumer<LootSource> consumer) {
      // When the conditions fail, no child is expanded and false is returned.
      return this.matches(context) && this.combined.expand(context, consumer);
   }

   @Override
   public MenuContainer getType() {
      return this.getBehaviorType();
   }

   public abstract MenuContainer getBehaviorType();

   /**
    * Reads and writes the entries under "entries"; the conditions go as for every entry.
    */
   public static <T extends ConditionalNode> ConditionalGroup.ConditionalSerializer<T> createSerializer(ConditionalNode.NodeConstructor<T> constructor) {
      return new ConditionalGroup.ConditionalSerializer<T>() {
         @Override
         public void serializeExtra(JsonObject json, T node, JsonSerializationContext context) {
            json.add("entries", context.serialize(node.entries));
         }

         @Override
         public T create(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
            // The children are read as one array under "entries", each element going through the
            // context's entry deserializer.
            ConditionalGroup[] entries = GsonHelper.getAsObject(json, "entries", context, ConditionalGroup[].class);
            return constructor.create(entries, conditions);
         }
      };
   }

   @FunctionalInterface
   public interface NodeConstructor<T extends ConditionalNode> {
      T create(ConditionalGroup[] entries, LootCondition[] conditions);
   }
}
