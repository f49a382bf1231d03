/*
 * Passes the texture-to-buffer-key function straight to ArmPoseRenderer and adds no behavior other
 * than the empty arm override below.
 */
package game.entity;

import java.util.function.Function;

public class PlayerModelLayer extends ArmPoseRenderer {
	public PlayerModelLayer(Function<ResourceLocation, BufferKeys> function) {
		super(function);
	}

	// Draws nothing.
	@Override
	public void renderArm(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
	}
}
