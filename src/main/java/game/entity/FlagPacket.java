/*
 * Network packet carrying one boolean, taken from ChangeInfo.flying and packed into bit value 2 of
 * a single byte.
 */
package game.entity;

import java.io.IOException;

public class FlagPacket implements PacketCodec<TagVisitor> {
   private boolean flag;

   public FlagPacket() {
   }

   public FlagPacket(ChangeInfo info) {
      this.flag = info.flying;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      int flags = buffer.readByte();
      // Only bit value 2 is read; any other bits of the byte are ignored.
      this.flag = (flags & 2) != 0;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      int flags = 0;
      if (this.flag) {
         flags |= 2;
      }

      // All other bits are written as zero.
      buffer.writeByte(flags);
   }

   public boolean isFlag() {
      return this.flag;
   }

   @Override
   public void handle(TagVisitor visitor) {
      visitor.visitFlagPacket(this);
   }

   @Override
   public void accept(TagVisitor visitor) {
      this.handle(visitor);
   }
}
