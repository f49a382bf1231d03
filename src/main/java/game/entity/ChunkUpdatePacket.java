/*
 * Carries a batch of block changes inside one chunk section. The full constructor snapshots the
 * current state at each packed local position of a section, write and read move the section
 * position, a flag and one var-long per change, and forEachBlock turns each entry back into world
 * coordinates for the handler reached through accept. The two arrays stay index-aligned, so entry
 * i of blockIds always pairs with entry i of blockStates.
 */
package game.entity;

import it.unimi.dsi.fastutil.shorts.ShortSet;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.BiConsumer;

public class ChunkUpdatePacket implements PacketCodec<PacketVisitor> {
   /**
    * Packed 12-bit local positions inside the section, decoded with SectionPos.getLocalX/Y/Z or
    * getBlockX/Y/Z.
    */
   private short[] blockIds;
   private BlockStateImpl[] blockStates;
   private boolean sectionsOnly;
   private SectionPos sectionPos;

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeLong(this.sectionPos.asLong());
      buffer.writeBoolean(this.sectionsOnly);
      buffer.writeVarInt(this.blockIds.length);
      int index = 0;

      // Example: state id 5 at local position 291 is written as 5 << 12 | 291 = 20771.
      for(int count = this.blockIds.length; index < count; ++index) {
         // state id in the upper bits, packed local position in the lower 12 bits
         buffer.writeVarLong(Block.getId(this.blockStates[index]) << 12 | this.blockIds[index]);
      }

   }

   private void allocate(int size) {
      this.blockIds = new short[size];
      this.blockStates = new BlockStateImpl[size];
   }

   public ChunkUpdatePacket(SectionPos sectionPos, ShortSet positions, LevelChunkSection section, boolean sectionsOnly) {
      this.sectionPos = sectionPos;
      this.sectionsOnly = sectionsOnly;
      this.allocate(positions.size());
      int index = 0;

      for(Iterator iterator = positions.iterator(); iterator.hasNext(); ++index) {
         short position = (Short)iterator.next();
         this.blockIds[index] = position;
         this.blockStates[index] = section.getBlockState(SectionPos.getLocalX(position), SectionPos.getLocalY(position), SectionPos.getLocalZ(position));
      }

   }

   public ChunkUpdatePacket() {
   }

   public boolean isSectionsOnly() {
      return this.sectionsOnly;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.sectionPos = SectionPos.fromLong(buffer.readLong());
      this.sectionsOnly = buffer.readBoolean();
      this.allocate(buffer.readVarInt());

      // Reverses write: 20771 & 4095 gives position 291, and 20771 >>> 12 gives state id 5.
      for(int index = 0; index < this.blockIds.length; ++index) {
         long packed = buffer.readVarLong();
         this.blockIds[index] = (short)((int)(packed & 4095L));
         this.blockStates[index] = Block.idMap.byId((int)(packed >>> 12));
      }

   }

   public boolean shouldSkipLightingUpdates() {
      return this.isSectionsOnly();
   }

   public void visitUpdates(BiConsumer<BlockPos, BlockStateImpl> consumer) {
      this.forEachBlock(consumer);
   }

   public void forEachBlock(BiConsumer<BlockPos, BlockStateImpl> consumer) {
      // One mutable position is reused for every entry, so a consumer that keeps pos must copy it.
      BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

      for(int index = 0; index < this.blockIds.length; ++index) {
         short position = this.blockIds[index];
         pos.set(this.sectionPos.getBlockX(position), this.sectionPos.getBlockY(position), this.sectionPos.getBlockZ(position));
         consumer.accept(pos, this.blockStates[index]);
      }

   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleSectionBlocksUpdate(this);
   }
}
