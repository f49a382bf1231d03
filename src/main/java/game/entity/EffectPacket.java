/*
 * Network packet carrying an int action, a short value and a flag, written as a byte, a short and
 * a 0/1 byte and read back in that order. Handlers receive it through visitEffectPacket.
 */
package game.entity;

import java.io.IOException;

public class EffectPacket implements PacketCodec<TagVisitor>
{
    private int action;
    private short data;
    private boolean active;

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        // action goes out as one byte, so it reads back unchanged only if it fits a byte.
        buf.writeByte(this.action);
        buf.writeShort(this.data);
        buf.writeByte(this.active ? 1 : 0);
    }

    public EffectPacket(int eventIdIn, short potionIdIn, boolean showWarningParticlesIn)
    {
        this.action = eventIdIn;
        this.data = potionIdIn;
        this.active = showWarningParticlesIn;
    }

    public int getAction()
    {
        return this.action;
    }

    public short getData()
    {
        return this.data;
    }

    /**
     * Empty constructor for packets that read fills in.
     */
    public EffectPacket()
    {
    }

    @Override
    public void handle(TagVisitor handler)
    {
        handler.visitEffectPacket(this);
    }

    @Override
    public void accept(TagVisitor handler)
    {
        this.handle(handler);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.action = buf.readByte();
        this.data = buf.readShort();
        this.active = buf.readByte() != 0;
    }

   /**
    * getContainerId and getUid return the same values as getAction and getData.
    */
   public int getContainerId() {
      return this.getAction();
   }

   public short getUid() {
      return this.getData();
   }
}
