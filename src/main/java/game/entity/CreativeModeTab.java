/*
 * Builds a WeightedSet with zero for its int and float, false for the third flag and an empty
 * list, and passes the two flags through. It also keeps its own copies of the flags for the
 * getters.
 */
package game.entity;

/**
 * What an item's builder is given through tab: an item that has one can be eaten (Item.use,
 * getUseAnimation). isEnabled lets it be eaten whatever the player's hunger; isSilent makes the
 * use short. These are the food properties of WeightedSet; an item given only these two restores no
 * food.
 */
public class CreativeModeTab extends WeightedSet {
   private final boolean enabled;
   private final boolean silent;

   public CreativeModeTab(boolean enabled, boolean silent) {
      // A new list is made for each tab, so tabs never share one.
      super(0, 0.0F, false, enabled, silent, new java.util.ArrayList<>());
      this.enabled = enabled;
      this.silent = silent;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isSilent() {
      return this.silent;
   }
}
