/*
 * Declares three methods and nothing more; the caller passes the charged power as an int.
 */
package game.entity;

/**
 * A mount that its rider makes jump: the rider charges the jump and lets go.
 */
public interface RideableJumping {
   boolean canJump();

   void handleStartJump(int power);

   void handleStopJump();
}
