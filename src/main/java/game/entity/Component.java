/*
 * Static draw helpers. drawIndicator hands its position and size to
 * WidgetBatch.DrawHelper.drawTile, with Palette.BODY and 255 fixed.
 */
package game.entity;

/** Parts that the card rows draw besides their text. */
public class Component {

    /** The box behind a key bind's name, faded with the row. */
    public static void drawIndicator(MatrixStack matrices, AbstractCardItem item, float x, float y, float width,
            float height) {
        WidgetBatch.DrawHelper.drawTile(matrices, item, x, y, width, height, Palette.BODY, 255);
    }
}
