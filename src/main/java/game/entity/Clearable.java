/*
 * Emptying runs clearContent and then clear, whose default does nothing; tryClear empties only
 * objects that implement this, so it skips null and every other object.
 */
package game.entity;

/**
 * A block entity whose contents can be emptied; the contents are emptied under either name.
 */
public interface Clearable {
   default void clearContent() {
      this.clear();
   }

   default void clear() {
   }

   static void tryClear(Object object) {
      if (object instanceof Clearable) {
         ((Clearable)object).clearContent();
      }
   }
}
