/*
 * Tells the receiving side to open a menu screen, carrying a container id, the menu type as its
 * registry id and a title, in that order on the wire.
 */
package game.entity;

import java.io.IOException;

public class MenuOpenPacket implements PacketCodec<PacketVisitor> {
   private int containerId;
   private int containerType;
   private TextComponent title;

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleOpenScreen(this);
   }

   public MenuOpenPacket() {
   }

   public int getContainerId() {
      return this.containerId;
   }

   public MenuOpenPacket(int containerId, MenuType<?> menuType, TextComponent title) {
      this.containerId = containerId;
      // Stored as an integer id so it can be sent; getMenuType maps it back through the same
      // registry.
      this.containerType = Registry3.MENU.getId(menuType);
      this.title = title;
   }

   public TextComponent getTitle() {
      return this.title;
   }

   /**
    * The field order here must match read exactly.
    */
   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.containerId);
      buffer.writeVarInt(this.containerType);
      buffer.writeComponent(this.title);
   }

   public MenuType<?> getMenuType() {
      return Registry3.MENU.byId(this.containerType);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.containerId = buffer.readVarInt();
      this.containerType = buffer.readVarInt();
      this.title = buffer.readComponent();
   }
}
