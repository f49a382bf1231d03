/*
 * Network packet that carries an entity id, a name and a visibility flag. write and read handle
 * the three fields in the same order. Incoming packets are handed to the visitor's
 * visitNamedEntityPacket.
 */
package game.entity;

import java.io.IOException;

public class NamedEntityPacket implements PacketCodec<TagVisitor> {
    private String name;
    private int entityId;
    private boolean visible;

    @Override
    public void handle(TagVisitor handler) {
        handler.visitNamedEntityPacket(this);
    }

    @Override
    public void accept(TagVisitor handler) {
        this.handle(handler);
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeVarInt(this.entityId);
        buffer.writeUtf(this.name);
        buffer.writeBoolean(this.visible);
    }

    public CommandBlockLogic getContainer(WorldBase world) {
        Entity entity = world.getEntityById(this.entityId);
        // The result is null unless the id refers to a MinecartCommandBlock in the given world.
        return entity instanceof MinecartCommandBlock ? ((MinecartCommandBlock)entity).getCommandBlockLogic() : null;
    }

    /**
     * No-argument constructor for a packet whose fields are filled by read.
     */
    public NamedEntityPacket() {
    }

    public NamedEntityPacket(int entityId, String name, boolean visible) {
        this.entityId = entityId;
        this.name = name;
        this.visible = visible;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.entityId = buffer.readVarInt();
        // Names longer than 32767 characters are rejected on read.
        this.name = buffer.readUtf(32767);
        this.visible = buffer.readBoolean();
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String getName() {
        return this.name;
    }
}
