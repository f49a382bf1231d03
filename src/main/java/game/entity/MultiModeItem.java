/*
 * A card row whose height grows with its group. getValue reports one line per setting plus the
 * name line, and render draws the lines down from computeTop at getSize spacing. handleClick maps
 * the pointer's Y back to the same line index to switch one setting. All three must use the same
 * line size and top, or a press would switch a setting other than the one drawn under the pointer.
 */
package game.entity;

import java.util.List;

import game.entity.WidgetBatch.DrawHelper;

/**
 * A card row that shows a group of on/off settings: the group's name on the first line and one
 * line under it for each setting, drawn in the accent colour while it is on. A press of button 0
 * on a setting's line switches it.
 */
public class MultiModeItem extends OptionCardItem<ToggleGroup> {
    public MultiModeItem(AbstractCardPanel panel, ToggleGroup model, float size, float height, float offset,
            float scale) {
        super(panel, model, size, height, offset, scale);
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        if (!this.takesPress(context, mouseX, mouseY, button, force)) {
            return false;
        }
        List<BooleanSetting> items = this.model.items();
        int line = (int) ((mouseY - this.computeTop()) / this.getSize());
        if (line < 1 || line > items.size()) {
            return false;
        }
        BooleanSetting item = items.get(line - 1);
        item.setValue(!item.isEnabled(), false);
        return true;
    }

    @Override
    public void render(MatrixStack matrices, ClickContext context, int mouseX, int mouseY) {
        super.render(matrices, context, mouseX, mouseY);
        // The position is taken now. The list of settings and their states are read only when the
        // submitted draw runs.
        float x = this.getBottom();
        float y = this.computeTop();
        float line = this.getSize();
        this.getPanel().getState().submit(matrices, () -> {
            ColoredFontRenderer font = FontPreset.INSTANCE.getFont();
            DrawHelper.drawTextCentered(matrices, this, font, this.model.getKey(), x, y, Palette.ACTIVE, 255);
            List<BooleanSetting> items = this.model.items();
            for (int i = 0; i < items.size(); i++) {
                BooleanSetting item = items.get(i);
                // Setting i sits i + 1 lines below the name, the same offset that handleClick
                // removes with line - 1.
                DrawHelper.drawTextCentered(matrices, this, font, item.getKey(), x, y + line * (i + 1),
                        item.isEnabled() ? Palette.ACCENT : Palette.BODY, 255);
            }
        });
    }

    /** The height of the name's line and of one line for each setting. */
    @Override
    public float getValue() {
        // With three settings and a line size of 10 this is 40.
        return this.getSize() * (1 + this.model.items().size());
    }
}
