/*
 * Holds the pieces of one structure instance rooted at a chunk, their combined bounding box and a
 * reference count. A subclass lays out pieces during postProcess, which passes through generate to
 * place. It can shift the whole layout vertically with moveInsideBounds or moveAboveGround and
 * refit the box with recalculateBoundingBox. postProcessPieces draws the pieces that touch a given
 * area and drops those whose generate fails, and writeToNbt saves the result; both lock the pieces
 * list.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public abstract class PieceStart<FC extends FeatureConfig> {
   /**
    * Synchronized on itself in postProcessPieces and writeToNbt; getPieces returns this same list
    * without taking that lock.
    */
   protected final List<BuildingPiece> pieces = Lists.newArrayList();
   private final int chunkZ;
   /**
    * Compared against getReferenceLimit by hasReferencesLeft and saved under the references key.
    */
   private int references;
   private final StructureFeature<FC> factory;
   /**
    * Seeded once in the constructor from pSeed and the chunk coordinates.
    */
   protected final WorldgenRandom random;
   protected MutableBoundingBox boundingBox;
   /**
    * Start with the no-feature factory, an emptyMin box and no pieces; its postProcess does
    * nothing, so hasPieces and isValid stay false and writeToNbt writes id INVALID.
    */
   public static final PieceStart<?> EMPTY = new PieceStart<ProbabilityTypeConfig>(StructureFeature.noFeature, 0, 0, MutableBoundingBox.emptyMin(), 0, 0L) {
      @Override
      public void postProcess(RegistryAccess pDynamicRegistryManager, ChunkGenerator pChunkGenerator, StructureManager pTemplateManagerIn, int pChunkX, int pChunkZ, Biome pBiomeIn, ProbabilityTypeConfig pConfig) {
      }
   };
   private final int chunkX;

   public PieceStart(StructureFeature<FC> pFactory, int pChunkX, int pChunkZ, MutableBoundingBox pBoundingBox, int pReferences, long pSeed) {
      this.factory = pFactory;
      this.chunkX = pChunkX;
      this.chunkZ = pChunkZ;
      this.references = pReferences;
      this.random = new WorldgenRandom();
      this.random.setLargeFeatureSeed(pSeed, pChunkX, pChunkZ);
      this.boundingBox = pBoundingBox;
   }

   /**
    * Corner block of the chunk at y 0; shifting by 4 multiplies by 16, e.g. chunk (3, -2) gives
    * (48, 0, -32).
    */
   public BlockPos getPos() {
      return new BlockPos(this.chunkX << 4, 0, this.chunkZ << 4);
   }

   /**
    * Picks a random bottom y so the box fits between pLowestY and pHighestY, then shifts the box
    * and every piece by the same amount. Example: bounds 10..40 and a box 11 tall give 20 slots,
    * so the bottom is 10 + nextInt(20), i.e. 10..29. With one slot or fewer, the bottom is
    * pLowestY and no draw is taken.
    */
   protected void moveInsideBounds(Random pRandom, int pLowestY, int pHighestY) {
      int i = pHighestY - pLowestY + 1 - this.boundingBox.getYSize();
      int j;
      if (i > 1) {
         j = pLowestY + pRandom.nextInt(i);
      } else {
         j = pLowestY;
      }
      int i1 = j - this.boundingBox.minY;
      this.boundingBox.move(0, i1, 0);

      for(BuildingPiece c : this.pieces) {
         c.move(0, i1, 0);
      }

   }

   /**
    * Lays out the pieces of this start. The step stands under several names; a start overrides one
    * of them, and a start that overrides none lays out no pieces.
    */
   public void postProcess(RegistryAccess pDynamicRegistryManager, ChunkGenerator pChunkGenerator, StructureManager pTemplateManagerIn, int pChunkX, int pChunkZ, Biome pBiomeIn, FC pConfig) {
      this.generate(pDynamicRegistryManager, pChunkGenerator, pTemplateManagerIn, pChunkX, pChunkZ, pBiomeIn, pConfig);
   }

   public void generate(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, StructureManager structureManager, int chunkX, int chunkZ, Biome biome, FC config) {
      this.place(registryAccess, chunkGenerator, structureManager, chunkX, chunkZ, biome, config);
   }

   public void place(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, StructureManager structureManager, int chunkX, int chunkZ, Biome biome, FC config) {
   }

   /**
    * A limit of 1 makes hasReferencesLeft true only while references is below 1.
    */
   protected int getReferenceLimit() {
      return 1;
   }

   public boolean hasPieces() {
      return !this.pieces.isEmpty();
   }

   public boolean isValid() {
      return this.hasPieces();
   }

   /**
    * Returns whether this start has not yet reached its maximum number of references
    */
   public boolean hasReferencesLeft() {
      return this.references < this.getReferenceLimit();
   }

   public StructureFeature<?> getFactory() {
      return this.factory;
   }

   public MutableBoundingBox getBoundingBox() {
      return this.boundingBox;
   }

   /**
    * Returns the X position of the start's corresponding chunk.
    */
   public int getChunkX() {
      return this.chunkX;
   }

   /**
    * Returns the Z position of the start's corresponding chunk.
    */
   public int getChunkZ() {
      return this.chunkZ;
   }

   /**
    * Starts from emptyMin and grows over every piece's box; with no pieces, the box stays at
    * emptyMin.
    */
   protected void recalculateBoundingBox() {
      this.boundingBox = MutableBoundingBox.emptyMin();

      for(BuildingPiece c : this.pieces) {
         this.boundingBox.encapsulate(c.getBoundingBox());
      }

   }

   public void incrementReferences() {
      ++this.references;
   }

   /**
    * The anchor is the first piece's box centre in x and z at its minY; it is computed before any
    * removal and passed to every piece. Only pieces intersecting pStructureBoundingBox are drawn.
    * Those whose generate returns false are removed through the iterator, and the box is then
    * refitted.
    */
   public void postProcessPieces(GeneratorLevel pLevel, StructureLookup pStructureManager, ChunkGenerator pChunkGenerator, Random pRandom, MutableBoundingBox pStructureBoundingBox, ChunkPos pChunkPos) {
      synchronized(this.pieces) {
         if (!this.pieces.isEmpty()) {
            MutableBoundingBox mutableboundingbox = this.pieces.get(0).boundingBox;
            Position vec3i = mutableboundingbox.getCenter();
            BlockPos blockpos = new BlockPos(vec3i.getX(), mutableboundingbox.minY, vec3i.getZ());
            Iterator<BuildingPiece> iterator = this.pieces.iterator();

            while(iterator.hasNext()) {
               BuildingPiece c = iterator.next();
               if (c.getBoundingBox().intersects(pStructureBoundingBox) && !c.generate(pLevel, pStructureManager, pChunkGenerator, pRandom, pStructureBoundingBox, pChunkPos, blockpos)) {
                  iterator.remove();
               }
            }

            this.recalculateBoundingBox();
         }

      }
   }

   /**
    * Writes the full start only when it has pieces, and otherwise only id INVALID; the chunk
    * coordinates come from the arguments, not from chunkX and chunkZ.
    */
   public CompoundTag writeToNbt(int pChunkX, int pChunkZ) {
      CompoundTag compoundnbt = new CompoundTag();
      if (this.hasPieces()) {
         compoundnbt.putString("id", Registry3.structureFeature.getKey(this.getFactory()).toString());
         compoundnbt.putInt("ChunkX", pChunkX);
         compoundnbt.putInt("ChunkZ", pChunkZ);
         compoundnbt.putInt("references", this.references);
         compoundnbt.put("BB", this.boundingBox.toTag());
         NbtList listnbt = new NbtList();
         synchronized(this.pieces) {

            for(BuildingPiece c : this.pieces) {
               listnbt.add(c.writeToNbt());
            }
         }

         compoundnbt.put("Children", listnbt);
         return compoundnbt;
      } else {
         compoundnbt.putString("id", "INVALID");
         return compoundnbt;
      }
   }

   public List<BuildingPiece> getPieces() {
	   return this.pieces;
   }

public int getReferences() {
	return this.references;
}

/**
 * Moves the layout so the box top lands between one above its own height and just below pY -
 * pOffset. Example: pY 63, offset 10 and a box 20 tall give a limit of 53, so the top is 21 +
 * nextInt(32), i.e. 21..52. When the limit is not above 21, the top is 21 and no draw is taken.
 */
protected void moveAboveGround(int pY, Random pRandom, int pOffset) {
    int i = pY - pOffset;
    int j = this.boundingBox.getYSize() + 1;
    if (j < i) {
       j += pRandom.nextInt(i - j);
    }

    int k = j - this.boundingBox.maxY;
    this.boundingBox.move(0, k, 0);

    for(BuildingPiece c : this.pieces) {
       c.move(0, k, 0);
    }

}
}
