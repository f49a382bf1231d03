/*
 * Builds named properties whose allowed values are Direction2 constants, taken from listed
 * directions, from any collection, or from every constant that passes a filter.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DirectionProperty extends NamedEnumSet<Direction2> {
   protected DirectionProperty(String pName, Collection<Direction2> pValues) {
      super(pName, Direction2.class, pValues);
   }

   /**
    * Lists.newArrayList copies the varargs into a new list, so later writes to the caller's array
    * do not reach the list handed on.
    */
   public static DirectionProperty of(String pName, Direction2... pDirections) {
      return create(pName, Lists.newArrayList(pDirections));
   }

   public static DirectionProperty create(String pName, Collection<Direction2> pDirections) {
      return new DirectionProperty(pName, pDirections);
   }

   public static DirectionProperty createFiltered(String pName, Predicate<Direction2> pFilter) {
      // Tests each declared Direction2 constant in declaration order. A filter that rejects all of
      // them still gets its empty list passed on to create.
      return create(pName, Arrays.stream(Direction2.values()).filter(pFilter).collect(Collectors.toList()));
   }
}
