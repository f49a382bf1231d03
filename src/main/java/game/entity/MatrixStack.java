/*
 * Starts with one identity entry, and every method acts on the last entry of the deque; the many
 * other names are aliases of the core pose methods. Each pushPose must be matched by a popPose:
 * popping the first entry leaves the deque empty, and the next getLast then throws
 * NoSuchElementException.
 */
package game.entity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The renderers' stack of transforms: each entry holds a pose (position) matrix and the normal
 * matrix that goes with it. push copies the top entry, pop drops it, and translate, scale and
 * the rotations change the top entry in its own axes.
 */
public class MatrixStack {
    /**
     * An ArrayDeque used as a stack; its last element is the current transform.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        Matrix4f pose = new Matrix4f();
        pose.setIdentity();
        Matrix3f normal = new Matrix3f();
        normal.setIdentity();
        this.stack.addLast(new Entry(pose, normal));
    }

    public void translate(double x, double y, double z) {
        // Only the pose moves; a translation turns no direction, so the normal matrix stays as it
        // is.
        this.stack.getLast().pose.translateLocal((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        Entry entry = this.stack.getLast();
        entry.pose.multiply(Matrix4f.createScale(x, y, z));
        if (x == y && y == z) {
            // A uniform scale leaves the normals' directions alone; only a mirror flips them.
            if (x < 0.0F) {
                entry.normal.scale(-1.0F);
            }
            return;
        }
        // For a non-uniform scale the normals take the inverse scale, rescaled by a cube root so
        // that the diagonal's product is 1: scale(2, 1, 1) gives about (0.63, 1.26, 1.26). A zero
        // axis makes its inverse infinite.
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        float cube = (float) (1.0 / Math.cbrt(ix * iy * iz));
        entry.normal.multiply(Matrix3f.fromDiagonal(cube * ix, cube * iy, cube * iz));
    }

    // The scale under the name that a renderer calls it by.
    public void color(float x, float y, float z) {
        this.scale(x, y, z);
    }

    public void mulPose(Quat4f rotation) {
        Entry entry = this.stack.getLast();
        // Rotates both matrices so that the normals turn with the geometry.
        entry.pose.rotate(rotation);
        entry.normal.applyRotation(rotation);
    }

    public void multiply(Quat4f rotation) {
        this.mulPose(rotation);
    }

    public void rotate(Quat4f rotation) {
        this.mulPose(rotation);
    }

    public void rotateY(Quat4f rotation) {
        this.mulPose(rotation);
    }

    public void pushPose() {
        Entry top = this.stack.getLast();
        // Copies rather than references, so changes made after a push leave the entry below
        // untouched and pop restores it.
        this.stack.addLast(new Entry(top.pose.copy(), top.normal.copy()));
    }

    public void push() {
        this.pushPose();
    }

    public void popPose() {
        this.stack.removeLast();
    }

    public void pop() {
        this.popPose();
    }

    /** The scale of the top pose: the length its matrix gives the unit x axis. */
    public float getOpacity() {
        Matrix4f pose = this.last().pose();
        // Example: after scale(3, 3, 3) on the identity it gives 3, and rotations leave it
        // unchanged.
        return (float) Math.sqrt(pose.m00 * pose.m00 + pose.m10 * pose.m10 + pose.m20 * pose.m20);
    }

    public Entry last() {
        return this.stack.getLast();
    }

    public Entry peek() {
        return this.last();
    }

    public Entry getLast() {
        return this.last();
    }

    public static final class Entry {
        /**
         * Both matrices are final but mutable; the stack changes them in place, so a caller
         * holding an Entry sees later changes until that entry is popped.
         */
        private final Matrix4f pose;
        private final Matrix3f normal;

        Entry(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return this.pose;
        }

        public Matrix4f getPose() {
            return this.pose;
        }

        public Matrix4f getModel() {
            return this.pose;
        }

        public Matrix4f getMatrix() {
            return this.pose;
        }

        public Matrix4f getPositionMatrix() {
            return this.pose;
        }

        public Matrix3f normal() {
            return this.normal;
        }

        public Matrix3f getNormal() {
            return this.normal;
        }

        public Matrix3f getNormalMatrix() {
            return this.normal;
        }
    }
}
