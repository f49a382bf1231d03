/*
 * Holds one immutable pair of a display name and a tick count; both are set once in the
 * constructor and only read afterwards.
 */
package game.entity;

/** An entry of the HUD's schedule list: a name and the time left on it, in ticks. */
public class TimedSchedule {
    private final String displayName;
    private final int ticks;

    public TimedSchedule(String displayName, int ticks) {
        this.displayName = displayName;
        this.ticks = ticks;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getTicks() {
        return this.ticks;
    }
}
