package game.entity;

public class ThrownProjectile extends DripParticle {
	ThrownProjectile(WorldBase pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed) {
		super(pLevel, pX, pY, pZ);
		this.gravity = 0.04F;
		// Changes only launches that are purely horizontal, adding a 0.1 upward speed. A nonzero y
		// speed, or all speeds at zero, leaves super's motion unchanged.
		if (pYSpeed == 0.0D && (pXSpeed != 0.0D || pZSpeed != 0.0D)) {
			this.xd = pXSpeed;
			this.yd = 0.1D;
			this.zd = pZSpeed;
		}

	}

	public static class Factory implements ParticleProvider<ParticleOptions> {
		private final NbtHolder owner;

		@Override
		public Particle create(ParticleOptions pType, WorldBase pLevel, double pX, double pY, double pZ, double pXSpeed,
				double pYSpeed, double pZSpeed) {
			ThrownProjectile particle = new ThrownProjectile(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
			// Every particle from one factory gets the same owner data.
			particle.setData(this.owner);
			return particle;
		}

		public Factory(NbtHolder pOwner) {
			this.owner = pOwner;
		}
	}
}
