/*
 * Has default members only. An implementer reads no parameters unless it overrides
 * getReferencedContextParams, and validate just hands this object to the tracker's apply.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * A part of a loot table that reads parameters of the roll; the validator checks that the roll
 * provides them.
 */
public interface Combinable {
   default Set<ParameterHolder<?>> getReferencedContextParams() {
      return ImmutableSet.of();
   }

   default void validate(ContextBuilder tracker) {
      tracker.apply(this);
   }
}
