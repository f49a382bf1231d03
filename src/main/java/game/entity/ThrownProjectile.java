/*
 * Client particle with gravity 0.04, plus a Factory that builds it and attaches its
 * BlockPlacementFactory through setData.
 */
package game.entity;

public class ThrownProjectile extends DripParticle {
	ThrownProjectile(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
		super(pLevel, pX, pY, pZ);
		this.gravity = 0.04F;
		// Purely horizontal spawn speeds get a 0.1 upward kick, so (0.3, 0, 0) becomes (0.3, 0.1,
		// 0); any other combination keeps whatever velocity the superclass set.
		if (pYSpeed == 0.0D && (pXSpeed != 0.0D || pZSpeed != 0.0D)) {
			this.velX = pXSpeed;
			this.velY = 0.1D;
			this.velZ = pZSpeed;
		}

	}

	public static class Factory implements Creator<ParticleOptions> {
		private final BlockPlacementFactory owner;

		@Override
		public Particle create(ParticleOptions pType, ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed,
				double pYSpeed, double pZSpeed) {
			ThrownProjectile particle = new ThrownProjectile(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
			particle.setData(this.owner);
			return particle;
		}

		public Factory(BlockPlacementFactory pOwner) {
			this.owner = pOwner;
		}
	}
}
