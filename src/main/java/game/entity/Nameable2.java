/*
 * Only getName is required. With the defaults there is no custom name, so hasCustomName is false
 * and the display name is the plain name.
 */
package game.entity;

/**
 * Something with a name that a custom name may replace.
 */
public interface Nameable2 {
   TextComponent getName();

   default TextComponent getCustomName() {
      return null;
   }

   default boolean hasCustomName() {
      return this.getCustomName() != null;
   }

   default TextComponent getDisplayName() {
      return this.getName();
   }
}
