/*
 * A packet that carries an entity id and an effect. write sends the id as a VarInt and the effect
 * as one byte from ItemIcon.getId. read restores them in that same order. accept hands the packet
 * to the visitor's handler, which resolves the entity in its own world.
 */
package game.entity;

import java.io.IOException;

/**
 * Ends one effect on an entity; the effect travels as its id.
 */
public class RemoveEntityStatusEffectPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    private ItemIcon effect;

    /**
     * Leaves the fields unset for read to fill.
     */
    public RemoveEntityStatusEffectPacket() {
    }

    public RemoveEntityStatusEffectPacket(int entityId, ItemIcon effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.entityId = buf.readVarInt();
        // Read as an unsigned byte, so the effect id arrives in the range 0 to 255.
        this.effect = ItemIcon.byId(buf.readUnsignedByte());
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(this.entityId);
        buf.writeByte(ItemIcon.getId(this.effect));
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleRemoveEntityStatusEffect(this);
    }

    public Entity getEntity(WorldBase world) {
        return world.getEntityById(this.entityId);
    }

    public ItemIcon getEffect() {
        return this.effect;
    }
}
