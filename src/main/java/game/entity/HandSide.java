/*
 * Lists the left and right sides; opposite and getOpposite both map each side to the other.
 */
package game.entity;

/**
 * The side of the body that an arm is on.
 */
public enum HandSide {
    LEFT,
    RIGHT;

    public HandSide opposite() {
        return this == LEFT ? RIGHT : LEFT;
    }

    public HandSide getOpposite() {
        return this.opposite();
    }
}
