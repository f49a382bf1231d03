/*
 * Lets an entity supply the item stack it is drawn as.
 */
package game.entity;

/**
 * An entity that is drawn as the item it holds.
 */
public interface RendersAsItem {
   ItemStack getItem();
}
