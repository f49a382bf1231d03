/*
 * Network packet carrying an item stack, a flag and a slot number, written as item, boolean and
 * VarInt and read back in that order. Handlers receive it through visitUpdateStatusPacket.
 */
package game.entity;

import java.io.IOException;

public class UpdateStatusPacket implements PacketCodec<TagVisitor>
{
    private boolean signing;
    private int slot;
    private ItemStack stack;

    /**
     * Empty constructor for packets that read fills in.
     */
    public UpdateStatusPacket()
    {
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.stack = buf.readItem();
        this.signing = buf.readBoolean();
        this.slot = buf.readVarInt();
    }

    public boolean isSigning()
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
        buf.writeItem(this.stack);
        buf.writeBoolean(this.signing);
        buf.writeVarInt(this.slot);
    }

    public UpdateStatusPacket(ItemStack itemStackIn, boolean enabledIn, int countIn)
    {
        // The stack is stored via copy(), not as the caller's reference.
        this.stack = itemStackIn.copy();
        this.signing = enabledIn;
        this.slot = countIn;
    }

    public int getSlot()
    {
        return this.slot;
    }

    public ItemStack getStack()
    {
        return this.stack;
    }
}
