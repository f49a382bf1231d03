/*
 * Carries an entity's id, exact position, two byte angles and on-ground flag. write puts them in a
 * fixed order, read takes them in the same order, and the receiver looks the entity up by id.
 */
package game.entity;

import java.io.IOException;

/**
 * Moves an entity to an absolute position; the angles travel as bytes, 256 steps a turn.
 */
public class EntityTeleportPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    private double x;
    private double y;
    private double z;
    private byte yaw;
    private byte pitch;
    private boolean onGround;

    public EntityTeleportPacket() {
    }

    /**
     * The entity where it stands now, facing as it faces.
     */
    public EntityTeleportPacket(Entity entity) {
        // Each angle is scaled by 256/360, truncated to an int, then cut to a byte: 90 degrees
        // gives 64, 1 degree gives 0.71 and truncates to 0, 270 degrees gives 192 and wraps to
        // -64, and 360 degrees gives 256 and wraps to 0.
        this(entity.getId(), entity.getX(), entity.getY(), entity.getZ(), (byte)((int)(entity.getYRot() * 256.0F / 360.0F)), (byte)((int)(entity.getXRot() * 256.0F / 360.0F)), entity.isOnGround());
    }

    public EntityTeleportPacket(int entityId, double x, double y, double z, byte yaw, byte pitch, boolean onGround) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.entityId = buf.readVarInt();
        // Coordinates go as full doubles, so the position arrives without rounding, unlike the
        // angles.
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.yaw = buf.readByte();
        this.pitch = buf.readByte();
        // The flag is last; any change to the field order has to be made in both read and write.
        this.onGround = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(this.entityId);
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
        buf.writeByte(this.yaw);
        buf.writeByte(this.pitch);
        buf.writeBoolean(this.onGround);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleEntityTeleport(this);
    }

    public int getEntityId() {
        return this.entityId;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public byte getYaw() {
        return this.yaw;
    }

    public byte getPitch() {
        return this.pitch;
    }

    public boolean isOnGround() {
        return this.onGround;
    }
}
