/*
 * Builds block-state predicates in two steps: a factory takes a block's state definition and only
 * then returns a predicate over that block's states. Two constant factories accept or reject every
 * state regardless of the definition. The nested Gson deserializer turns each entry of a JSON
 * object into one factory and hands the list to CompositePredicate. Property lookup and value
 * parsing wait until getPredicate is called with a definition.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

@FunctionalInterface
public interface BlockPredicateFactory
{
    BlockPredicateFactory ALWAYS = (definition) ->
    {
        return (state) ->
        {
            return true;
        };
    };
    BlockPredicateFactory NEVER = (definition) ->
    {
        return (state) ->
        {
            return false;
        };
    };

    /**
     * Called with a block's state definition, so that property names can be resolved against that
     * block.
     */
    Predicate<BlockStateImpl> getPredicate(StateContainer<Block, BlockStateImpl> definition);

    /**
     * Reads the condition of a multipart part: an object whose entries each name a property and
     * the value it must have; a state passes when all of them hold.
     */
    class Deserializer implements JsonDeserializer<BlockPredicateFactory>
    {
        @Override
        public BlockPredicateFactory deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            List<BlockPredicateFactory> list = Lists.newArrayList();

            // Gson's getAsJsonObject throws when the condition is not a JSON object.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet())
            {
                String name = entry.getKey();
                String value = entry.getValue().getAsString();
                // Each lambda captures its own name and value, and resolves the property only once
                // a definition is supplied.
                list.add((definition) -> hasValue(definition.getProperty(name), value));
            }

            return new CompositePredicate(list);
        }

        private static <T extends Comparable<T>> Predicate<BlockStateImpl> hasValue(BlockProperty<T> property, String value)
        {
            // The value string is parsed once per getPredicate call, not on every test; if it does
            // not parse, expected is null.
            T expected = property.getValue(value).orElse(null);
            return (state) ->
            {
                // With a null expected value, Objects.equals matches only a state whose value is
                // itself null.
                return Objects.equals(state.getValue(property), expected);
            };
        }
    }
}
