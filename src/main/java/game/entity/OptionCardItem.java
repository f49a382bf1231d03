/*
 * Binds one option, and the panel that shows it, to a card row. It exposes both through getOption
 * and getPanel, limits clicks to button 0, and builds its bounds from the row's position with
 * getValue as the height.
 */
package game.entity;

/**
 * A card row that shows one setting of its panel: it keeps the panel and the setting, takes the
 * presses of button 0 on it, and its box is as high as the row's value says.
 */
public abstract class OptionCardItem<T extends Option<?>> extends AbstractCardItem {
    private final AbstractCardPanel panel;
    protected final T model;

    protected OptionCardItem(AbstractCardPanel panel, T model, float size, float height, float offset, float scale) {
        super(size, height, offset, scale);
        this.panel = panel;
        this.model = model;
    }

    /** Whether the press is one of button 0 that the row takes. */
    protected boolean takesPress(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        // The button check runs first, so presses of any other button never reach the base handler
        // and return false.
        return button == 0 && super.handleClick(context, mouseX, mouseY, button, force);
    }

    @Override
    public FloatRect createBounds() {
        // The last argument comes from getValue, which a subclass may override to make the row
        // taller than getSize.
        return new FloatRect(this.getBottom(), this.computeTop(), this.getOffset(), this.getValue());
    }

    /** One line high. */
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
