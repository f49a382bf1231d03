/*
 * Turns the options' movement, jump and sneak keys into the input fields on each tick, with each
 * move axis set to -1, 0 or 1 and then scaled by 0.3 when slowDown is true.
 */
package game.entity;

public class KeyboardInput extends MovementInput {
	private final Options3 options;

	@Override
	public void tickMovement(boolean slowDown) {
		this.forwardKeyDown = this.options.keyUp.isDown();
		this.backKeyDown = this.options.keyDown.isDown();
		this.leftKeyDown = this.options.keyLeft.isDown();
		this.rightKeyDown = this.options.keyRight.isDown();
		// Opposite keys cancel: both held or neither held gives 0, else forward gives 1 and back
		// gives -1. Strafe follows the same rule with left as positive.
		this.moveForward = this.forwardKeyDown == this.backKeyDown ? 0.0F : (this.forwardKeyDown ? 1.0F : -1.0F);
		this.moveStrafe = this.leftKeyDown == this.rightKeyDown ? 0.0F : (this.leftKeyDown ? 1.0F : -1.0F);
		this.jump = this.options.keyJump.isDown();
		this.sneaking = this.options.keyShift.isDown();
		if (slowDown) {
			// The scale runs after both axes are set, so a full press becomes 0.3.
			this.moveStrafe = (float) ((double) this.moveStrafe * 0.3D);
			this.moveForward = (float) ((double) this.moveForward * 0.3D);
		}

	}

	public KeyboardInput(Options3 gameOptions) {
		this.options = gameOptions;
	}
}
