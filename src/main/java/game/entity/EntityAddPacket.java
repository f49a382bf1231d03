/*
 * Network packet that carries a painting's entity id, UUID, registry id of its variant, block
 * position and facing. The constructor taking a painting fills the fields for sending; the empty
 * constructor plus read rebuilds them on receipt. The variant travels as an integer and
 * getPaintingVariant maps it back through the same registry. write and read must keep the same
 * field order.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

public class EntityAddPacket implements PacketCodec<PacketVisitor> 
{
    private UUID uuid;
    private int entityId;
    private BlockPos position;
    private int type;
    private Direction2 direction;

    public UUID getUuid()
    {
        return this.uuid;
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        handler.visitEntityAdd(this);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException 
    {
        // Wire order is entity id, UUID, variant id, position, then one byte of direction; read
        // mirrors it exactly.
        buf.writeVarInt(this.entityId);
        buf.writeUUID(this.uuid);
        buf.writeVarInt(this.type);
        buf.writeBlockPos(this.position);
        buf.writeByte(this.direction.getId());
    }

    public PaintingVariant getPaintingVariant()
    {
        return Registry3.PAINTING_VARIANT.byId(this.type);
    }

    /**
     * Leaves the fields unset until read fills them.
     */
    public EntityAddPacket() 
    {
    }

    public Direction2 getDirection()
    {
        return this.direction;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.entityId = buf.readVarInt();
        this.uuid = buf.readUUID();
        this.type = buf.readVarInt();
        this.position = buf.readBlockPos();
        // The direction byte is read back unsigned and mapped through Direction2.byId.
        this.direction = Direction2.byId(buf.readUnsignedByte());
    }

    public EntityAddPacket(PaintingEntity painting) 
    {
        this.entityId = painting.getId();
        this.uuid = painting.getUUID();
        // The type field holds the PAINTING_VARIANT registry id of painting.motive. getPaintingVariant
        // resolves it back through the same registry.
        this.type = Registry3.PAINTING_VARIANT.getId(painting.motive);
        this.direction = painting.getDirection();
        this.position = painting.getBlockPos();
    }

    public int getEntityId()
    {
        return this.entityId;
    }

    public BlockPos getPosition()
    {
        return this.position;
    }
}
