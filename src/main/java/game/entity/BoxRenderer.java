package game.entity;

public interface BoxRenderer<B> extends Notifier {
    void render(final MatrixStack matrixStack, final B input, final Buffer buffer, final BoundingBox box, final float n, final float n2, final float n3, final float n4);
}
