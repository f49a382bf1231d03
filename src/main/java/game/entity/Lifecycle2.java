/*
 * Contract for an object that is ticked and belongs to a RecipeBookGui owner.
 */
package game.entity;

public interface Lifecycle2 {

   void tickLifecycle();

   RecipeBookGui getOwner();
}
