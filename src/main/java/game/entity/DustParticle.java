/*
 * Dust particle built by a factory that places it at the requested position and velocity, passing
 * a fixed 1.0 value and a shared sprite set, with the rest of its behaviour coming from Sparkle.
 */
package game.entity;

public class DustParticle extends Sparkle {

	protected DustParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, float f, BlockPlacementFactory set) {
		super(world, x, y, z, 0.1F, 0.1F, 0.1F, dx, dy, dz, f, set, 0.3F, 8, 0.004, true);
	}

	/**
	 * A factory holds one sprite set and hands that same set to every particle it creates.
	 */
	public static class Factory implements Creator<ParticleType> {
		private final BlockPlacementFactory spriteSet;

		public Factory(BlockPlacementFactory set) {
			this.spriteSet = set;
		}

		@Override
		public Particle create(ParticleType type, ClientLevel world, double x, double y, double z, double dx, double dy, double dz) {
			return new DustParticle(world, x, y, z, dx, dy, dz, 1.0F, this.spriteSet);
		}
	}
}
