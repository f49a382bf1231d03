package game.entity;

import java.io.IOException;

/**
 * Wire order is health, ticks, velocityZ, which is also the constructor order. ticks is a
 * var-int and each velocity is a 4-byte float.
 */
public class ScaledValueData implements PacketCodec<PacketVisitor> {
	private int ticks;
	private float health;
	private float velocityZ;

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.handleScaledValue(this);
	}

	public ScaledValueData(float health, int ticks, float velocityZ) {
		this.health = health;
		this.ticks = ticks;
		this.velocityZ = velocityZ;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		this.health = buf.readFloat();
		this.ticks = buf.readVarInt();
		this.velocityZ = buf.readFloat();
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeFloat(this.health);
		buf.writeVarInt(this.ticks);
		buf.writeFloat(this.velocityZ);
	}

	public ScaledValueData() {
	}

	public int getTicks() {
		return this.ticks;
	}

	public float getVelocityX() {
		return this.health;
	}

	public float getVelocityZ() {
		return this.velocityZ;
	}
}
