package game.entity;

/**
 * Something that has an inventory and can take a custom name.
 */
public interface Nameable {
	Container getInventory();

	void setCustomName(TextComponent name);
}
