/*
 * Particle that falls under a fixed gravity, slows by a friction factor and fades out over the
 * second half of its life. Each tick it refreshes its sprite from the sprite source. Past half its
 * maxAge it lowers alpha and, if setFixedColor was called, eases its colour toward that fade
 * colour.
 */
package game.entity;

public class FadingParticle2 extends SizedEntity {
	private float fadeGreen;
	private float fadeBlue;
	private float friction2;
	private boolean hasColor;
	private float fadeRed;

	public void setColor(int hex) {
		// Splits a 0xRRGGBB int into 0..1 channels; for example, 0xFF8000 gives 1.0, about 0.5 and
		// 0.
		float r = ((hex & 16711680) >> 16) / 255.0F;
		float g = ((hex & '\uff00') >> 8) / 255.0F;
		float b = ((hex & 255) >> 0) / 255.0F;
		float brightness = 1.0F;	
		this.setColor(r * 1.0f, g * 1.0f, b * 1.0f);
	}

	protected void setFriction(float value) {
		this.friction2 = value;
	}

	public void setFixedColor(int hex) {
		this.fadeRed = ((hex & 16711680) >> 16) / 255.0F;
		this.fadeGreen = ((hex & '\uff00') >> 8) / 255.0F;
		this.fadeBlue = ((hex & 255) >> 0) / 255.0F;
		// hasColor turns on the colour easing in tick.
		this.hasColor = true;
	}

	/**
	 * Called to update the entity's position/logic.
	 */
	@Override
	public void tick() {
		this.prevX = this.posX;
		this.prevY = this.posY;
		this.prevZ = this.posZ;
		// The post-increment compares the old age, so the particle stops once its pre-increment
		// age reaches maxAge.
		if (this.age++ >= this.maxAge) {
			this.stop();
		} else {
			this.loadFromStorage(this.sprite);
			if (this.age > this.maxAge / 2) {
				// Alpha falls from 1 at half life; for example, maxAge 20 and age 15 give 1 - 5 /
				// 20 = 0.75.
				this.setAlpha(1.0F - ((float) this.age - (float) (this.maxAge / 2)) / this.maxAge);
				if (this.hasColor) {
					// Each tick closes 20% of the remaining gap to the fade colour.
					this.red = this.red + (this.fadeRed - this.red) * 0.2F;
					this.green = this.green + (this.fadeGreen - this.green) * 0.2F;
					this.blue = this.blue + (this.fadeBlue - this.blue) * 0.2F;
				}
			}

			this.velY += gravity2;
			this.move(this.velX, this.velY, this.velZ);
			this.velX *= friction2;
			this.velY *= friction2;
			this.velZ *= friction2;
			// Particles on the ground lose a further 30% of horizontal speed each tick.
			if (this.onGround) {
				this.velX *= 0.699999988079071D;
				this.velZ *= 0.699999988079071D;
			}
		}
	}

	@Override
	public int getLightColor(float partialTick) {
		return 15728880;
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.TRANSLUCENT;
	}

    private final float gravity2;
	protected final BlockPlacementFactory sprite;

	protected FadingParticle2(ClientLevel level, double x, double y, double z,
			BlockPlacementFactory sprite, float gravity) {
		super(level, x, y, z);
		// The default friction of 0.91 keeps 91% of velocity per tick unless setFriction changes
		// it.
		this.friction2 = 0.91F;
		this.sprite = sprite;
		this.gravity2 = gravity;
	}
}
