/*
 * A packet holding two ints that it writes and reads in the same order and passes to a TagVisitor
 * through visitTwoIntPacket; handle and accept do the same dispatch.
 */
package game.entity;

import java.io.IOException;

public class TwoIntPacket implements PacketCodec<TagVisitor>
{
    private int firstValue;
    private int secondValue;

    /**
     * Leaves both values at zero until read fills them.
     */
    public TwoIntPacket()
    {
    }

    public TwoIntPacket(int firstValueIn, int secondValueIn)
    {
        this.firstValue = firstValueIn;
        this.secondValue = secondValueIn;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        // The read order must mirror write: first value, then second.
        this.firstValue = buf.readInt();
        this.secondValue = buf.readInt();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeInt(this.firstValue);
        buf.writeInt(this.secondValue);
    }

    @Override
    public void handle(TagVisitor handler)
    {
        handler.visitTwoIntPacket(this);
    }

    @Override
    public void accept(TagVisitor handler)
    {
        this.handle(handler);
    }

    public int getFirstValue()
    {
        return this.firstValue;
    }

    public int getSecondValue()
    {
        return this.secondValue;
    }

   /**
    * Another name for the first value; getEntityId likewise returns the second.
    */
   public int getTransactionId() {
      return this.getFirstValue();
   }

   public int getEntityId() {
      return this.getSecondValue();
   }
}
