/*
 * Gives readers the current target entity and the activity flag of the module that holds it.
 */
package game.entity;

/**
 * The module that keeps the current attack target, as the target HUD reads it: the target, and
 * whether the module is on.
 */
public interface HitState {
    Entity2 getTargetEntity();

    Flags getFlags();

    interface Flags {
        boolean isActive();
    }
}
