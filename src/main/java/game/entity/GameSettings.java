package game.entity;

import java.util.HashMap;
import java.util.Map;

/** The player's options under the name most callers use; the client creates one. */
public class GameSettings extends GameOptions {
    private final Map<DetailOption, Double> optionValues = new HashMap<>();
    private final Map<Context, Double> volumes = new HashMap<>();

    /** Makes a changed value take effect, as refresh does. */
    public void apply() {
        this.refresh();
    }

    /** The value of an option that keeps its value here, keyed by the option; 0 until set. */
    public double getValue(DetailOption option) {
        return this.optionValues.getOrDefault(option, 0.0D);
    }

    public void setValue(DetailOption option, double value) {
        this.optionValues.put(option, value);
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
        return option.genericValueLabel(new TextComponent2(String.valueOf(this.getValue(option))));
    }
}
