/*
 * Builds a container menu for an id, inventory and player.
 */
package game.entity;

@FunctionalInterface
public interface MenuFactory {
	ContainerMenu2 createMenu(int id, DataHolder inventory, Animal player);
}
