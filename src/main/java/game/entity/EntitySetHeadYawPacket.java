/*
 * Carries an entity id and a head angle, written as a varint then a byte and read back in the same
 * order. The receiver finds the entity in its own world by that id.
 */
package game.entity;

import java.io.IOException;

/**
 * Turns an entity's head; the angle travels as a byte, 256 steps a turn.
 */
public class EntitySetHeadYawPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    /**
     * A signed byte, so the 256 steps run from -128 to 127; 90 degrees is stored as 64 and 270
     * degrees wraps to -64.
     */
    private byte headYaw;

    public EntitySetHeadYawPacket() {
    }

    public EntitySetHeadYawPacket(Entity entity, byte headYaw) {
        // Only the id is kept, so the packet can be sent without holding the entity.
        this.entityId = entity.getId();
        this.headYaw = headYaw;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.entityId = buf.readVarInt();
        this.headYaw = buf.readByte();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(this.entityId);
        buf.writeByte(this.headYaw);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleEntitySetHeadYaw(this);
    }

    public Entity getEntity(WorldBase world) {
        // What comes back for an id the world does not know depends on WorldBase.getEntityById.
        return world.getEntityById(this.entityId);
    }

    public byte getHeadYaw() {
        return this.headYaw;
    }
}
