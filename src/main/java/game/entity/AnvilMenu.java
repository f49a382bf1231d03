package game.entity;

/**
 * Stand-in for the anvil's menu on the server, which is not rebuilt here: it keeps the name that
 * the player types for the item, and works out no repair or cost.
 */
public class AnvilMenu extends ContainerMenu2 {
   private String itemName;

   public AnvilMenu(int containerId) {
      super(MenuType.ANVIL, containerId);
   }

   public void setItemName(String itemName) {
      this.itemName = itemName;
   }
}
