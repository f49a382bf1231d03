/*
 * Carries one title command: an Action, plus text for the three text actions or three tick times
 * for TIMES. write and read handle the fields in the same order, so a packet decodes correctly
 * only when both sides agree on it. accept hands the decoded packet to the visitor's handleTitle.
 */
package game.entity;

import java.io.IOException;

/**
 * Shows, times or clears the title, subtitle and action bar text.
 */
public class TitlePacket implements PacketCodec<PacketVisitor> {
   /**
    * Null until read runs or the full constructor sets it.
    */
   private TitlePacket.Action action;
   private TextComponent text;
   private int fadeInTicks = -1;
   private int stayTicks = -1;
   private int fadeOutTicks = -1;

   public TitlePacket() {
   }

   public TitlePacket(TitlePacket.Action action, TextComponent text, int fadeInTicks, int stayTicks, int fadeOutTicks) {
      this.action = action;
      this.text = text;
      this.fadeInTicks = fadeInTicks;
      this.stayTicks = stayTicks;
      this.fadeOutTicks = fadeOutTicks;
   }

   /**
    * Text goes with the three text actions, the fade and stay times with TIMES, nothing else;
    * the times that a packet does not carry stay -1, which the HUD reads as unset.
    */
   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The enum is read first because it decides which fields follow; CLEAR and RESET carry
      // nothing after it, so their text stays null and their times stay -1.
      this.action = buffer.readEnum(TitlePacket.Action.class);
      if (this.action == TitlePacket.Action.TITLE || this.action == TitlePacket.Action.SUBTITLE || this.action == TitlePacket.Action.ACTIONBAR) {
         this.text = buffer.readComponent();
      }
      if (this.action == TitlePacket.Action.TIMES) {
         // The order is fade-in, stay, fade-out, the same as in write; e.g. a TIMES packet written
         // with 10, 70, 20 reads back as those three values in that order.
         this.fadeInTicks = buffer.readInt();
         this.stayTicks = buffer.readInt();
         this.fadeOutTicks = buffer.readInt();
      }
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeEnum(this.action);
      if (this.action == TitlePacket.Action.TITLE || this.action == TitlePacket.Action.SUBTITLE || this.action == TitlePacket.Action.ACTIONBAR) {
         buffer.writeComponent(this.text);
      }
      if (this.action == TitlePacket.Action.TIMES) {
         buffer.writeInt(this.fadeInTicks);
         buffer.writeInt(this.stayTicks);
         buffer.writeInt(this.fadeOutTicks);
      }
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleTitle(this);
   }

   public TitlePacket.Action getAction() {
      return this.action;
   }

   public TextComponent getText() {
      return this.text;
   }

   public int getFadeInTicks() {
      return this.fadeInTicks;
   }

   public int getStayTicks() {
      return this.stayTicks;
   }

   public int getFadeOutTicks() {
      return this.fadeOutTicks;
   }

   public static enum Action {
      TITLE,
      SUBTITLE,
      TIMES,
      ACTIONBAR,
      CLEAR,
      RESET;
   }
}
