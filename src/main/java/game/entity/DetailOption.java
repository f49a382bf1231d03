package game.entity;

import java.util.List;
import java.util.Optional;

/**
 * One option of the settings screens: its key, the tooltip lines shown over its control, and the
 * control itself. The subclasses build the control under one of three names (createWidget,
 * createButton, createBrew); each name hands on to the next, so overriding one serves all three.
 */
public abstract class DetailOption {
    private final String key;
    private Optional<List<Condition>> tooltip = Optional.empty();

    public DetailOption(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    /** The key, which is also the option's translation key. */
    public String getTranslationKey() {
        return this.key;
    }

    /** Null clears the tooltip. */
    public void setTooltip(List<Condition> lines) {
        this.tooltip = Optional.ofNullable(lines);
    }

    public Optional<List<Condition>> getConditions() {
        return this.tooltip;
    }

    public Optional<List<Condition>> allOf() {
        return this.getConditions();
    }

    /** The label "key: value", as the option labels read. */
    public TextComponent genericValueLabel(TextComponent value) {
        return new TranslatableText(this.key).append(new TextComponent2(": ")).append(value);
    }

    public BaseWidget createWidget(Options3 settings, int x, int y, int width) {
        return this.createButton((GameSettings) settings, x, y, width);
    }

    public BaseWidget createButton(GameSettings settings, int x, int y, int width) {
        return this.createBrew(settings, x, y, width);
    }

    public BaseWidget createBrew(GameSettings settings, int x, int y, int width) {
        return this.createWidget(settings, x, y, width);
    }
}
