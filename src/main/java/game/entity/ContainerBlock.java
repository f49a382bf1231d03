/*
 * A button with a tooltip that holds one DetailOption, given at construction and never replaced,
 * and exposes it as both its option and its source of condition entries.
 */
package game.entity;

import java.util.List;
import java.util.Optional;

public class ContainerBlock extends TooltipButton implements EntryProvider, DetailOptionSource {
   private final DetailOption container;

   public ContainerBlock(int x, int y, int width, int height, DetailOption option, TextComponent message, TooltipButton.PressAction onPress) {
      super(x, y, width, height, message, onPress);
      container = option;
   }

   @Override
   public DetailOption getOption() {
      return container;
   }

   @Override
   public Optional<List<Condition>> getEntries() {
      // The entries are exactly the held option's conditions, so an empty Optional means that
      // option has none.
      return container.getConditions();
   }

   public DetailOption getContainer() {
      return container;
   }
}
