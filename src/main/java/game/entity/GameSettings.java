/*
 * Keeps two maps beside the inherited options: option values keyed by the option's key string, and
 * sound volumes keyed by Context. The getters fall back to a default (0 for values, 1 for volumes)
 * without storing it, so only entries that were set get saved. values() adds both maps to the
 * inherited map under prefixed names, and readValue strips those prefixes off again when loading.
 * Any name without one of the prefixes goes to the parent.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;

/** The player's options under the name most callers use; the client creates one. */
public class GameSettings extends GameOptions {
    /** The values of the options kept here, by the option's key; saved as "optionValues.key". */
    private final Map<String, Double> optionValues = new HashMap<>();
    /** The volumes by group of sounds; saved as "volumes.GROUP". */
    private final Map<Context, Double> volumes = new HashMap<>();

    /** Makes a changed value take effect, as refresh does. */
    public void apply() {
        this.refresh();
    }

    /** The value of an option that keeps its value here, keyed by the option; 0 until set. */
    public double getValue(DetailOption option) {
        // The map is keyed by getKey, so two options that report the same key share one value.
        return this.optionValues.getOrDefault(option.getKey(), 0.0D);
    }

    public void setValue(DetailOption option, double value) {
        this.optionValues.put(option.getKey(), value);
    }

    /** The volume of a group of sounds, 0 to 1; full until set. */
    public double getVolume(Context category) {
        return this.volumes.getOrDefault(category, 1.0D);
    }

    public void setVolume(Context category, double volume) {
        this.volumes.put(category, volume);
    }

    /** The label of such an option: "key: value". */
    public TextComponent getLabel(DetailOption option) {
        // The number is rendered with String.valueOf on the double, so an unset option shows "0.0"
        // and a value of one half shows "0.5".
        return option.genericValueLabel(new LiteralComponent(String.valueOf(this.getValue(option))));
    }

    @Override
    protected Map<String, Object> values() throws IllegalAccessException {
        Map<String, Object> values = super.values();
        this.optionValues.forEach((key, value) -> values.put("optionValues." + key, value));
        // The enum's name() is written here so that Context.valueOf in readValue turns the saved
        // name back into the same group.
        this.volumes.forEach((category, volume) -> values.put("volumes." + category.name(), volume));
        return values;
    }

    @Override
    protected void readValue(String name, String value) {
        try {
            if (name.startsWith("optionValues.")) {
                // The key is everything after the prefix, so "optionValues.k" is stored under "k",
                // the same key values() wrote it from.
                this.optionValues.put(name.substring("optionValues.".length()), Double.parseDouble(value));
            } else if (name.startsWith("volumes.")) {
                // valueOf needs the exact enum name. NumberFormatException is a subclass of
                // IllegalArgumentException, so an unknown group and an unparsable number both land
                // in the catch, and that entry is skipped. The same holds for an
                // IllegalArgumentException thrown by the parent's readValue.
                this.volumes.put(Context.valueOf(name.substring("volumes.".length())), Double.parseDouble(value));
            } else {
                super.readValue(name, value);
            }
        } catch (IllegalArgumentException e) {
            // Not a group of sounds, or not a number.
        }
    }
}
