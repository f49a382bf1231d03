/*
 * Holds one particle spawn request and moves it over the wire. read and write handle the same
 * fields in the same order, and accept sends the packet to the visitor's handleParticle.
 */
package game.entity;

import java.io.IOException;

/**
 * Spawns particles of one kind around a point; with a count of 0 the offsets are the speed of one.
 */
public class ParticlePacket implements PacketCodec<PacketVisitor> {
    private double x;
    private double y;
    private double z;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float speed;
    private int count;
    private boolean longDistance;
    private CommandArgumentType parameters;

    /**
     * Fields stay zero, false and null until read fills them, so a packet made this way must be
     * read before it is used.
     */
    public ParticlePacket() {
    }

    public ParticlePacket(CommandArgumentType parameters, boolean longDistance, double x, double y, double z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.parameters = parameters;
        this.longDistance = longDistance;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // The options are variable length. Everything after them is fixed width: 1 for the flag,
        // 24 for the position, 12 for the offsets, 4 for speed and 4 for count, 45 bytes in all.
        this.parameters = PacketCodecs.namedComponent.readValue(buf);
        this.longDistance = buf.readBoolean();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.offsetX = buf.readFloat();
        this.offsetY = buf.readFloat();
        this.offsetZ = buf.readFloat();
        this.speed = buf.readFloat();
        this.count = buf.readInt();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        // Must mirror read field for field. Changing the order in one method but not the other
        // shifts every later field.
        PacketCodecs.namedComponent.writeValue(buf, this.parameters);
        buf.writeBoolean(this.longDistance);
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
        buf.writeFloat(this.offsetX);
        buf.writeFloat(this.offsetY);
        buf.writeFloat(this.offsetZ);
        buf.writeFloat(this.speed);
        buf.writeInt(this.count);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleParticle(this);
    }

    public CommandArgumentType getParameters() {
        return this.parameters;
    }

    public boolean isLongDistance() {
        return this.longDistance;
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

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public float getOffsetZ() {
        return this.offsetZ;
    }

    public float getSpeed() {
        return this.speed;
    }

    public int getCount() {
        return this.count;
    }
}
