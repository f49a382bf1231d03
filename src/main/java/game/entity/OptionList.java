/*
 * Collects options in insertion order. The add methods return their argument unchanged, so a
 * caller can declare and register a setting in one expression.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/** The settings of a module or panel, in the order they were added. */
public class OptionList {
    private final List<Option<?>> options = new ArrayList<>();

    public <T extends Option<?>> T addSetting(T option) {
        this.options.add(option);
        return option;
    }

    public void addSettings(Setting... settings) {
        for (Setting setting : settings) {
            // Each setting must be an Option, or the cast throws ClassCastException partway
            // through, leaving the earlier ones already added.
            this.options.add((Option<?>) setting);
        }
    }

    public <T extends Option<?>> T addOption(T option) {
        return this.addSetting(option);
    }

    public void addOptions(Setting... settings) {
        this.addSettings(settings);
    }

    public List<Option<?>> getOptions() {
        // Returns the live list, not a copy, so changes made by the caller change this list.
        return this.options;
    }
}
