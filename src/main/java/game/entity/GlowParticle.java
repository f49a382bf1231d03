/*
 * A short-lived client particle with fixed lighting. It lives four ticks, gets a random grey
 * brightness between 0.4 and 1.0, and refreshes its sprite each tick until it stops. Factory
 * builds one per spawn and passes only the X velocity, which lowers swingScale by half its value,
 * e.g. 0.4 gives 0.8.
 */
package game.entity;

public class GlowParticle extends SizedEntity {
	private final BlockPlacementFactory sprite;

	@Override
	public int getLightColor(float tint) {
		return 0xF000F0;
	}

	GlowParticle(ClientLevel world, double x, double y, double z, double velocityMultiplier, BlockPlacementFactory sprite) {
		super(world, x, y, z, 0, 0, 0);
		this.sprite = sprite;
		maxAge = 4;
		float f = random.nextFloat() * 0.6f + 0.4f;
		red = f;
		green = f;
		blue = f;
		swingScale = (1 - (float)velocityMultiplier * 0.5f);
		setSprite(sprite);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		prevX = posX;
		prevY = posY;
		prevZ = posZ;
		// The age is compared before it is incremented, so stop runs once the pre-increment age
		// reaches maxAge.
		if (age++ >= maxAge) {
			stop();
		} else {
			setSprite(sprite);
		}
	}

	public static class Factory implements Creator<ParticleType> {
		private final BlockPlacementFactory sprite;

		public Factory(BlockPlacementFactory sprite) {
			this.sprite = sprite;
		}

		@Override
		public Particle create(ParticleType parameters, ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
			return new GlowParticle(world, x, y, z, velocityX, sprite);
		}
	}
}
