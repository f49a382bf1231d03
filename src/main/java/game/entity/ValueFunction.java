package game.entity;

/**
 * Single-method interface that computes a float from a stack, a level and a user.
 */
public interface ValueFunction {
    float call(ItemStack pStack, Level pLevel, LivingEntity5 pUser);
}
