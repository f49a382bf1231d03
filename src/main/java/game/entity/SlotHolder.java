/*
 * Wraps the level the client moved to, or null on leaving. The constructor is private, so wrap is
 * the only way to build one.
 */
package game.entity;

/** Sent to the modules when the client enters another level, or leaves one (a null level). */
public class SlotHolder extends ModuleBase {
    private final WorldBase level;

    private SlotHolder(WorldBase level) {
        this.level = level;
    }

    public static SlotHolder wrap(WorldBase level) {
        return new SlotHolder(level);
    }

    public WorldBase getHandle() {
        return this.level;
    }
}
