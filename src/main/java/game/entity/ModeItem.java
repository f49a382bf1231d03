/*
 * Draws a choice setting as a card row and moves the choice forward one entry on each accepted
 * click.
 */
package game.entity;

import java.util.List;

import game.entity.WidgetBatch.DrawHelper;

/**
 * A card row that shows a choice setting: its name, and the chosen entry at the right edge. A
 * press of button 0 on the row chooses the next entry, after the last the first.
 */
public class ModeItem extends OptionCardItem<StringChoice> {
    public ModeItem(AbstractCardPanel panel, StringChoice model, float size, float height, float offset, float scale) {
        super(panel, model, size, height, offset, scale);
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        if (!this.takesPress(context, mouseX, mouseY, button, force)) {
            return false;
        }
        List<String> items = this.model.items();
        // With items [a, b, c] and c chosen, (2 + 1) % 3 gives 0, so a comes next. A value missing
        // from the list gives index -1 and so the first item, and an empty list throws
        // ArithmeticException on the remainder.
        String next = items.get((items.indexOf(this.model.getValue()) + 1) % items.size());
        this.model.select(next, false, false);
        return true;
    }

    @Override
    public void render(MatrixStack matrices, ClickContext context, int mouseX, int mouseY) {
        super.render(matrices, context, mouseX, mouseY);
        float x = this.getBottom();
        float y = this.computeTop();
        float width = this.getOffset();
        // x, y, width and the chosen value are read now, so the deferred draw shows the state at
        // this call even if the choice changes before it runs.
        String chosen = this.model.getValue();
        this.getPanel().getState().submit(matrices, () -> {
            ColoredFontRenderer font = FontPreset.INSTANCE.getFont();
            DrawHelper.drawTextCentered(matrices, this, font, this.model.getKey(), x, y, Palette.ACTIVE, 255);
            // Subtracting the text's measured width from the row's right edge makes the chosen
            // entry end exactly at x + width.
            DrawHelper.drawTextCentered(matrices, this, font, chosen, x + width - font.measureWidth(chosen), y,
                    Palette.ACCENT, 255);
        });
    }
}
