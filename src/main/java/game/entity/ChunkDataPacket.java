/*
 * Reads and writes one chunk column's payload in a fixed field order, then hands the packet to a
 * PacketVisitor. The chunk coordinates come first, then the full-chunk flag, the section bit mask,
 * the heightmaps, the biome array when the flag is set, the raw section bytes and a counted list
 * of block entity tags. The readers of the section bytes use getReadBuffer together with the bit
 * mask.
 */
package game.entity;

import com.google.common.collect.Lists;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.List;

/**
 * The blocks of one chunk column: the sections named by the bit mask as raw section data, its
 * heightmaps, its biomes when the whole chunk is sent, and the tags of its block entities.
 */
public class ChunkDataPacket implements PacketCodec<PacketVisitor> {
   private int x;
   private int z;
   /**
    * Bit mask of the sections present in buffer; getVerticalStripBitmask exposes it.
    */
   private int availableSections;
   private CompoundTag heightmaps;
   private int[] biomes;
   /**
    * Raw section data; it is only parsed through getReadBuffer.
    */
   private byte[] buffer;
   private List<CompoundTag> blockEntitiesTags;
   private boolean fullChunk;

   @Override
   public void read(PacketBuffer input) throws IOException {
      this.x = input.readInt();
      this.z = input.readInt();
      // The flag has to be read before the biomes, because it decides whether a biome array
      // follows.
      this.fullChunk = input.readBoolean();
      this.availableSections = input.readVarInt();
      this.heightmaps = input.readNbt();
      // biomes only come with a whole chunk
      this.biomes = this.fullChunk ? input.readVarIntArray() : null;
      this.buffer = input.readByteArray();
      // The count comes first, so the loop knows how many tags to read.
      int count = input.readVarInt();
      // A fresh list is made on every read, so tags from an earlier read are not kept.
      this.blockEntitiesTags = Lists.newArrayList();

      for(int i = 0; i < count; ++i) {
         this.blockEntitiesTags.add(input.readNbt());
      }

   }

   @Override
   public void write(PacketBuffer output) throws IOException {
      output.writeInt(this.x);
      output.writeInt(this.z);
      output.writeBoolean(this.fullChunk);
      output.writeVarInt(this.availableSections);
      output.writeNbt(this.heightmaps);
      // On write, biomes are sent when the array is non-null, not when fullChunk is set, so the
      // two must agree or the reader will misread every field after this one.
      if (this.biomes != null) {
         output.writeVarIntArray(this.biomes);
      }

      output.writeByteArray(this.buffer);
      // Writes the count before the tags, the same order read expects.
      output.writeVarInt(this.blockEntitiesTags.size());

      for(CompoundTag tag : this.blockEntitiesTags) {
         output.writeNbt(tag);
      }

   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleChunkData(this);
   }

   public PacketBuffer getReadBuffer() {
      // Each call wraps the same byte array in a new buffer that starts at index 0, without
      // copying it, so every caller reads from the start.
      return new PacketBuffer(Unpooled.wrappedBuffer(this.buffer));
   }

   public int getX() {
      return this.x;
   }

   public int getZ() {
      return this.z;
   }

   public int getVerticalStripBitmask() {
      return this.availableSections;
   }

   public CompoundTag getHeightmaps() {
      return this.heightmaps;
   }

   public List<CompoundTag> getBlockEntityTagList() {
      return this.blockEntitiesTags;
   }

   /**
    * Null when the packet was read without fullChunk.
    */
   public int[] getBiomeArray() {
      return this.biomes;
   }

   public boolean isFullChunk() {
      return this.fullChunk;
   }
}
