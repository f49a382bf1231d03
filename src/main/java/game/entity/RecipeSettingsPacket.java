/*
 * Carries one recipe book's type and its open and filtering flags. The no-argument constructor
 * plus read rebuild it from a buffer, and accept hands it to handleRecipeSettings, which reads it
 * through the getters.
 */
package game.entity;

import java.io.IOException;

/**
 * The player opened or closed a recipe book, or switched its filter.
 */
public class RecipeSettingsPacket implements PacketCodec<ClientPacketListener> {
   private RecipeBookType bookType;
   private boolean open;
   private boolean filtering;

   /** For read to fill. */
   public RecipeSettingsPacket() {
   }

   public RecipeSettingsPacket(RecipeBookType bookType, boolean open, boolean filtering) {
      this.bookType = bookType;
      this.open = open;
      this.filtering = filtering;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Must mirror write: the enum, then open, then filtering; both booleans share one wire form,
      // so swapping them would exchange the flags without error.
      this.bookType = buffer.readEnum(RecipeBookType.class);
      this.open = buffer.readBoolean();
      this.filtering = buffer.readBoolean();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeEnum(this.bookType);
      buffer.writeBoolean(this.open);
      buffer.writeBoolean(this.filtering);
   }

   @Override
   public void accept(ClientPacketListener listener) {
      listener.handleRecipeSettings(this);
   }

   public RecipeBookType getBookType() {
      return this.bookType;
   }

   public boolean isOpen() {
      return this.open;
   }

   public boolean isFiltering() {
      return this.filtering;
   }
}
