/*
 * Carries one first-person swing to the modules: pose stack, hand, side, item and swing progress.
 * The fields are fixed at creation, and the private constructor leaves create as the only way to
 * make one.
 */
package game.entity;

/**
 * Sent to the modules before a held item's swing is applied in the first-person view; a module
 * that cancels it keeps the default swing from being applied.
 */
public class ContextualHitEvent extends CancellableModule {
    private final MatrixStack poseStack;
    private final Hand hand;
    private final HandSide side;
    private final ItemStack stack;
    private final float swingProgress;

    private ContextualHitEvent(MatrixStack poseStack, Hand hand, HandSide side, ItemStack stack, float swingProgress) {
        this.poseStack = poseStack;
        this.hand = hand;
        this.side = side;
        this.stack = stack;
        this.swingProgress = swingProgress;
    }

    /**
     * Builds the event from the values of the swing that is about to be applied.
     */
    public static ContextualHitEvent create(MatrixStack poseStack, Hand hand, HandSide side, ItemStack stack, float swingProgress) {
        return new ContextualHitEvent(poseStack, hand, side, stack, swingProgress);
    }
}
