/*
 * Returns a fresh identity matrix on each call, so a caller can change it without affecting any
 * other.
 */
package game.entity;

/** Shared values of the render setup. */
public class RenderTypes {
    /** A new identity matrix. */
    public static Matrix4f identityMatrix() {
        Matrix4f matrix = new Matrix4f();
        matrix.setIdentity();
        return matrix;
    }
}
