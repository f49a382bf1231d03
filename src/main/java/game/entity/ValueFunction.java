/*
 * A callback that maps a stack, level and user to a float.
 */
package game.entity;

public interface ValueFunction {
    float call(ItemStack pStack, WorldBase pLevel, Entity2 pUser);
}
