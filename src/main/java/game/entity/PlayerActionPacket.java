/*
 * A client-to-server packet holding an action, a block position and a face. The no-argument
 * constructor leaves every field null for read to fill. The other constructor is for sending. read
 * and write handle the fields in the same order, so a change to one must be made in the other.
 * accept hands the packet to the visitor's visitPlayerActionPacket.
 */
package game.entity;

import java.io.IOException;

/**
 * Tells the server what the player does to a block face, or with the items in hand.
 */
public class PlayerActionPacket implements PacketCodec<TagVisitor> {
   private BlockPos pos;
   private Direction2 direction;
   private PlayerActionPacket.Action action;

   public PlayerActionPacket() {
   }

   public PlayerActionPacket(PlayerActionPacket.Action action, BlockPos pos, Direction2 direction) {
      this.action = action;
      this.pos = pos.toImmutable();
      this.direction = direction;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The order is action, position, then direction, the same as in write.
      this.action = buffer.readEnum(PlayerActionPacket.Action.class);
      this.pos = buffer.readBlockPos();
      this.direction = Direction2.from3DDataValue(buffer.readUnsignedByte());
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeEnum(this.action);
      buffer.writeBlockPos(this.pos);
      // The face goes as its 3D data value in one byte, which read turns back with
      // from3DDataValue.
      buffer.writeByte(this.direction.get3DDataValue());
   }

   @Override
   public void accept(TagVisitor visitor) {
      visitor.visitPlayerActionPacket(this);
   }

   public BlockPos getPos() {
      return this.pos;
   }

   public Direction2 getDirection() {
      return this.direction;
   }

   public PlayerActionPacket.Action getAction() {
      return this.action;
   }

   public static enum Action {
      START_DESTROY_BLOCK,
      ABORT_DESTROY_BLOCK,
      STOP_DESTROY_BLOCK,
      DROP_ALL_ITEMS,
      DROP_ITEM,
      RELEASE_USE_ITEM,
      SWAP_ITEM_WITH_OFFHAND;
   }
}
