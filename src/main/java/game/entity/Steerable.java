package game.entity;

/**
 * What steers an aim processor: how far it may turn each look, since when it has been aiming,
 * and whether noise is added to its looks.
 */
public interface Steerable {
    /** The largest turn of one look, scaled by the time aimed; 24 turns at once. */
    float getPitch();

    /** The largest pitch change of one look; 24 changes at once. */
    float getYaw();

    /** The time, in milliseconds since the epoch, from which the aim is measured. */
    long getDelay();

    /** Whether each look gets the processor's noise. */
    boolean isEnabled();
}
