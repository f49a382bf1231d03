package game.entity;

import java.io.IOException;

/**
 * Snapshot of an experience orb's entityId, position and value.
 */
public class EntitySnapshot implements PacketCodec<PacketVisitor> {
    private double x;
    private double z;
    private int entityId;
    private int value;
    private double y;

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Wire order is entityId, y, x, z, value, which differs from the field order. read and write
        // must keep the same order.
        this.entityId = buf.readVarInt();
        this.y = buf.readDouble();
        this.x = buf.readDouble();
        this.z = buf.readDouble();
        // value travels as a 16-bit short, so values outside -32768..32767 do not come back
        // unchanged.
        this.value = buf.readShort();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(entityId);
        buf.writeDouble(y);
        buf.writeDouble(x);
        buf.writeDouble(z);
        buf.writeShort(value);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleEntitySnapshot(this);
    }

    public EntitySnapshot(ExperienceOrb entityExperienceOrb) {
        this.entityId = entityExperienceOrb.getId();
        this.y = entityExperienceOrb.getY();
        this.x = entityExperienceOrb.getX();
        this.z = entityExperienceOrb.getZ();
        this.value = entityExperienceOrb.getValue();
    }

    public EntitySnapshot() {
    }

    public int getType() {
        return entityId;
    }

    public double getY() {
        return y;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public int getCount() {
        return value;
    }
}
