/*
 * Models the four quarter turns about the vertical axis and how they act on directions, on
 * positions around a ring, and on each other. Each constant carries a Transform that getTransform
 * returns. compose adds two turns, rotate maps a Direction2, and rotateIndex shifts an index. The
 * random helpers either pick one turn or shuffle all four.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Rotations about the vertical axis, each paired with its Transform.
 */
public enum BlockRotation {
	NONE(Transform.IDENTITY),
	CLOCKWISE_90(Transform.ROT_90_Y_NEG),
	CLOCKWISE_180(Transform.ROT_180_FACE_XZ),
	COUNTERCLOCKWISE_90(Transform.ROT_90_Y_POS);

    private final Transform transform;

    public Transform getTransform() {
        return this.transform;
    }

    /**
     * values() returns a fresh array each call, so the shuffled list is a new mutable list that
     * callers may change.
     */
    public static List<BlockRotation> shuffledCopy(Random rand) {
        List<BlockRotation> list = Lists.newArrayList(BlockRotation.values());
        Collections.shuffle(list, rand);
        return list;
    }

    public static BlockRotation pickRandom(Random rand) {
        // Draws one of the four constants through ArrayUtil.pick with the given Random.
        return ArrayUtil.pick(BlockRotation.values(), rand);
    }

    private BlockRotation(Transform transform) {
        this.transform = transform;
    }

    /**
     * Shifts a position on a ring of sideLength slots by a quarter turn per step. For example,
     * with sideLength 16, CLOCKWISE_90 maps 14 to (14 + 4) % 16 = 2. sideLength must not be zero,
     * and a negative sides value can give a negative result.
     */
    public int rotateIndex(int sides, int sideLength) {
        switch (this) {
        case CLOCKWISE_180:
            // A half ring: with sideLength 16, 3 becomes (3 + 8) % 16 = 11.
            return (sides + sideLength / 2) % sideLength;
        case COUNTERCLOCKWISE_90:
            // Multiplying before dividing keeps three quarters exact for multiples of 4:
            // sideLength 16 gives 48 / 4 = 12, so 14 becomes 26 % 16 = 10. Integer division rounds
            // down otherwise, so sideLength 6 shifts by 1, 3 or 4.
            return (sides + sideLength * 3 / 4) % sideLength;
        case CLOCKWISE_90:
            return (sides + sideLength / 4) % sideLength;
        default:
            return sides;
        }
    }

    /**
     * Adds rotationSteps onto this rotation. For example, CLOCKWISE_90 composed with CLOCKWISE_180
     * gives COUNTERCLOCKWISE_90. Each inner switch returns for all four constants; a case left out
     * would fall into the next outer case.
     */
    public BlockRotation compose(BlockRotation rotationSteps) {
        // The outer switch is on the added step and the inner one on this rotation. Each table is
        // the one before it shifted by one more quarter turn, because four quarter turns return to
        // NONE.
        switch (rotationSteps) {
        case CLOCKWISE_90:
            switch (this) {
            case NONE:
                return CLOCKWISE_90;
            case CLOCKWISE_90:
                return CLOCKWISE_180;
            case CLOCKWISE_180:
                return COUNTERCLOCKWISE_90;
            case COUNTERCLOCKWISE_90:
                return NONE;
            }
        case CLOCKWISE_180:
            switch (this) {
            case NONE:
                return CLOCKWISE_180;
            case CLOCKWISE_90:
                return COUNTERCLOCKWISE_90;
            case CLOCKWISE_180:
                return NONE;
            case COUNTERCLOCKWISE_90:
                return CLOCKWISE_90;
            }
        case COUNTERCLOCKWISE_90:
            switch (this) {
            case NONE:
                return COUNTERCLOCKWISE_90;
            case CLOCKWISE_90:
                return NONE;
            case CLOCKWISE_180:
                return CLOCKWISE_90;
            case COUNTERCLOCKWISE_90:
                return CLOCKWISE_180;
            }
        // Composing with NONE leaves this rotation unchanged.
        case NONE:
        }
        return this;
    }

    public Direction2 rotate(Direction2 direction) {
        // Directions on the Y axis lie on the rotation axis, so they never change.
        if (direction.getAxis() == Direction2.Axis.Y) {
            return direction;
        } else {
            switch (this) {
            case CLOCKWISE_90:
                return direction.rotateClockwise();
            case CLOCKWISE_180:
                // A half turn maps any horizontal direction to its opposite.
                return direction.getOpposite();
            case COUNTERCLOCKWISE_90:
                return direction.rotateCounterClockwise();
            case NONE:
            default:
                return direction;
            }
        }
    }
}
