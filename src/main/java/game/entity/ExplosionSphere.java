/*
 * Particle emitter that, on each tick, fires up to 16 particles of the owner type around the
 * source entity's mid-height and stops itself after radius ticks, 3 by default.
 */
package game.entity;

public class ExplosionSphere extends SimpleEntityBase {
	private int remaining;
	private final Entity source;
	private final int radius;
	private final CommandArgumentType owner;

	private ExplosionSphere(ClientLevel level, Entity source, CommandArgumentType owner, int radius,
			Vec3 pos) {
		super(level, source.getX(), source.getY(0.5D), source.getZ(), pos.x, pos.y, pos.z);
		this.source = source;
		this.radius = radius;
		this.owner = owner;
		// The first burst fires here and counts, so radius 3 gives this burst plus two more ticks.
		this.tick();
	}

	public ExplosionSphere(ClientLevel level, Entity source, CommandArgumentType owner) {
		this(level, source, owner, 3);
	}

	public ExplosionSphere(ClientLevel level, Entity source, CommandArgumentType owner,
			int radius) {
		this(level, source, owner, radius, source.position());
	}

	@Override
	public void tick() {
		for (int i = 0; i < 16; ++i) {
			double x = this.random.nextFloat() * 2.0F - 1.0F;
			double y = this.random.nextFloat() * 2.0F - 1.0F;
			double z = this.random.nextFloat() * 2.0F - 1.0F;
			// Samples outside the unit sphere are dropped, so a tick can emit fewer than 16.
			if (!(x * x + y * y + z * z > 1.0D)) {
				double particleX = this.source.getX(x / 4.0D);
				double particleY = this.source.getY(0.5D + y / 4.0D);
				double particleZ = this.source.getZ(z / 4.0D);
				this.world.addAlwaysVisibleParticle(this.owner, false, particleX, particleY, particleZ, x, y + 0.2D, z);
			}
		}

		++this.remaining;
		if (this.remaining >= this.radius) {
			this.stop();
		}
	}
}
