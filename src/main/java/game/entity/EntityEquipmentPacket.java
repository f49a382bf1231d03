/*
 * Carries one entity's equipment changes as (slot, stack) pairs. write puts the entity id as a
 * varint, then the pair count as a varint, then each slot as an enum followed by its item. read
 * takes the same fields in the same order and appends them to the list.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The items that an entity wears or holds, one stack per slot that changed.
 */
public class EntityEquipmentPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    /**
     * Filled once, either by the constructor or by read, and handed out live by getEquipment.
     */
    private final List<Pair<EquipmentSlot2, ItemStack>> equipment = new ArrayList<>();

    public EntityEquipmentPacket() {
    }

    public EntityEquipmentPacket(int entityId, List<Pair<EquipmentSlot2, ItemStack>> equipment) {
        this.entityId = entityId;
        // The pairs are copied into this packet's own list, so later changes to the caller's list
        // do not change the packet.
        this.equipment.addAll(equipment);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.entityId = buf.readVarInt();
        // The count comes first so that read knows how many slot and item pairs follow.
        int count = buf.readVarInt();
        for (int i = 0; i < count; ++i) {
            EquipmentSlot2 slot = buf.readEnum(EquipmentSlot2.class);
            // Appends to the list; read is meant for an instance made by the empty constructor,
            // whose list starts empty.
            this.equipment.add(Pair.of(slot, buf.readItem()));
        }
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(this.entityId);
        buf.writeVarInt(this.equipment.size());
        for (Pair<EquipmentSlot2, ItemStack> pair : this.equipment) {
            buf.writeEnum(pair.getFirst());
            buf.writeItem(pair.getSecond());
        }
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleEntityEquipment(this);
    }

    public int getEntityId() {
        return this.entityId;
    }

    public List<Pair<EquipmentSlot2, ItemStack>> getEquipment() {
        return this.equipment;
    }
}
