/*
 * Declares one call that moves the matrix stack to the given arm.
 */
package game.entity;

/**
 * A model that can move the matrix to the pivot of either arm, so that what the arm holds is drawn
 * in its hand.
 */
public interface HasArm {
    void renderArm(HandSide side, MatrixStack matrices);
}
