/*
 * Reuses the minecart model and part lookup for the chest minecart, with shadow radius 0.5.
 */
package game.entity;

public class ChestMinecartRenderer extends MinecartRenderer {
	public ChestMinecartRenderer() {
		super(EntityType.CHEST_MINECART, "chest_minecart", 0.5F);
	}
}
