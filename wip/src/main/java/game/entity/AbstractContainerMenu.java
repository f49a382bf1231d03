package game.entity;

/**
 * The container menu under the name that some menus, block entities and screens use; all of its
 * behaviour is in ContainerMenu2.
 */
public abstract class AbstractContainerMenu extends ContainerMenu2 {
   protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
      super(menuType, containerId);
   }
}
