/*
 * Holder whose final fields bundle a texture vector, an axis, an alpha value and a translucency
 * flag for rendering code.
 */
package game.entity;

public class RenderParams {
    public final Vector3f texture;
    public final Direction2.Axis renderType;
    public final float alpha;
    public final boolean translucent;

    public RenderParams(Vector3f texture, Direction2.Axis renderType, float alpha, boolean translucent) {
        this.texture = texture;
        this.renderType = renderType;
        this.alpha = alpha;
        this.translucent = translucent;
    }
}
