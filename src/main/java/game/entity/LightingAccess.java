/*
 * Light queries over a combined light engine: per-type levels come from the engine for that light
 * type, combined levels come from the combined engine itself, and sky visibility holds when sky
 * light reaches getMaxTraversalSteps().
 */
package game.entity;

public interface LightingAccess extends BlockCollisionView {
	CombinedLightEngine getLightEngine();

	default boolean canSeeSky(BlockPos pos) {
		return this.getLightFor(LightType.SKY, pos) >= this.getMaxTraversalSteps();
	}

	int getBlockBrightness(BlockPos pos, ColorProvider colorProvider);

	default int getLightFor(LightType type, BlockPos pos) {
		return this.getLightEngine().getLightEngine(type).getLightLevel(pos);
	}

	default int getLightAt(BlockPos pos, int ambientDarkness) {
		return this.getLightEngine().getCombinedLevel(pos, ambientDarkness);
	}

	float getAmbientLight(Direction2 direction, boolean shade);
}
