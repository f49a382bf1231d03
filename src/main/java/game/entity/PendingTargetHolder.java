/*
 * setTarget by default only forwards to grantUsedRecipes, which does nothing, so an implementer
 * overrides one of them to keep or credit the target.
 */
package game.entity;

/**
 * A container that remembers the recipe whose result it last held, so that taking the result can
 * credit the player with that recipe.
 */
public interface PendingTargetHolder {
   default void setTarget(SlotSource<?> target) {
      this.grantUsedRecipes(target);
   }

   default void grantUsedRecipes(SlotSource<?> target) {
   }

   SlotSource<?> getTarget();

   default void stopTracking(Animal player) {
   }

   void clear();
}
