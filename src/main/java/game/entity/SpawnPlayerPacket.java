/*
 * Carries the spawn data of an entity with a game profile: its id, profile UUID, position, and two
 * angles packed into one byte each. write and read must keep the same field order, which is id,
 * UUID, x, z, y, yaw, pitch. accept dispatches the packet to the visitor's spawn-player handler.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

public class SpawnPlayerPacket implements PacketCodec<PacketVisitor> {
	private byte pitch;
	private UUID uniqueId;
	private int entityId;
	private byte yaw;
	private double y;
	private double x;
	private double z;

	public UUID getUniqueId() {
		return uniqueId;
	}

	public SpawnPlayerPacket(Animal entity) {
		entityId = entity.getId();
		uniqueId = entity.getGameProfile().getId();
		x = entity.getX();
		z = entity.getZ();
		y = entity.getY();
		// Degrees map to 256 steps per turn, e.g. 90 becomes 64, while 270 becomes 192 and wraps
		// to -64 in the signed byte.
		yaw = (byte)((int)((Float)entity.rotations[69] * 256.0F / 360.0F));
		pitch = (byte)((int)((Float)entity.rotations[68] * 256.0F / 360.0F));
	}

	public SpawnPlayerPacket() {
	}

	public byte getYaw() {
		return yaw;
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeVarInt(entityId);
		buf.writeUUID(uniqueId);
		buf.writeDouble(x);
		buf.writeDouble(z);
		buf.writeDouble(y);
		buf.writeByte(yaw);
		buf.writeByte(pitch);
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		entityId = buf.readVarInt();
		uniqueId = buf.readUUID();
		x = buf.readDouble();
		z = buf.readDouble();
		y = buf.readDouble();
		yaw = buf.readByte();
		pitch = buf.readByte();
	}

	public double getY() {
		return y;
	}

	public int getEntityId() {
		return entityId;
	}

	public double getZ() {
		return z;
	}

	public byte getPitch() {
		return pitch;
	}

	public double getX() {
		return x;
	}

	@Override
	public void accept(PacketVisitor handler) {
		handler.handleSpawnPlayer(this);
	}
}
