/*
 * Seven poses as enum constants, whose declaration order fixes each ordinal.
 */
package game.entity;

public enum Pose {
   STANDING,
   FALL_FLYING,
   SLEEPING,
   SWIMMING,
   SPIN_ATTACK,
   CROUCHING,
   DYING;
}
