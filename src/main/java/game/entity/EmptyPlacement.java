/*
 * A structure pool element that takes no space and does nothing: it reports no jigsaw blocks and
 * an empty bounding box, and its placement succeeds without writing blocks. Only the private
 * constructor creates it, and the unit codec's lambda always returns INSTANCE.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class EmptyPlacement extends StructurePoolElement {
   public static final Codec<EmptyPlacement> CODEC10 = Codec.unit(() -> {
      return EmptyPlacement.INSTANCE;
   });
   public static final EmptyPlacement INSTANCE = new EmptyPlacement();

   @Override
   public List<StructureTemplate.BlockInfo> getShuffledJigsawBlocks(StructureManager structureManager, BlockPos blockPos, BlockRotation rotation, Random random) {
      return Collections.emptyList();
   }

   @Override
   public MutableBoundingBox getBoundingBox(StructureManager structureManager, BlockPos blockPos, BlockRotation rotation) {
      return MutableBoundingBox.emptyMin();
   }

   @Override
   public boolean place(StructureManager structureManager, GeneratorLevel worldGenLevel, StructureLookup structureFeatureManager, ChunkGenerator chunkGenerator, BlockPos blockPos, BlockPos blockPos2, BlockRotation rotation, MutableBoundingBox boundingBox, Random random, boolean bl) {
      return true;
   }

   @Override
   public StructurePoolElementType<?> getType() {
      return StructurePoolElementType.EMPTY;
   }

   @Override
   public String toString() {
      return "Empty";
   }

   private EmptyPlacement() {
      // Passes TERRAIN_MATCHING as this element's projection.
      super(Sensor.Projection.TERRAIN_MATCHING);
   }
}
