/*
 * One method, answering whether a leashed mob keeps moving by itself.
 */
package game.entity;

/**
 * A leashed mob that walks on its own instead of being pulled by its leash.
 */
public interface LeashAwareEntity {
   boolean canMoveWithLeash();
}
