/*
 * Loot condition that passes when an EntityPredicate matches a chosen context entity, checked at
 * the context's ORIGIN position in its level. Builders made by create, forEntity and ofPredicate
 * build the condition only when invoked. The nested Serializer maps the predicate and target to
 * and from the JSON keys "predicate" and "entity".
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

public class EntityPredicateCheck implements LootCondition {
    final EntityPredicate predicate;
    /**
     * Selects which entity parameter of the context is tested; the same parameter is reported by
     * getReferencedContextParams.
     */
    final LootContext.EntityTarget target;

    /**
     * Both the target entity and ORIGIN are read from the context; getReferencedContextParams lists both, so
     * a context must supply them.
     */
    public boolean matches(LootContext context) {
        Entity entity = context.getParam(this.target.getParam());
        Vec3 vec3 = context.getParam(LootContextParams.ORIGIN);
        return this.predicate.matches(context.getLevel(), vec3, entity);
    }

    EntityPredicateCheck(EntityPredicate predicate, LootContext.EntityTarget target) {
        this.predicate = predicate;
        this.target = target;
    }

    public static LootCondition.Builder create(LootContext.EntityTarget target, EntityPredicate.Builder builder) {
        return () -> {
            // build() runs each time the returned builder is invoked, so later changes to the
            // builder carry into later conditions.
            return new EntityPredicateCheck(builder.build(), target);
        };
    }

    @Override
    public TypedSerializer getType() {
        return LootConditions.ENTITY_PROPERTIES;
    }

    @Override
    public Set<ParameterHolder<?>> getReferencedContextParams() {
        return ImmutableSet.of(LootContextParams.ORIGIN, this.target.getParam());
    }

    @Override
    public boolean test(Object context) {
        return this.matches((LootContext)context);
    }

    public static class Serializer implements JsonCodec {
        @Override
        public void serialize(JsonObject object, Object value, JsonSerializationContext context) {
            // Casts and forwards to the typed overload below, which writes the same two keys that
            // deserializeEntity reads.
            this.serialize(object, (EntityPredicateCheck)value, context);
        }

        public EntityPredicateCheck deserializeEntity(JsonObject object, JsonDeserializationContext context) {
            EntityPredicate predicate = EntityPredicate.fromJson(object.get("predicate"));
            // The target is decoded through the Gson context as a LootContext.EntityTarget,
            // mirroring how serialize encodes it with context.serialize.
            return new EntityPredicateCheck(predicate, GsonHelper.getAsObject(object, "entity", context, LootContext.EntityTarget.class));
        }

        @Override
        public Object deserialize(JsonObject object, JsonDeserializationContext context) {
            return this.deserializeEntity(object, context);
        }

        public void serialize(JsonObject object, EntityPredicateCheck check, JsonSerializationContext context) {
            object.add("predicate", check.predicate.toJson());
            object.add("entity", context.serialize(check.target));
        }
    }
    public static LootCondition.Builder forEntity(LootContext.EntityTarget target) {
        // Starts from a new EntityPredicate.Builder; see create for when it is built.
        return create(target, EntityPredicate.Builder.builder());
    }

    public static LootCondition.Builder ofPredicate(LootContext.EntityTarget target, EntityPredicate predicate) {
        // The same predicate instance is shared by every condition this builder produces.
        return () -> {
            return new EntityPredicateCheck(predicate, target);
        };
    }

}
