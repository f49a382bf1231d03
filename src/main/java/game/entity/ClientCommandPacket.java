/*
 * Carries an entity id, an action and one int between client and server; write and read use the
 * same field order, and accept passes the packet to the listener's visitClientCommandPacket.
 */
package game.entity;

import java.io.IOException;

/**
 * What the player does that the server must know of: sneaking, sprinting, leaving a bed, a
 * mount's jump, its inventory, gliding.
 */
public class ClientCommandPacket implements PacketCodec<ClientPacketListener> {
   private int id;
   private ClientCommandPacket.Action action;
   private int data;

   /**
    * Left empty for read to fill when the packet is decoded.
    */
   public ClientCommandPacket() {
   }

   public ClientCommandPacket(Entity entity, ClientCommandPacket.Action action) {
      // Data defaults to 0 for actions that carry none.
      this(entity, action, 0);
   }

   public ClientCommandPacket(Entity entity, ClientCommandPacket.Action action, int data) {
      // Only the entity's id is kept, not the entity.
      this.id = entity.getId();
      this.action = action;
      this.data = data;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Fields are read in the order write puts them; changing one side alone breaks decoding.
      this.id = buffer.readVarInt();
      this.action = buffer.readEnum(ClientCommandPacket.Action.class);
      this.data = buffer.readVarInt();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.id);
      buffer.writeEnum(this.action);
      buffer.writeVarInt(this.data);
   }

   @Override
   public void accept(ClientPacketListener listener) {
      listener.visitClientCommandPacket(this);
   }

   public ClientCommandPacket.Action getAction() {
      return this.action;
   }

   /**
    * The strength of a mount's jump; 0 for the other actions.
    */
   public int getData() {
      return this.data;
   }

   public static enum Action {
      PRESS_SHIFT_KEY,
      RELEASE_SHIFT_KEY,
      STOP_SLEEPING,
      START_SPRINTING,
      STOP_SPRINTING,
      START_RIDING_JUMP,
      STOP_RIDING_JUMP,
      OPEN_INVENTORY,
      START_FALL_FLYING;
   }
}
