/*
 * Network packet carrying one Hand, written and read as an enum value. accept or handle passes it
 * to the visitor's visitEntityHolder.
 */
package game.entity;

import java.io.IOException;

public class EntityHolder implements Packet<TagVisitor>
{
    private Hand hand;

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeEnumValue(this.hand);
    }

    @Override
    public void handle(TagVisitor visitor)
    {
        visitor.visitEntityHolder(this);
    }

    @Override
    public void accept(TagVisitor visitor)
    {
        this.handle(visitor);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.hand = buf.readEnumValue(Hand.class);
    }

    public Hand getEntity()
    {
        return this.hand;
    }

    public EntityHolder(Hand hand)
    {
        this.hand = hand;
    }

    /**
     * Leaves hand null, so read must run before getEntity or getHand return a value.
     */
    public EntityHolder()
    {
    }

   public Hand getHand() {
      return this.getEntity();
   }
}
