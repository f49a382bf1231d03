package game.entity;

import java.io.IOException;

public class UpdateStatusPacket implements PacketCodec<TagVisitor>
{
    private boolean signing;
    private int count;
    private ItemStack stack;

    /**
     * Fields stay unset until read fills them.
     */
    public UpdateStatusPacket()
    {
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        // The read order must match the write order: item, then boolean, then varint.
        this.stack = buf.readItem();
        this.signing = buf.readBoolean();
        this.count = buf.readVarInt();
    }

    public boolean isEnabled()
    {
        return this.signing;
    }

    @Override
    public void handle(TagVisitor handler)
    {
        handler.visitUpdateStatusPacket(this);
    }

    @Override
    public void accept(TagVisitor handler)
    {
        this.handle(handler);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        // Any change to these three fields or their order must also be made in read.
        buf.writeItem(this.stack);
        buf.writeBoolean(this.signing);
        buf.writeVarInt(this.count);
    }

    public UpdateStatusPacket(ItemStack itemStackIn, boolean enabledIn, int countIn)
    {
        this.stack = itemStackIn.copy();
        this.signing = enabledIn;
        this.count = countIn;
    }

    public int getCount()
    {
        return this.count;
    }

    public ItemStack getStack()
    {
        return this.stack;
    }
}
