/*
 * Gives an aim processor what it steers and, when a target exists, the rotation toward it.
 */
package game.entity;

import baritone.api.utils.Rotation;

import java.util.Optional;

/**
 * Where an aim processor turns to: the rotation toward the current target, if there is one, and
 * what it steers.
 */
public interface AimTargetSource {
    Steerable getSteerable();

    Optional<Rotation> findRotation();
}
