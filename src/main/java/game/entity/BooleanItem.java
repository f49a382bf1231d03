/*
 * A card row bound to a BooleanSetting: a click that takesPress accepts flips the setting, and
 * render draws the setting's key over the parent's drawing, in the accent or body colour depending
 * on the current state.
 */
package game.entity;

import game.entity.WidgetBatch.DrawHelper;

/**
 * A card row that shows an on/off setting: its name, drawn in the accent colour while the setting
 * is on. A press of button 0 on the row switches it.
 */
public class BooleanItem extends OptionCardItem<BooleanSetting> {
    public BooleanItem(AbstractCardPanel panel, BooleanSetting model, float size, float height, float offset,
            float scale) {
        super(panel, model, size, height, offset, scale);
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        // A press the row does not take returns false and leaves the setting unchanged.
        if (!this.takesPress(context, mouseX, mouseY, button, force)) {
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
        // The text is handed to the panel's state to draw, with position and colour fixed now, so
        // it shows the state as it was at this render.
        this.getPanel().getState().submit(matrices, () -> DrawHelper.drawTextCentered(matrices, this,
                FontPreset.INSTANCE.getFont(), this.model.getKey(), x, y, color, 255));
    }
}
