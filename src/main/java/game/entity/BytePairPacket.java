/*
 * Packet carrying two small integers, written and read as one byte each in the order first then
 * second. The no-argument constructor leaves both at 0 for read to fill, and accept hands the
 * packet to the visitor's matching method.
 */
package game.entity;

import java.io.IOException;

public class BytePairPacket implements PacketCodec<TagVisitor> {
    private int second;
    private int first;

    @Override
    public void accept(TagVisitor visitor) {
        visitor.visitBytePairPacket(this);
    }

    public int getSecond() {
        return this.second;
    }

    public BytePairPacket(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.first = buffer.readByte();
        this.second = buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeByte(this.first);
        buffer.writeByte(this.second);
    }

    public int getFirst() {
        return this.first;
    }

    public BytePairPacket() {
    }

   /**
    * Aliases give the two bytes meaning: the first is the container id and the second is the
    * button id.
    */
   public int getContainerId() {
      return this.getFirst();
   }

   public int getButtonId() {
      return this.getSecond();
   }
}
