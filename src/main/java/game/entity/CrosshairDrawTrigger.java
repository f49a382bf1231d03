/*
 * Cancellable module notice for hiding the crosshair; the private constructor makes enable() the
 * only way to get one.
 */
package game.entity;

/** Sent to the modules before the HUD draws the crosshair; a module may cancel it to hide it. */
public class CrosshairDrawTrigger extends CancellableModule {
    private CrosshairDrawTrigger() {
    }

    /**
     * Each call builds a fresh notice, so cancelling one never affects the next frame.
     */
    public static CrosshairDrawTrigger enable() {
        return new CrosshairDrawTrigger();
    }
}
