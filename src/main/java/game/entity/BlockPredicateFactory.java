package game.entity;

import java.util.function.Predicate;

@FunctionalInterface
public interface BlockPredicateFactory
{
    /**
     * ALWAYS and NEVER ignore the state definition and return constant predicates.
     */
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

    Predicate<BlockStateImpl> getPredicate(StateContainer<Block, BlockStateImpl> definition);
}
