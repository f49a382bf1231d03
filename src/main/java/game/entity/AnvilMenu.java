/*
 * Wraps ContainerMenu2 with the ANVIL menu type and stores only the item name that callers set.
 */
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

   /** Opened at an anvil in the level, for the player whose inventory is given. */
   public AnvilMenu(int containerId, DataHolder playerInventory, WorldAccess access) {
      // The inventory and access arguments are dropped; only the container id reaches the menu.
      this(containerId);
   }

   /**
    * The next repair cost of an item: the cost doubled.
    */
   public static int doubleValue(int cost) {
      // Example: 5 becomes 10. A cost above Integer.MAX_VALUE / 2 wraps to a negative value.
      return cost * 2;
   }

   public void setItemName(String itemName) {
      this.itemName = itemName;
   }
}
