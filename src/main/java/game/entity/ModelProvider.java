/*
 * Declares one accessor whose implementations supply an ItemStack layer location.
 */
package game.entity;

public interface ModelProvider {

	ItemStack getLayerLocation();

}
