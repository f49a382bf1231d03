package game.entity;

/**
 * Adds isDone and update to SoundInstance.
 */
public interface TickableSound extends SoundInstance {
    boolean isDone();

    void update();

    /** Whether the sound may play now. */
    default boolean isAvailable() {
        return true;
    }

    /** Whether the sound keeps playing however far the listener is. */
    default boolean isAnimated() {
        return false;
    }
}
