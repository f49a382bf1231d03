/*
 * Holds movement input as public key flags and forward/strafe amounts, with helpers that read
 * them. tickMovement has an empty body here.
 */
package game.entity;

public class MovementInput {
   public boolean leftKeyDown;
   public boolean backKeyDown;
   public boolean jump;
   public float moveForward;
   public float moveStrafe;
   public boolean rightKeyDown;
   public boolean sneaking;
   public boolean forwardKeyDown;

   public boolean isMoving() {
      return this.forwardKeyDown || this.backKeyDown || this.leftKeyDown || this.rightKeyDown;
   }

   public boolean isMovingStrafing() {
      // Only strafe above 1e-5 counts, so any negative strafe returns false.
      return this.moveStrafe > 1.0E-5F;
   }

   public Point getMoveVector() {
      // x is strafe and y is forward.
      return new Point(this.moveStrafe, this.moveForward);
   }

   public boolean isMovingForward() {
      return this.moveForward > 1.0E-5F;
   }

   public void tickMovement(boolean slowMovement) {
   }
}
