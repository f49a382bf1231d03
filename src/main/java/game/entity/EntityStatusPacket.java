/*
 * Carries an entity id and a one-byte status code to a PacketVisitor. The id goes as a fixed
 * four-byte int rather than a varint, and read mirrors write field for field.
 */
package game.entity;

import java.io.IOException;

/**
 * A status code for an entity, such as a hurt or a used totem, that the client shows.
 */
public class EntityStatusPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    private byte status;

    public EntityStatusPacket() {
    }

    public EntityStatusPacket(Entity entity, byte status) {
        this.entityId = entity.getId();
        this.status = status;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // readInt must match writeInt here; a varint on either side would shift the status byte.
        this.entityId = buf.readInt();
        this.status = buf.readByte();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeInt(this.entityId);
        buf.writeByte(this.status);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleEntityStatus(this);
    }

    public Entity getEntity(WorldBase world) {
        return world.getEntityById(this.entityId);
    }

    public byte getStatus() {
        return this.status;
    }

    public int getType() {
        // Widens the status byte with its sign kept, so a status byte of -1 gives -1, not 255.
        return this.getStatus();
    }
}
