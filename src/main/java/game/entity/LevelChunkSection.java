/*
 * Holds one vertical slice of a chunk. Block states live in a PalettedContainer that defaults to
 * air, and three short counters are kept beside them. The counters are either rebuilt by
 * recalcCounts, which first takes precomputed values from a per-thread SectionArray cache, or
 * adjusted one step at a time by setBlockStateAndCount from the old and new state at a position.
 * Serialization writes only the non-empty counter followed by the container.
 */
package game.entity;

import java.util.function.Predicate;

public class LevelChunkSection {
   private short solidCount;
   private short nonEmptyCount;
   private final int yBase;
   private final PalettedContainer<BlockStateImpl> states;
   private static final IdPalette<BlockStateImpl> PALETTE_STRATEGY = new SingleValuePalette<>(Block.idMap, Blocks2.AIR.getDefaultState());
   private short liquidCount;
   /**
    * A per-thread store of precomputed counts, indexed by yBase >> 4. recalcCounts consumes an
    * entry by setting it to null.
    */
   public final static ThreadLocal<SectionArray> CACHE = new ThreadLocal<>();

   public LevelChunkSection(int yBase) {
      this(yBase, (short)0, (short)0, (short)0);
   }

   public LevelChunkSection(int yBase, short nonEmptyBlockCount, short tickingBlockCount, short tickingFluidCount) {
      this.yBase = yBase;
      this.nonEmptyCount = nonEmptyBlockCount;
      this.solidCount = tickingBlockCount;
      this.liquidCount = tickingFluidCount;
      this.states = new PalettedContainer<>(PALETTE_STRATEGY, Block.idMap, PaletteCodec::readBlockState, PaletteCodec::writeBlockState, Blocks2.AIR.getDefaultState());
   }

   public BlockStateImpl getBlockState(int x, int y, int z) {
      return this.states.get(x, y, z);
   }

   public FluidState getFluidStateAt(int x, int y, int z) {
      return this.states.get(x, y, z).getOcclusionShape();
   }

   public void recalcCounts() {
      // use precomputed counts for this section if the cache holds them
      SectionArray sectionArray = CACHE.get();
      if (sectionArray != null) {
         ShortVec3[] shortVec3s = sectionArray.getSections();
         if (shortVec3s != null) {
            // The index comes from the base height, so yBase 48 gives 3. A negative or
            // out-of-range index falls through to a full scan.
            int k = this.yBase >> 4;
            if (k >= 0 && k < shortVec3s.length) {
               ShortVec3 shortVec3 = shortVec3s[k];
               if (shortVec3 != null) {
                  this.nonEmptyCount = shortVec3.getX();
                  this.solidCount = shortVec3.getY();
                  this.liquidCount = shortVec3.getZ();
                  // The slot is cleared after use, so a later recalcCounts for the same index
                  // scans the container instead of reusing the same cached values.
                  shortVec3s[k] = null;
                  return;
               }
            }
         }
      }

      this.nonEmptyCount = 0;
      this.solidCount = 0;
      this.liquidCount = 0;
      // forEachLocation passes each state together with the number of positions holding it, so
      // each state's count is added in one step.
      this.states.forEachLocation((state, count) -> {
         FluidState fluidstate = state.getOcclusionShape();
         if (!state.isAir()) {
            this.nonEmptyCount += count;
            if (state.isRandomlyTicking()) {
               this.solidCount += count;
            }
         }

         if (!fluidstate.isLiquid()) {
            this.nonEmptyCount += count;
            if (fluidstate.isSolid()) {
               this.liquidCount += count;
            }
         }
      });
   }

   public int getSerializedSize() {
      // The extra 2 bytes are the short non-empty count that write puts before the container.
      return 2 + this.states.getSerializedSize();
   }

   public boolean contains(Predicate<BlockStateImpl> predicate) {
      return this.states.maybeHas(predicate);
   }

   public PalettedContainer<BlockStateImpl> getStates() {
      return this.states;
   }
   public int getYBase() {
      return this.yBase;
   }

   public BlockStateImpl setBlockState(int x, int y, int z, BlockStateImpl state) {
      return this.setBlockStateAndCount(x, y, z, state, true);
   }

   public BlockStateImpl setBlockStateAndCount(int x, int y, int z, BlockStateImpl state, boolean checked) {
      BlockStateImpl blockstate;
      if (checked) {
         // Checked and unchecked writes differ only in the container call; the counter updates
         // below are the same for both.
         blockstate = this.states.getAndSet(x, y, z, state);
      } else {
         blockstate = this.states.getAndSetUnchecked(x, y, z, state);
      }

      FluidState fluidstate = blockstate.getOcclusionShape();
      FluidState fluidstate1 = state.getOcclusionShape();
      // The old state's contribution is removed before the new one is added, so replacing a state
      // with an identical one leaves every counter unchanged.
      if (!blockstate.isAir()) {
         --this.nonEmptyCount;
         if (blockstate.isRandomlyTicking()) {
            --this.solidCount;
         }
      }

      if (!fluidstate.isLiquid()) {
         --this.liquidCount;
      }

      if (!state.isAir()) {
         ++this.nonEmptyCount;
         if (state.isRandomlyTicking()) {
            ++this.solidCount;
         }
      }

      if (!fluidstate1.isLiquid()) {
         ++this.liquidCount;
      }

      return blockstate;
   }

   public void compact()  {
      this.states.compact();
   }

   public void write(PacketBuffer buffer) {
      buffer.writeShort(this.nonEmptyCount);
      this.states.write(buffer);
   }

   public void read(PacketBuffer buffer) {
      // Only the non-empty count is restored. The other two counters keep their previous values
      // until recalcCounts runs.
      this.nonEmptyCount = buffer.readShort();
      this.states.read(buffer);
   }

   public void discard() {
      this.states.release();
   }

   public boolean isEmpty() {
      return this.nonEmptyCount == 0;
   }

   public static boolean isEmptySection(LevelChunkSection section) {
      // The shared EMPTY_SECTION is matched by identity first, so it counts as empty whatever its
      // counters hold. A null section throws on the isEmpty call.
      return section == WorldChunk.EMPTY_SECTION || section.isEmpty();
   }

   public short getNonEmptyCount() {
      return this.nonEmptyCount;
   }

   public boolean hasTicking() {
      return this.solidCount > 0;
   }

   public boolean hasLiquid() {
      return this.liquidCount > 0;
   }

   public short getTickingCount() {
      return this.solidCount;
   }

   public boolean needsUpdate() {
      return this.hasTicking() || this.hasLiquid();
   }

   public short getLiquidCount() {
      return this.liquidCount;
   }
}
