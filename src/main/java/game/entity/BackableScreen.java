/*
 * A screen that remembers the screen it was opened from and the settings it edits, and returns to
 * that earlier screen when closed. A static helper reads the condition entries of whichever list
 * widget is under the cursor.
 */
package game.entity;

import java.util.List;
import java.util.Optional;

public class BackableScreen extends Screen {
   protected final Screen previousScreen;
   protected final GameSettings parentPanel;
   /** The same settings as parentPanel, under the name the language screen reads. */
   protected final GameSettings options;

   public BackableScreen(Screen previousScreen, GameSettings parentPanel, TextComponent titleIn) {
      super(titleIn);
      this.previousScreen = previousScreen;
      this.parentPanel = parentPanel;
      this.options = parentPanel;
   }

   @Override
   public void closeScreen() {
      this.minecraft.setScreen(this.previousScreen);
   }

   @Override
   public void onClose() {
      ((GameSettings)this.minecraft.options[67]).save();
   }

   /**
    * Returns null in two cases: no widget is hovered or the hovered one is not an EntryProvider,
    * or the provider's Optional of entries is empty.
    */
   public static List<Condition> getBlockEntityItems(ButtonListWidget m, int x, int y) {
      Optional optional = m.findHoveredWidget(x, y);
      if (optional.isPresent() && optional.get() instanceof EntryProvider) {
         return ((EntryProvider)optional.get()).getEntries().orElse((List<Condition>)null);
      } else {
         return null;
      }
   }
}
