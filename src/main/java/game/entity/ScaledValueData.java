package game.entity;

import java.io.IOException;

/**
 * Wire order is health, foodLevel, saturation, which is also the constructor order. foodLevel is a
 * var-int, and health and saturation are 4-byte floats.
 */
public class ScaledValueData implements PacketCodec<PacketVisitor> {
	private int foodLevel;
	private float health;
	private float saturation;

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.handleScaledValue(this);
	}

	public ScaledValueData(float health, int foodLevel, float saturation) {
		this.health = health;
		this.foodLevel = foodLevel;
		this.saturation = saturation;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.health = buf.readFloat();
		this.foodLevel = buf.readVarInt();
		this.saturation = buf.readFloat();
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeFloat(this.health);
		buf.writeVarInt(this.foodLevel);
		buf.writeFloat(this.saturation);
	}

	public ScaledValueData() {
	}

	public int getTicks() {
		return this.foodLevel;
	}

	public float getVelocityX() {
		return this.health;
	}

	public float getVelocityZ() {
		return this.saturation;
	}
}
