/*
 * Holds actions created before start-up and runs them all once initializeAll is called; after
 * that, register runs each new action at once.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReflectorRegistry {
   private static final List<Action> registry = Collections.synchronizedList(new ArrayList());
   private static boolean initialized = false;

   // Queues the action until initializeAll has run; afterwards executes it at once.
   protected static void register(Action action) {
      if (!initialized) {
         registry.add(action);
      } else {
         action.execute();
      }
   }

   public static void initializeAll() {
      // Later calls do nothing.
      if (!initialized) {
         for (Action action : registry) {
            action.execute();
         }

         initialized = true;
      }
   }
}
