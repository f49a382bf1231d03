/*
 * Pairs a fixed title with a MenuFactory, so it reports that title as its name and passes menu
 * creation straight to the factory.
 */
package game.entity;

public final class NamedMenuProvider implements ShapeHolder {
   private final MenuFactory menuFactory;
   private final TextComponent title;

   public NamedMenuProvider(MenuFactory menuFactory, TextComponent title) {
      this.menuFactory = menuFactory;
      this.title = title;
   }

   @Override
   public TextComponent getDisplayName() {
      return this.title;
   }

   @Override
   public ContainerMenu2 createMenu(int containerId, DataHolder inventory, Animal player) {
      return this.menuFactory.createMenu(containerId, inventory, player);
   }
}
