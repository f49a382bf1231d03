/*
 * Draws a textured rectangle after the base widget renders. Position and size come from suppliers
 * read on each call. The tint's brightness is scaled by getOffsetX, and the alpha supplier's 0 to
 * 1 value becomes the 0 to 255 alpha byte.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * A widget that draws a texture over its rectangle, tinted with a colour whose brightness follows
 * the widget's transform. Subclasses draw on top of it.
 */
public class PanelWidget extends GuiWidget {
    private final Supplier<ResourceLocation> textureSupplier;
    private final Supplier<Point> positionSupplier;
    private final Supplier<Point> sizeSupplier;
    private final Supplier<Integer> colorSupplier;
    /** How opaque the panel is, from 0 to 1: fully. */
    private final Supplier<Float> alphaSupplier = () -> 1.0F;

    public PanelWidget(final Supplier<ResourceLocation> textureSupplier, final Supplier<Point> positionSupplier, final Supplier<Point> sizeSupplier, final Supplier<Integer> colorSupplier) {
        this.textureSupplier = textureSupplier;
        this.positionSupplier = positionSupplier;
        this.sizeSupplier = sizeSupplier;
        this.colorSupplier = colorSupplier;
    }

    @Override
    public Supplier<Point> getPosition() {
        return this.positionSupplier;
    }

    @Override
    public Supplier<Point> getSize() {
        return this.sizeSupplier;
    }

    public Supplier<Float> getAlphaSupplier() {
        return this.alphaSupplier;
    }

    @Override
    public void render(final MatrixStack matrixStack, final ClickContext context, final int mouseX, final int mouseY, final boolean b) {
        // The base is drawn first, so the panel image covers whatever it drew.
        super.render(matrixStack, context, mouseX, mouseY, b);
        final FloatRect rect = this.getRect();
        // The colour is fetched every frame, so the supplier can change it live.
        final int color = ColorMath.scaleBrightness(this.colorSupplier.get(), this.getOffsetX());
        GuiDrawUtil.drawImage(matrixStack, this.textureSupplier.get(), rect.getY(), rect.getX(), rect.getWidth(), rect.getHeight(), ColorMath.setAlpha(color, (int) (255 * this.alphaSupplier.get())));
    }
}
