/*
 * Loot condition that checks the context's TOOL parameter against an item predicate.
 * getReferencedContextParams declares TOOL as its single input, and test casts its argument to a
 * LootContext before handing it to matches. The Serializer stores the predicate under the JSON key
 * "predicate" and reads it back from the same key.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

/**
 * Passes only when the context holds a TOOL value and the item predicate accepts it.
 */
public class EntityPredicateCondition implements LootCondition {
    final ItemPredicate predicate;

    @Override
    public TypedSerializer getType() {
        return LootConditions.TOOL_CHECK;
    }

    @Override
    public Set<ParameterHolder<?>> getReferencedContextParams() {
        // TOOL is the only parameter this condition reads.
        return ImmutableSet.of(LootContextParams.TOOL);
    }

    public EntityPredicateCondition(ItemPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean test(Object context) {
        // The cast fails with ClassCastException if the argument is not a LootContext.
        return this.matches((LootContext)context);
    }

    public boolean matches(LootContext context) {
        ItemStack stack = context.getParamOrNull(LootContextParams.TOOL);
        // When TOOL is absent, the condition is false and the predicate is never consulted.
        return stack != null && this.predicate.matches(stack);
    }

    public static Builder builder(ItemPredicate.Builder predicateBuilder) {
        // The returned builder calls predicateBuilder.build() each time it runs, so every
        // condition it makes gets a freshly built predicate.
        return () -> {
            return new EntityPredicateCondition(predicateBuilder.build());
        };
    }

    public static class Serializer implements JsonCodec {
        @Override
        public void serialize(JsonObject json, Object condition, JsonSerializationContext context) {
            this.serialize(json, (EntityPredicateCondition)condition, context);
        }

        public void serialize(JsonObject json, EntityPredicateCondition condition, JsonSerializationContext context) {
            json.add("predicate", condition.predicate.toJson());
        }

        @Override
        public Object deserialize(JsonObject json, JsonDeserializationContext context) {
            return this.createFromJson(json, context);
        }

        public EntityPredicateCondition createFromJson(JsonObject json, JsonDeserializationContext context) {
            // Reads the same key that serialize writes.
            ItemPredicate predicate = ItemPredicate.fromJson(json.get("predicate"));
            return new EntityPredicateCondition(predicate);
        }
    }
}
