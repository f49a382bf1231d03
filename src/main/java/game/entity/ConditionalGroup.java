/*
 * Supplies the shared base for a group of loot conditions: it stores the condition array and, once
 * at construction, combines it into a single predicate that passes only when every condition
 * passes. ConditionBuilder collects conditions one at a time, with chaining through a self-typed
 * getSelf, and turns them into the array a concrete group's build uses. ConditionalSerializer
 * writes the array under "conditions" and reads it back, leaving the rest of the JSON to
 * subclasses through serializeExtra and create.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.ArrayUtils;

public abstract class ConditionalGroup implements ExpansionPredicate {

    // All conditions combined into a single test
    private final Predicate<LootContext> predicate;
    /**
     * The same array is used both for validation and for serialization, and it also feeds the
     * combined predicate.
     */
    protected final LootCondition[] conditions;

    protected final boolean matches(LootContext context) {
        return this.predicate.test(context);
    }

    /**
     * The predicate is built once from the array passed in here, and matches uses that prebuilt
     * predicate on each call.
     */
    protected ConditionalGroup(LootCondition[] conditions) {
        this.conditions = conditions;
        this.predicate = LootConditions.allOf(conditions);
    }

    public abstract MenuContainer getType();

    /**
     * Each condition is validated under its own index suffix, so the third condition reports under
     * ".condition[2]".
     */
    public void validate(ContextBuilder builder) {
        for (int x = 0; x < this.conditions.length; x++) {
            this.conditions[x].validate(builder.withSuffix(".condition[" + x + "]"));
        }
    }

    public static abstract class ConditionBuilder<T extends ConditionBuilder<T>> implements Factory {

        /**
         * Each builder is built into a condition the moment it is added, so later changes to that
         * builder do not reach this list.
         */
        private final List<LootCondition> conditions = Lists.newArrayList();

        @Override
        public Object create(LootCondition.Builder builder) {
            return this.addCondition(builder);
        }

        public T addCondition(LootCondition.Builder builderIn) {
            this.conditions.add(builderIn.build());
            return this.getSelf();
        }

        protected abstract T getSelf();

        /**
         * getSelf under the name that some builders give it.
         */
        protected T getThis() {
            return this.getSelf();
        }

        /**
         * Combines this builder with the one given into a composite builder; this builder's own
         * conditions are left as they are.
         */
        public CompositeNode.CompositeBuilder or(ConditionBuilder<?> node) {
            return new CompositeNode.CompositeBuilder(this, node);
        }

        /**
         * With no conditions added this gives a zero-length array, so the combined predicate is
         * built from an empty array.
         */
        protected LootCondition[] buildConditions() {
            return this.conditions.toArray(new LootCondition[0]);
        }

        /**
         * end, unwrap and build3 all return getSelf, so each of them gives back the same builder
         * for further chaining.
         */
        public final T end() {
            return this.getSelf();
        }

        public abstract ConditionalGroup build();

        /**
         * build under the name that the composite and contents builders use.
         */
        public ConditionalGroup build2() {
            return this.build();
        }

        @Override
        public Object unwrap() {
            return this.end();
        }

        @Override
        public Object build3() {
            return this.unwrap();
        }

    }

    public static abstract class ConditionalSerializer<T extends ConditionalGroup> implements JsonCodec {

        /**
         * The "conditions" key is left out when the array is null or empty, and subclass fields
         * are written after it in either case.
         */
        public final void serialize(JsonObject object, T groupIn, JsonSerializationContext context) {
            if (!ArrayUtils.isEmpty(groupIn.conditions)) {
                object.add("conditions", context.serialize(groupIn.conditions));
            }

            this.serializeExtra(object, groupIn, context);
        }

        public final T fromJson(JsonObject object, JsonDeserializationContext deserializationContext) {
            // A missing "conditions" key reads as an empty array, so a group saved with no
            // conditions reads back with a zero-length array.
            LootCondition[] conditions = GsonHelper.getAsObject(object, "conditions", new LootCondition[0], deserializationContext, LootCondition[].class);
            return this.create(object, deserializationContext, conditions);
        }

        public abstract void serializeExtra(JsonObject object, T groupIn, JsonSerializationContext context);

        public abstract T create(JsonObject object, JsonDeserializationContext deserializationContext, LootCondition[] conditions);

        @Override
        public Object deserialize(JsonObject object, JsonDeserializationContext context) {
            return this.fromJson(object, context);
        }

        @Override
        public void serialize(JsonObject object, Object groupIn, JsonSerializationContext context) {
            // Casts to the subclass type and routes to the typed serialize, so the untyped
            // JsonCodec entry point writes the same JSON.
            this.serialize(object, (T)((ConditionalGroup)groupIn), context);
        }

    }

}
