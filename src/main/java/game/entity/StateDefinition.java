package game.entity;

import java.util.Map;
import java.util.function.Function;

/**
 * The state container under the name that part of the code uses for it. Its nested StateBuilder
 * is StateContainer.StateBuilder.
 */
public class StateDefinition<O, S extends AbstractStateHolder<O, S>> extends StateContainer<O, S> {
   protected StateDefinition(Function<O, S> defaultState, O owner, StateContainer.Factory<O, S> factory, Map<String, BlockProperty<?>> properties) {
      super(defaultState, owner, factory, properties);
   }
}
