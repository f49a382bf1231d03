package game.entity;

import game.entity.WidgetBatch.DrawHelper;

/**
 * A card row that shows an on/off setting: its name, drawn in the accent colour while the setting
 * is on. A press of button 0 on the row switches it.
 */
public class BooleanItem extends AbstractCardItem {
    private final AbstractCardPanel panel;
    private final BooleanSetting model;

    public BooleanItem(AbstractCardPanel panel, BooleanSetting model, float size, float height, float offset,
            float scale) {
        super(size, height, offset, scale);
        this.panel = panel;
        this.model = model;
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        if (button != 0 || !super.handleClick(context, mouseX, mouseY, button, force)) {
            return false;
        }
        this.model.setValue(!this.model.isEnabled(), false);
        return true;
    }

    @Override
    public void render(MatrixStack matrices, ClickContext context, int mouseX, int mouseY) {
        super.render(matrices, context, mouseX, mouseY);
        float x = this.getBottom();
        float y = this.computeTop();
        int color = this.model.isEnabled() ? Palette.ACCENT : Palette.BODY;
        this.getPanel().getState().submit(matrices, () -> DrawHelper.drawTextCentered(matrices, this,
                FontPreset.INSTANCE.getFont(), this.model.getKey(), x, y, color, 255));
    }

    @Override
    public Rect2 createBounds() {
        return new Rect2(this.getBottom(), this.computeTop(), this.getOffset(), this.getSize());
    }

    @Override
    public float getValue() {
        return this.getSize();
    }

    @Override
    public Option<?> getOption() {
        return this.model;
    }

    @Override
    public AbstractCardPanel getPanel() {
        return this.panel;
    }
}
