/*
 * Strategies that turn a collection of keys into groups of requirement keys, following the
 * collection's iteration order: for keys a and b, ONE_PER_ELEMENT yields [[a],[b]] and
 * SINGLE_ARRAY yields [[a,b]].
 */
package game.entity;

import java.util.Collection;

public interface RequirementCreator {
   RequirementCreator ONE_PER_ELEMENT = (set) -> {
      String[][] astring = new String[set.size()][];
      int i = 0;

      for(String s : set) {
         astring[i++] = new String[]{s};
      }

      return astring;
   };
   RequirementCreator SINGLE_ARRAY = (set) -> {
      return new String[][]{set.toArray(new String[0])};
   };

   String[][] createRequirements(Collection<String> pKeys);
}
