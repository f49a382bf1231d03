/*
 * Builds the homogeneous form of a Vector3f for Insets, adding 1 as the fourth component.
 */
package game.entity;

/** A point in homogeneous coordinates under the name GlState uses (see Insets). */
public class Vector4f extends Insets {
    /** The vector as a point: w is 1. */
    public Vector4f(Vector3f vector) {
        super(vector.x(), vector.y(), vector.z(), 1.0F);
    }
}
