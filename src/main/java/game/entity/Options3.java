/*
 * Declares default key bindings for movement and leaves saving to subclasses. refresh only
 * delegates to save, so every change is persisted at once.
 */
package game.entity;

/** The options' controls and their refresh, under the name the movement input and toggles use. */
public abstract class Options3 {
    /**
     * Each binding gets an id, a default key code and false as its third argument.
     */
    public final KeyBinding keyUp = new KeyBinding("key_up", 87, false);
    public final KeyBinding keyDown = new KeyBinding("key_down", 83, false);
    public final KeyBinding keyLeft = new KeyBinding("key_left", 65, false);
    public final KeyBinding keyRight = new KeyBinding("key_right", 68, false);
    public final KeyBinding keyJump = new KeyBinding("key_jump", 32, false);
    public final KeyBinding keyShift = new KeyBinding("key_shift", 340, false);

    public abstract void save();

    /** Keeps a changed value: the options are written out at once. */
    public void refresh() {
        this.save();
    }
}
