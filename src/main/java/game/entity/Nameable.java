package game.entity;

/**
 * Something that has a connection and can take a custom name.
 */
public interface Nameable {
	Connection getInventory();

	void setCustomName(TextComponent name);
}
