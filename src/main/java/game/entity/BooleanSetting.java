package game.entity;

/** A setting that is on or off. */
public class BooleanSetting extends Option<Boolean> {
    public BooleanSetting(String label, boolean value) {
        super(label, value);
    }

    public boolean getState() {
        return this.getValue();
    }

    public boolean isEnabled() {
        return this.getState();
    }

    public boolean isOn() {
        return this.getState();
    }
}
