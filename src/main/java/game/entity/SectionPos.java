/*
 * Coordinates of 16-block cubic sections, built on Position. The code converts between block and
 * section coordinates, packs sections into a 64-bit long, reads and writes 12-bit local indices
 * inside a section, and streams boxes of sections. The packed long holds x in the top 22 bits, z
 * in the next 22 and y in the low 20, and each field is sign-extended when unpacked. Boxes are
 * walked by wrapping a SubBoxIterator in a spliterator.
 */
package game.entity;

import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class SectionPos extends Position {
   public static SectionPos ofEntity(Entity pEntity) {
      // Each coordinate is floored before the shift, so x=-0.5 becomes block -1 and section -1,
      // not 0.
      return new SectionPos(blockToSection(MathHelper.floor(pEntity.getX())), blockToSection(MathHelper.floor(pEntity.getY())), blockToSection(MathHelper.floor(pEntity.getZ())));
   }

   /**
    * Gets the X-coordinate of the lowest chunk block in this chunk section.
    */
   public int getMinBlockX() {
      return this.getSectionX() << 4;
   }

   public static SectionPos of(ChunkPos pChunkPos, int pY) {
      return ofChunkAndY(pChunkPos, pY);
   }

   public static SectionPos of(int pSectionX, int pSectionY, int pSectionZ) {
      return new SectionPos(pSectionX, pSectionY, pSectionZ);
   }

   public BlockPos blockAt(short packed) {
      // Gives the same result as getBlockPosFromIndex: the section's min corner plus the local
      // offsets decoded from the index.
      return new BlockPos(this.getBlockX(packed), this.getBlockY(packed), this.getBlockZ(packed));
   }

   public int getBlockX(short pIndex) {
      return this.getMinBlockX() + getLocalX(pIndex);
   }

   public int getSectionZ() {
      return this.getZ();
   }

   public int getSectionY() {
      return this.getY();
   }

   /**
    * Gets the Z-coordinate of the highest chunk block in this chunk section.
    */
   public int getMaxBlockZ() {
      return (this.getSectionZ() << 4) + 15;
   }

   /**
    * Gets the Y-coordinate of the highest chunk block in this chunk section.
    */
   public int getMaxBlockY() {
      return (this.getSectionY() << 4) + 15;
   }

   public static Stream<SectionPos> streamBetween(int pMinSectionX, int pMinSectionY, int pMinSectionZ, int pMaxSectionX, int pMaxSectionY, int pMaxSectionZ) {
      // Bounds are inclusive, so the size estimate is the box volume; min 0 and max 2 on every
      // axis gives 27. The characteristic 64 is Spliterator.SIZED.
      return StreamSupport.stream(new Spliterators.AbstractSpliterator<SectionPos>((pMaxSectionX - pMinSectionX + 1) * (pMaxSectionY - pMinSectionY + 1) * (pMaxSectionZ - pMinSectionZ + 1), 64) {
         final SubBoxIterator iterator = new SubBoxIterator(pMinSectionX, pMinSectionY, pMinSectionZ, pMaxSectionX, pMaxSectionY, pMaxSectionZ);

         @Override
			public boolean tryAdvance(Consumer<? super SectionPos> consumer) {
            if (this.iterator.advance()) {
               // The iterator's constructor takes its axes in (x, z, y) order and its getters are
               // named to match. Passing y into its z slot and reading getZ back as y therefore
               // restores the true coordinates. x varies fastest, then y, then z.
               consumer.accept(new SectionPos(this.iterator.getX(), this.iterator.getZ(), this.iterator.getY()));
               return true;
            } else {
               return false;
            }
         }
      }, false);
   }

   /**
    * Packs this section position into a long.
    */
   public long asLong() {
      return pack(this.getSectionX(), this.getSectionY(), this.getSectionZ());
   }

   /**
    * Converts a packed block position into the packed position of the section containing it.
    */
   public static long blockToSectionLong(long pPackedBlockPos) {
      return pack(blockToSection(BlockPos.unpackX(pPackedBlockPos)), blockToSection(BlockPos.unpackY(pPackedBlockPos)), blockToSection(BlockPos.unpackZ(pPackedBlockPos)));
   }

   /**
    * Translates a block coordinate to a chunk coordinate
    */
   public static int blockToSection(int pCoordinate) {
      // The arithmetic shift floors, so block -1 maps to section -1, block 15 to section 0 and
      // block 31 to section 1.
      return pCoordinate >> 4;
   }

   /**
    * Returns the block position of the lowest corner of this section.
    */
   public BlockPos getOrigin() {
      return new BlockPos(sectionToBlock(this.getSectionX()), sectionToBlock(this.getSectionY()), sectionToBlock(this.getSectionZ()));
   }

   public BlockPos getBlockPosFromIndex(short pIndex) {
      return new BlockPos(this.getBlockX(pIndex), this.getBlockY(pIndex), this.getBlockZ(pIndex));
   }

   /**
    * Unpacks a section position from its packed long form.
    */
   public static SectionPos fromLong(long pSectionPos) {
      return new SectionPos(unpackX(pSectionPos), unpackY(pSectionPos), unpackZ(pSectionPos));
   }

   public static int unpackY(long pPacked) {
      // Shifting left then arithmetically right by 44 sign-extends the low 20 bits, so y ranges
      // from -524288 to 524287.
      return (int)(pPacked << 44 >> 44);
   }

   public int getSectionX() {
      return this.getX();
   }

   public static long offsetPacked(long pSectionPos, Direction2 pFacing) {
      // Applies the direction's unit step to each axis of the packed value, so a step of (0,1,0)
      // raises y by one section.
      return offsetPackedBy(pSectionPos, pFacing.getStepX(), pFacing.getStepY(), pFacing.getStepZ());
   }

   public static SectionPos ofChunkAndY(ChunkPos pChunkPos, int pY) {
      // The chunk's x and z become the section's x and z, and y is taken as given.
      return new SectionPos(pChunkPos.chunkX, pY, pChunkPos.chunkZ);
   }

   public ChunkPos asChunkPos() {
      // Drops the section's y and keeps x and z as chunk coordinates.
      return new ChunkPos(this.getSectionX(), this.getSectionZ());
   }

   public Stream<BlockPos> getAllBlocksInSection() {
      // The min and max block corners lie 15 apart on each axis, so together they span the
      // section's 16 blocks per axis.
      return BlockPos.getAllInBox(this.getMinBlockX(), this.getMinBlockY(), this.getMinBlockZ(), this.getMaxBlockX(), this.getMaxBlockY(), this.getMaxBlockZ());
   }

   /**
    * Gets the Y-coordinate of the lowest chunk block in this chunk section.
    */
   public int getMinBlockY() {
      return this.getSectionY() << 4;
   }

   public static Stream<SectionPos> withinDistance(SectionPos pCenter, int pDistance) {
      int i = pCenter.getSectionX();
      int j = pCenter.getSectionY();
      int k = pCenter.getSectionZ();
      // A cube of side 2*distance+1 centred on the section, so distance 1 gives 27 sections and
      // distance 0 gives only the centre.
      return streamBetween(i - pDistance, j - pDistance, k - pDistance, i + pDistance, j + pDistance, k + pDistance);
   }

   public BlockPos center() {
      int i = 8;
      // The origin plus 8 on each axis; section (1,0,0) gives block (24,8,8).
      return this.getOrigin().add(8, 8, 8);
   }

   public int getBlockZ(short pIndex) {
      return this.getMinBlockZ() + getLocalZ(pIndex);
   }

   public static int getLocalZ(short pIndex) {
      // Bits 4 to 7 of the local index hold z.
      return pIndex >>> 4 & 15;
   }

   SectionPos(int pX, int pY, int pZ) {
      super(pX, pY, pZ);
   }

   public static long clearLowBits(long pPackedSectionCoordinate) {
      // -1048576 equals ~0xFFFFF, so the mask keeps the x and z fields and zeroes the 20-bit y
      // field.
      return pPackedSectionCoordinate & -1048576L;
   }

   /**
    * Translates a section coordinate to a global block coordinate
    */
   public static int sectionToBlock(int pSectionCoordinate) {
      return pSectionCoordinate << 4;
   }

   /**
    * Gets the Z-coordinate of the lowest chunk block in this chunk section.
    */
   public int getMinBlockZ() {
      return this.getSectionZ() << 4;
   }

   public static long offsetPackedBy(long pPackedSectionCoordinate, int pDx, int pDy, int pDz) {
      // Unpacks, adds each delta and repacks; a result outside a field's range is cut to that
      // field's bits by the masks in pack.
      return pack(unpackX(pPackedSectionCoordinate) + pDx, unpackY(pPackedSectionCoordinate) + pDy, unpackZ(pPackedSectionCoordinate) + pDz);
   }

   /**
    * Creates the section position containing the given block position.
    */
   public static SectionPos fromBlockPos(BlockPos pPos) {
      return new SectionPos(blockToSection(pPos.getX()), blockToSection(pPos.getY()), blockToSection(pPos.getZ()));
   }

   public int getBlockY(short pIndex) {
      return this.getMinBlockY() + getLocalY(pIndex);
   }

   public static int getLocalX(short pIndex) {
      // Bits 8 to 11 of the local index hold x.
      return pIndex >>> 8 & 15;
   }

   public static long pack(int pX, int pY, int pZ) {
      long i = 0L;
      // Each coordinate is masked to its field width before the shift, so the sign bits of a
      // negative value cannot spill into the other fields; x takes 22 bits at 42, y 20 bits at 0
      // and z 22 bits at 20.
      i |= ((long)pX & 4194303L) << 42;
      i |= ((long)pY & 1048575L) << 0;
      return i | ((long)pZ & 4194303L) << 20;
   }

   public static int unpackZ(long pPacked) {
      // Shifting left by 22 drops x, then the arithmetic right shift by 42 sign-extends z's 22
      // bits.
      return (int)(pPacked << 22 >> 42);
   }

   public static short packLocalPos(BlockPos pPos) {
      int i = toLocal(pPos.getX());
      int j = toLocal(pPos.getY());
      int k = toLocal(pPos.getZ());
      // The index holds x in bits 8 to 11, z in bits 4 to 7 and y in bits 0 to 3. Block (17,3,34)
      // has local offsets (1,3,2) and so gives index 0x123.
      return (short)(i << 8 | k << 4 | j << 0);
   }

   public static int getLocalY(short pIndex) {
      // y sits in the lowest 4 bits, so no shift is needed.
      return pIndex >>> 0 & 15;
   }

   /**
    * Gets the X-coordinate of the highest chunk block in this chunk section.
    */
   public int getMaxBlockX() {
      return (this.getSectionX() << 4) + 15;
   }

   public static int toLocal(int pCoord) {
      // Keeps the low 4 bits, which gives the offset from the section's min even for negative
      // coordinates; -1 becomes 15.
      return pCoord & 15;
   }

   public static int unpackX(long pPacked) {
      // The arithmetic right shift by 42 sign-extends the top 22 bits.
      return (int)(pPacked << 0 >> 42);
   }

   public static Stream<SectionPos> streamColumn(ChunkPos pChunkPos, int pRadius) {
      int i = pChunkPos.chunkX;
      int j = pChunkPos.chunkZ;
      // The y range is fixed at 0 to 15, so each column holds 16 sections; radius 1 streams 3*16*3
      // = 144 sections.
      return streamBetween(i - pRadius, 0, j - pRadius, i + pRadius, 15, j + pRadius);
   }
}
