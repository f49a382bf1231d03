/*
 * Listener whose single callback does nothing by default, so implementers override it only when
 * they need it.
 */
package game.entity;

public interface LightListener {

    default void onSectionUpdate(MatrixStack.Entry matricesEntry, QuadData mutableQuadView, float f, float g, float h, int i, int j, boolean bl) {
    }
}
