/*
 * Contract for aiming tick by tick. peekRotation and nextRotation answer alike for the same state
 * and differ only in whether the state moves on. fork lets a caller simulate ahead and then drop
 * the copy.
 */
package baritone.api.behavior.look;

import baritone.api.utils.Rotation;

/**
 * Turns a wanted rotation into the rotation the player actually takes, one tick at a time.
 */
public interface ITickableAimProcessor {

    /**
     * The rotation the next tick would give, without advancing.
     */
    Rotation peekRotation(Rotation target);

    /**
     * The rotation of the next tick; advances one tick.
     */
    Rotation nextRotation(Rotation target);

    void tick();

    void advance(int ticks);

    /**
     * A copy that goes on from the current state without changing this one.
     */
    ITickableAimProcessor fork();
}
