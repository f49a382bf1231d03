/*
 * Adapts transformToArm to the HasArm contract.
 */
package game.entity;

/**
 * A model with arms, which can move the matrix to the pivot of either arm, so that what the arm
 * holds is drawn in its hand.
 */
public interface HasArms extends HasArm {
    void transformToArm(HandSide arm, MatrixStack matrixStack);

    @Override
    default void renderArm(HandSide side, MatrixStack matrices) {
        // Forwards to transformToArm, so implementers write only that method.
        this.transformToArm(side, matrices);
    }
}
