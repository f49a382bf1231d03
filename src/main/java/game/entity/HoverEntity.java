/*
 * A particle at 1.5 scale with a custom render type that applies its BlockPlacementFactory config
 * on creation and again each tick until stopped. The nested Factory holds one config and builds
 * fully opaque particles with it.
 */
package game.entity;

public class HoverEntity extends AbstractParticle {
	private final BlockPlacementFactory config;

	@Override
	public void tick() {
		super.tick();
		// Checked after super.tick, so a particle stopped during that tick is not updated again.
		if (!this.stopped) {
			this.applyConfig(this.config);
		}

	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.CUSTOM;
	}

	HoverEntity(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, BlockPlacementFactory config) {
		super(level, x, y, z, xSpeed, ySpeed, zSpeed);
		this.config = config;
		this.scale(1.5F);
		this.applyConfig(config);
	}

	public static class Factory implements Creator<ParticleType> {
		private final BlockPlacementFactory config;

		@Override
		public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			HoverEntity particle = new HoverEntity(level, x, y, z, xSpeed, ySpeed, zSpeed, this.config);
			particle.setAlpha(1.0F);
			return particle;
		}

		public Factory(BlockPlacementFactory config) {
			this.config = config;
		}
	}
}
