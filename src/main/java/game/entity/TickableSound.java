package game.entity;

/**
 * Adds isDone and update to SoundInstance.
 */
public interface TickableSound extends SoundInstance {
    boolean isDone();

    void update();
}
