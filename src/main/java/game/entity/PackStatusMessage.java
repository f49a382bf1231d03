/*
 * Carries one resource-pack status value, written with writeEnum and restored with readEnum;
 * handle and accept both pass the message to the visitor's visitPackStatusMessage.
 */
package game.entity;

import java.io.IOException;

public class PackStatusMessage implements PacketCodec<TagVisitor> {
   private Status status;

   public PackStatusMessage(Status statusIn) {
      this.status = statusIn;
   }

   /**
    * Leaves status null until read fills it on the receiving side.
    */
   public PackStatusMessage() {
   }

   @Override
   public void handle(TagVisitor handler) {
      handler.visitPackStatusMessage(this);
   }

   @Override
   public void accept(TagVisitor handler) {
      this.handle(handler);
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeEnum(this.status);
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.status = buf.readEnum(PackStatusMessage.Status.class);
   }

   public static enum Status {
      SUCCESSFULLY_LOADED,
      DECLINED,
      FAILED_DOWNLOAD,
      ACCEPTED;
   }
}
