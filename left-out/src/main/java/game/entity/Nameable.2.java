/*
 * Naming contract with defaults: no custom name, so hasCustomName is false and the display name is
 * getName.
 */
package game.entity;

public interface Nameable {
   Component getName();

   default boolean hasCustomName() {
      return this.getCustomName() != null;
   }

   default Component getCustomName() {
      return null;
   }

   default Component getDisplayName() {
      return this.getName();
   }
}
