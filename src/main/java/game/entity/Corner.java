/*
 * Holds only one constant, so no turn is ever chosen.
 */
package game.entity;

/**
 * How a model is turned when it is baked; X0_Y0 leaves it as it is.
 */
public enum Corner implements RotationContainer {
   X0_Y0;
}
