/*
 * Carries an entity's synced data items. write puts the entity id as a varint, then each item as a
 * one-byte key id, a varint codec id and the value, then a 255 terminator. read loops until that
 * terminator and rebuilds each key from the ids it receives.
 */
package game.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Synced data values of an entity. Each value travels as its key's id, its serializer's id and
 * the value; the id 255 ends the list.
 */
public class EntityTrackerUpdatePacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    private List<SynchedEntityData.DataItem<?>> trackedValues;

    public EntityTrackerUpdatePacket() {
    }

    /**
     * All of the entity's values, or only those changed since the last packet.
     */
    public EntityTrackerUpdatePacket(int entityId, SynchedEntityData data, boolean sendAll) {
        // sendAll picks the full set from getAll over the changed set from packDirty.
        this(entityId, sendAll ? data.getAll() : data.packDirty());
    }

    public EntityTrackerUpdatePacket(int entityId, List<SynchedEntityData.DataItem<?>> trackedValues) {
        this.entityId = entityId;
        this.trackedValues = trackedValues;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.entityId = buf.readVarInt();
        List<SynchedEntityData.DataItem<?>> values = new ArrayList<>();
        int id;
        // The id is read unsigned, so valid key ids are 0 to 254; a key id of 255 would end the
        // list early.
        while ((id = buf.readUnsignedByte()) != 255) {
            // The codec id must come before the value, because the codec is what reads the value.
            values.add(readItem(buf, id, PacketCodecs.byId(buf.readVarInt())));
        }
        // An empty list is stored as null, so an empty list and a null list both arrive as null.
        this.trackedValues = values.isEmpty() ? null : values;
    }

    private static <T> SynchedEntityData.DataItem<T> readItem(PacketBuffer buf, int id, ValueCodec<T> serializer) {
        // The generic helper binds one T, so the key and its value get the same type as the codec.
        return new SynchedEntityData.DataItem<>(new EntityDataKey<>(id, serializer), serializer.readValue(buf));
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(this.entityId);
        // A null list writes only the terminator.
        if (this.trackedValues != null) {
            for (SynchedEntityData.DataItem<?> item : this.trackedValues) {
                writeItem(buf, item);
            }
        }
        // Always written, even when there are no items; read depends on it to stop.
        buf.writeByte(255);
    }

    private static <T> void writeItem(PacketBuffer buf, SynchedEntityData.DataItem<T> item) {
        EntityDataKey<T> key = item.getKey();
        buf.writeByte(key.getId());
        // Writes the codec's id so the reader can find the same codec with PacketCodecs.byId.
        buf.writeVarInt(PacketCodecs.idOf(key.getSerializer()));
        key.getSerializer().writeValue(buf, item.getValue());
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleEntityTrackerUpdate(this);
    }

    public int getEntityId() {
        return this.entityId;
    }

    public List<SynchedEntityData.DataItem<?>> getTrackedValues() {
        return this.trackedValues;
    }
}
