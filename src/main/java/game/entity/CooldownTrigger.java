/*
 * A cancellable module event with no data; enable is the only way to create one.
 */
package game.entity;

/** Sent to the modules before the HUD draws the boss bars; a module may cancel it to hide them. */
public class CooldownTrigger extends CancellableModule {
    private CooldownTrigger() {
    }

    public static CooldownTrigger enable() {
        return new CooldownTrigger();
    }
}
