/*
 * A settings toggle whose state lives in Options3: it is read through the predicate and written
 * through the onChange callback. createWidget builds a 20-high button labelled by createLabel. A
 * press runs toggle, which writes the inverse and refreshes the values, and the label is then
 * rebuilt from the new state. Several methods only forward to createLabel or toggle under other
 * names.
 */
package game.entity;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * Holds no on/off state of its own. The predicate reads it from the Options3 values each time, so
 * the label always shows the current setting.
 */
public class BooleanOption extends DetailOption
{
    /**
     * The tooltip text, null when built without one; createWidget wraps it only when it is
     * present.
     */
    private final TextComponent icon;
    private final Predicate<Options3> predicate;
    /**
     * Receives the values and the new on/off state, and does the actual storing.
     */
    private final BiConsumer<Options3, Boolean> onChange;

    public boolean isEnabled(Options3 values)
    {
        return this.predicate.test(values);
    }

    public TextComponent createLabel(Options3 values)
    {
        // Combines the key with the state the predicate reports at this moment.
        return CommonTexts.createToggleLabel(this.getKey(), this.isEnabled(values));
    }

    public BooleanOption(String name, TextComponent tooltip, Predicate<Options3> predicate, BiConsumer<Options3, Boolean> onChange)
    {
        super(name);
        this.predicate = predicate;
        this.onChange = onChange;
        this.icon = tooltip;
    }

    private void onToggle(Options3 values, boolean newValue)
    {
        this.onChange.accept(values, newValue);
    }

    @Override
    public BaseWidget createWidget(Options3 settings, int xPos, int yPos, int width)
    {
        if (this.icon != null)
        {
            // The tooltip is wrapped to lines 200 wide, and only when one was given.
            this.setTooltip(((TextRenderer)Minecraft.getFontManager().fonts[15]).splitLines(this.icon, 200));
        }

        return new ContainerBlock(xPos, yPos, width, 20, this, this.createLabel(settings), (button) ->
        {
            this.toggle(settings);
            // Rebuilt after toggle, so the label shows the state the predicate now reports.
            button.setMessage(this.createLabel(settings));
        });
    }

    @Override
    public BaseWidget createButton(GameSettings settings, int x, int y, int width)
    {
        // The settings object is used as the Options3 values to read and write.
        return this.createWidget(settings, x, y, width);
    }

    public void toggle(Options3 values)
    {
        // Writes the opposite of what the predicate reports now, then refreshes the values so the
        // change takes effect.
        this.onToggle(values, !this.isEnabled(values));
        values.refresh();
    }

    public BooleanOption(String name, Predicate<Options3> predicate, BiConsumer<Options3, Boolean> onChange)
    {
        // With no tooltip, createWidget sets none.
        this(name, (TextComponent)null, predicate, onChange);
    }

    /** The label, under the name the language screen reads it by. */
    public TextComponent getDisplayString(Options3 values)
    {
        return this.createLabel(values);
    }

    /** The label, under the name the sound screen reads it by. */
    public TextComponent createButton(Options3 values)
    {
        return this.createLabel(values);
    }

    /** Switches the option, under the name the language and sound screens use. */
    public void setValue(Options3 values)
    {
        this.toggle(values);
    }

    public void applyValue(Options3 values, String value)
    {
        // Any string other than exactly "true", null included, switches the option off.
        this.onToggle(values, "true".equals(value));
    }
}
