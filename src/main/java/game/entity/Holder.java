/*
 * Declares one accessor, getInventory, that returns a VillagerData.
 */
package game.entity;

public abstract interface Holder {
	abstract VillagerData getInventory();
}
