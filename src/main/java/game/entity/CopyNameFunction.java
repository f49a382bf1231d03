/*
 * Loot function that sets an item stack's hover name from a text component. When an entity target
 * is configured and the loot context holds that entity, the component is resolved on that entity's
 * behalf before use. Otherwise the component is used as is. The Serializer reads and writes the
 * "name" and "entity" JSON keys, and the typed serialize overload does the work for both untyped
 * ones.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;
import java.util.function.UnaryOperator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CopyNameFunction extends ConditionalFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    final TextComponent name;
    final LootContext.EntityTarget entity;

    @Override
    public ItemStack applyFunction(ItemStack stack, LootContext context) {
        // A null name leaves the stack unchanged.
        if (this.name != null) {
            stack.setHoverName(getNameResolver(context, this.entity).apply(this.name));
        }

        return stack;
    }

    @Override
    public Set<ParameterHolder<?>> getReferencedContextParams() {
        // Declares the entity parameter only when a target is set, so a context that has no such
        // entity is not required.
        return this.entity != null ? ImmutableSet.of(this.entity.getParam()) : ImmutableSet.of();
    }

    /**
     * Returns a converter from component to component. It resolves against the target entity when
     * both the target and that entity in the context are present, and otherwise it returns its
     * input unchanged.
     */
    public static UnaryOperator<TextComponent> getNameResolver(LootContext context, LootContext.EntityTarget target) {
        if (target != null) {
            Entity entity = context.getParamOrNull(target.getParam());
            if (entity != null) {
                // Resolution runs through a command source built from the entity, with its
                // permission level set to 2.
                CommandSourceStack source = entity.createCommandSourceStack().withPermissionLevel(2);
                return (component) -> {
                    try {
                        return ComponentUtils.resolve(source, component, entity, 0);
                    } catch (CommandSyntaxException e) {
                        LOGGER.warn("Failed to resolve text component", e);
                        return component;
                    }
                };
            }
        }

        return (component) -> {
            return component;
        };
    }

    @Override
    public ContainerWrapper getResult() {
        return LootItemFunctions.COPY_NAME;
    }

    CopyNameFunction(LootCondition[] conditions, TextComponent name, LootContext.EntityTarget entity) {
        super(conditions);
        this.name = name;
        this.entity = entity;
    }

    public static class Serializer extends ConditionalFunction.Serializer {
        @Override
        public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
            // Casts and hands off to the typed overload, which writes the shared conditions
            // through the superclass and then this function's own fields.
            this.serialize(json, (CopyNameFunction)function, context);
        }

        public CopyNameFunction parseFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
            StyleModifier name = TextComponent.BannerPatternTypes.fromJson(json.get("name"));
            // The "entity" key may be missing, in which case entity is null and no name resolution
            // is attempted.
            LootContext.EntityTarget entity = GsonHelper.getAsObject(json, "entity", (LootContext.EntityTarget)null, context, LootContext.EntityTarget.class);
            return new CopyNameFunction(conditions, name, entity);
        }

        @Override
        public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
            this.serialize(json, (CopyNameFunction)function, context);
        }

        public void serialize(JsonObject json, CopyNameFunction function, JsonSerializationContext context) {
            super.serialize(json, function, context);
            // Null fields are left out here, matching the nulls parseFunction produces for
            // missing keys, so absent values read back as absent.
            if (function.name != null) {
                json.add("name", TextComponent.BannerPatternTypes.toJsonTree(function.name));
            }

            if (function.entity != null) {
                json.add("entity", context.serialize(function.entity));
            }

        }

        @Override
        public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
            return this.parseFunction(json, context, conditions);
        }
    }
}
