/*
 * Carries a request to place a recipe: the menu id, the recipe id and the place-all flag. write
 * sends them in that order and read takes them back in the same order. accept hands the packet to
 * handlePlaceRecipe on the listener.
 */
package game.entity;

import java.io.IOException;

/**
 * The player asks the server to lay out a recipe in the open crafting menu; with the flag set, as
 * many times as the inventory allows.
 */
public class ContainerClickPacket implements PacketCodec<ClientPacketListener> {
   private int containerId;
   private ResourceLocation recipe;
   private boolean placeAll;

   /** For read to fill. */
   public ContainerClickPacket() {
   }

   public ContainerClickPacket(int containerId, SlotSource<?> recipe, boolean placeAll) {
      this.containerId = containerId;
      // Only the recipe's id is kept, so the packet holds no reference to the SlotSource itself.
      this.recipe = recipe.getId();
      this.placeAll = placeAll;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Fields must be read in the order write emits them; changing one side alone misreads every
      // later field.
      this.containerId = buffer.readByte();
      this.recipe = buffer.readResourceLocation();
      this.placeAll = buffer.readBoolean();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeByte(this.containerId);
      buffer.writeResourceLocation(this.recipe);
      buffer.writeBoolean(this.placeAll);
   }

   @Override
   public void accept(ClientPacketListener listener) {
      listener.handlePlaceRecipe(this);
   }

   /**
    * Returns the container id under another name: the menu the recipe is placed into.
    */
   public int getTransactionId() {
      return this.containerId;
   }

   public ResourceLocation getRecipe() {
      return this.recipe;
   }

   /**
    * Whether the recipe is laid out as many times as the inventory allows.
    */
   public boolean getRecipeType() {
      return this.placeAll;
   }
}
