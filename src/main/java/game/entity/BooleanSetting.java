/*
 * An on/off Option built from a label and a starting value; getState, isEnabled and isOn all read
 * the stored value, and isEnabled returns it as a primitive.
 */
package game.entity;

/** A setting that is on or off. */
public class BooleanSetting extends Option<Boolean> {
    public BooleanSetting(String label, boolean value) {
        super(label, value);
    }

    public Boolean getState() {
        return this.getValue();
    }

    public boolean isEnabled() {
        return this.getState();
    }

    public Boolean isOn() {
        return this.getState();
    }
}
