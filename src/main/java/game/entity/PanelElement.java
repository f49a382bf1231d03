package game.entity;

public class PanelElement extends HudElement {
    private static final ResourceLocation ICON = new ResourceLocation("textures/panel.png");

    public PanelElement(String label, String key, int priority) {
        super(ElementType.PANEL, label, key, priority);
    }

    @Override
    public void render(MatrixStack matrix, float y, float x, float offsetY, float scale) {
        super.render(matrix, y, x, offsetY, scale);

        int index = HudElementList.CLIENT_ELEMENTS.getElements().indexOf(this);
        int colorOffset = 80 * index;
        int alpha = getVisibleCount();
        int clampedAlpha = Math.min(alpha, 246);

        GuiDrawUtil.drawWindowFrame(
                matrix,
                y, x,
                offsetY, scale,
                clampedAlpha,
                ColorMath.toColorWithAlpha(colorOffset, clampedAlpha),
                ColorMath.toColorWithAlpha(27 + colorOffset, clampedAlpha),
                ColorMath.toColorWithAlpha(83 + colorOffset, clampedAlpha),
                ColorMath.toColorWithAlpha(110 + colorOffset, clampedAlpha),
                true
        );

        int textColor = ColorMath.setAlpha(Palette.MAIN_FONT_COLOR, alpha);

        labelRenderer.drawStringWithFlags(
                matrix,
                key,
                y + 6F,
                x + 9F,
                textColor,
                false
        );
        styleRenderer.drawStringWithFlags(
                matrix,
                label,
                y + 6F,
                x + 17F,
                textColor,
                false
        );

        GuiDrawUtil.drawTexturedImage(
                matrix,
                ICON,
                y + 3F,
                x + 10F,
                5F,
                5F,
                textColor
        );
    }
}
