/*
 * Carries a block position, a block entity type number and an NBT tag. write and read must keep
 * the same order: the position, then one byte, then the tag. accept routes the packet to the
 * visitor's handleBlockEntityUpdate.
 */
package game.entity;

import java.io.IOException;

/**
 * The data of one block entity for the client, with a number saying which kind of block entity
 * it is meant for.
 */
public class ClientboundBlockEntityDataPacket implements PacketCodec<PacketVisitor> {
   private BlockPos pos;
   private int blockEntityType;
   private CompoundTag nbt;

   public ClientboundBlockEntityDataPacket() {
   }

   public ClientboundBlockEntityDataPacket(BlockPos pos, int blockEntityType, CompoundTag nbt) {
      this.pos = pos;
      this.blockEntityType = blockEntityType;
      this.nbt = nbt;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.pos = buffer.readBlockPos();
      // The byte is read as unsigned, so a type written as 200 goes out as byte -56 and comes back
      // as 200. Only 0 to 255 survive the round trip.
      this.blockEntityType = buffer.readUnsignedByte();
      this.nbt = buffer.readNbt();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeBlockPos(this.pos);
      buffer.writeByte((byte)this.blockEntityType);
      buffer.writeNbt(this.nbt);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleBlockEntityUpdate(this);
   }

   public BlockPos getPos() {
      return this.pos;
   }

   public int getBlockEntityType() {
      return this.blockEntityType;
   }

   public CompoundTag getNbt() {
      return this.nbt;
   }
}
