/*
 * Cancellable module notice for hiding the action bar and titles, built fresh on every enable()
 * call.
 */
package game.entity;

/** Sent to the modules before the HUD draws the action bar message and the titles; a module may cancel it to hide them. */
public class CrosshairTrigger extends CancellableModule {
    private CrosshairTrigger() {
    }

    public static CrosshairTrigger enable() {
        return new CrosshairTrigger();
    }
}
