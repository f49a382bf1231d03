/*
 * Lays settings options out two to a row in a scrolling list and finds the control for an option
 * or the one under the pointer. addButtons pairs consecutive options into rows. Each row builds
 * its controls through the option itself and records them in its own option map. On render, a row
 * moves every control to its current top before drawing it. Both lookups walk the rows in list
 * order and return the first match.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The options of a settings screen as a scrolled list, two controls a row: the left one at
 * width / 2 - 155 and the right one 160 further, each 150 wide, as the option grids lay them out.
 */
public class ButtonListWidget extends DraggableWidget<ButtonListWidget.Row> {
    public ButtonListWidget(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(minecraft, width, height, top, bottom, itemHeight);
    }

    /** A row spans both controls: 150 each and the 10 between them. */
    @Override
    public int getRowWidth() {
        // Matches the row layout: from width / 2 - 155 to width / 2 + 155 is 310.
        return 310;
    }

    /** Right of the row, moved out as far as the row's half grew. */
    @Override
    protected int getScrollbarPosition() {
        return super.getScrollbarPosition() + 45;
    }

    /** Adds the options in pairs; an odd last one gets a row of its own. */
    public void addButtons(DetailOption[] options) {
        GameSettings settings = (GameSettings) this.minecraft.fields[67];
        for (int i = 0; i < options.length; i += 2) {
            // For five options, i takes 0, 2 and 4, giving the rows (0, 1), (2, 3) and (4, null).
            this.addEntry(new Row(settings, this.width, options[i], i + 1 < options.length ? options[i + 1] : null));
        }
    }

    /** The control of the option, or null when the list holds none for it. */
    public BaseWidget findWidget(DetailOption option) {
        for (Row row : this.getEventListeners()) {
            // An option added in two rows gets a control in each; the first row in list order
            // wins.
            BaseWidget widget = row.widgetsByOption.get(option);
            if (widget != null) {
                return widget;
            }
        }

        return null;
    }

    /** The control under the point, if any. */
    public Optional<BaseWidget> findHoveredWidget(double mouseX, double mouseY) {
        for (Row row : this.getEventListeners()) {
            for (BaseWidget widget : row.widgets) {
                if (widget.isMouseOver(mouseX, mouseY)) {
                    return Optional.of(widget);
                }
            }
        }

        return Optional.empty();
    }

    public static class Row extends DraggableWidget.Draggable<Row> {
        private final List<BaseWidget> widgets;
        private final Map<DetailOption, BaseWidget> widgetsByOption = new HashMap<>();

        Row(GameSettings settings, int width, DetailOption left, DetailOption right) {
            ImmutableList.Builder<BaseWidget> builder = ImmutableList.builder();
            // With a width of 400, the left control spans 45 to 195 and the right one spans 205 to
            // 355.
            builder.add(this.create(settings, left, width / 2 - 155));
            if (right != null) {
                builder.add(this.create(settings, right, width / 2 - 155 + 160));
            }

            this.widgets = builder.build();
        }

        private BaseWidget create(GameSettings settings, DetailOption option, int x) {
            // Controls are made at y 0; renderEntry sets the real y every frame, because rows move
            // as the list scrolls.
            BaseWidget widget = option.createButton(settings, x, 0, 150);
            // The map holds one control per option, so the same option on both sides leaves only
            // the right control mapped, though both are drawn.
            this.widgetsByOption.put(option, widget);
            return widget;
        }

        @Override
        public void renderEntry(MatrixStack matrices, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTicks) {
            for (BaseWidget widget : this.widgets) {
                widget.y = top;
                widget.render(matrices, mouseX, mouseY, partialTicks);
            }
        }

        @Override
        public List<? extends GuiEventListener> getEventListeners() {
            // Returning the controls as listeners is what lets the list pass input events down to
            // them.
            return this.widgets;
        }
    }
}
