package game.entity;

/**
 * What an item's builder is given through tab: an item that has one can be eaten (Item.use,
 * getUseAnimation). isEnabled lets it be eaten whatever the player's hunger; isSilent makes the
 * use short.
 */
public class CreativeModeTab {
   private final boolean enabled;
   private final boolean silent;

   public CreativeModeTab(boolean enabled, boolean silent) {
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
