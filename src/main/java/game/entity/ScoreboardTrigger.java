/*
 * A cancellable event with no state of its own; enable is the only way to get an instance, and
 * each call returns a new one.
 */
package game.entity;

/** Sent to the modules before the HUD draws the scoreboard at the side; a module may cancel it to hide it. */
public class ScoreboardTrigger extends CancellableModule {
    private ScoreboardTrigger() {
    }

    public static ScoreboardTrigger enable() {
        return new ScoreboardTrigger();
    }
}
