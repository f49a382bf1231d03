/*
 * Adapts ContainerMenu2 for menus written against the other hook names. Each override forwards to
 * its alias, so subclasses override canInsert or onRemove. An onRemove that skips super also skips
 * ContainerMenu2's own onContentsChanged work.
 */
package game.entity;

/**
 * The container menu under the name that some menus, block entities and screens use; all of its
 * behaviour is in ContainerMenu2.
 */
public abstract class AbstractContainerMenu extends ContainerMenu2 {
   protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
      super(menuType, containerId);
   }

   /*
    * Two more names of ContainerMenu2's hooks that menus of this name override: canInsert is
    * asked as canInteract, and onRemove runs as the menu closes.
    */
   @Override
   public boolean canInteract(Animal player) {
      return this.canInsert(player);
   }

   public boolean canInsert(Animal player) {
      // Every player may use the menu unless a subclass narrows this.
      return true;
   }

   @Override
   public void onContentsChanged(Animal player) {
      this.onRemove(player);
   }

   public void onRemove(Animal player) {
      super.onContentsChanged(player);
   }
}
