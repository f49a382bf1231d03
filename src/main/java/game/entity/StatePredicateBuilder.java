/*
 * Builds a predicate over one block's states from per-property conditions. create binds it to a
 * block's state definition, with adds one condition per property, and with rejects any property
 * that the definition lacks. matches accepts a state only if it belongs to that block and passes
 * every condition; test is the raw Predicate entry point that casts and delegates.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Predicate;

public class StatePredicateBuilder implements Predicate
{
    /**
     * Accepts every state, null included.
     */
    public static final Predicate<BlockStateImpl> ALWAYS_TRUE = (state) ->
    {
        return true;
    };
    private final StateContainer<Block, BlockStateImpl> definition;
    /**
     * At most one predicate per property: a second with call for the same property replaces the
     * first.
     */
    private final Map<BlockProperty<?>, Predicate<Object>> conditions = Maps.newHashMap();

    public <V extends Comparable<V>> StatePredicateBuilder with(BlockProperty<V> property, Predicate<Object> predicate)
    {
        // Rejects a foreign property when the predicate is built rather than when it is tested.
        if (!this.definition.getProperties().contains(property))
        {
            throw new IllegalArgumentException(this.definition + " cannot support property " + property);
        }
        else
        {
            this.conditions.put(property, predicate);
            return this;
        }
    }

    @Override
    public boolean test(Object o) 
    {
        // Passing anything other than a BlockStateImpl fails with a ClassCastException.
        return this.matches((BlockStateImpl)o);
    }

    /**
     * Generic helper that binds the property's value type so that getValue can be called on a
     * wildcard key.
     */
    protected <T extends Comparable<T>> boolean checkCondition(BlockStateImpl state, BlockProperty<T> property, Predicate<Object> predicate)
    {
        T t = state.getValue(property);
        return predicate.test(t);
    }

    private StatePredicateBuilder(StateContainer<Block, BlockStateImpl> definition)
    {
        this.definition = definition;
    }

    public static StatePredicateBuilder create(Block block)
    {
        return new StatePredicateBuilder(block.getStateDefinition());
    }

    public boolean matches(BlockStateImpl state)
    {
        // A null state, or a state of any other block, never matches.
        if (state != null && state.getBlock().equals(this.definition.getOwner()))
        {
            // Without conditions, every state of the owning block matches.
            if (this.conditions.isEmpty())
            {
                return true;
            }
            else
            {
                // HashMap order is unspecified, and the check stops at the first failing
                // condition.
                for (Map.Entry<BlockProperty<?>, Predicate<Object>> entry : this.conditions.entrySet())
                {
                    if (!this.checkCondition(state, entry.getKey(), entry.getValue()))
                    {
                        return false;
                    }
                }

                return true;
            }
        }
        else
        {
            return false;
        }
    }
}
