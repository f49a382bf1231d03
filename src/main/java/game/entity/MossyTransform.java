/*
 * Structure processor that may swap stone-family blocks, stairs, slabs, walls and obsidian in a
 * placed template for other states, with mossiness as the chance of choosing mossy forms.
 * processBlock gets a Random for the block's position from the placement settings, picks a helper
 * by block kind, and keeps the transformed block whenever the helper returns null. The codec
 * stores only mossiness.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class MossyTransform extends Processor {
   /**
    * Compared against nextFloat, which lies in [0, 1), so 0 never picks a mossy form and 1 or more
    * always does. For example 0.3 picks mossy on draws below 0.3.
    */
   private final float mossiness;
   public static final Codec<MossyTransform> CODEC = Codec.FLOAT.fieldOf("mossiness").xmap(MossyTransform::new, (transform) -> {
      return transform.mossiness;
   }).codec();

   private BlockStateImpl mossifyState(Random random, BlockStateImpl state) {
      // Facing and half are read before any draw; they carry over only to the mossy stairs choice.
      Direction2 direction = state.getValue(StairsBlock.FACING);
      Half half = state.getValue(StairsBlock.HALF);
      if (random.nextFloat() >= 0.5F) {
         return null;
      } else {
         return chooseVariant(random,
         new BlockStateImpl[]{Blocks2.stoneSlab.getDefaultState(), Blocks2.stoneBrickSlab.getDefaultState()}, new BlockStateImpl[]{
         Blocks2.mossyStoneBrickStairs.getDefaultState().setValue(StairsBlock.FACING, direction).setValue(StairsBlock.HALF, half), Blocks2.mossyStoneBrickSlab.getDefaultState()});
      }
   }

   /**
    * Obsidian becomes crying obsidian on draws below 0.15, whatever the mossiness.
    */
   private BlockStateImpl maybeDefault(Random random) {
      return random.nextFloat() < 0.15F ? Blocks2.cryingObsidian.getDefaultState() : null;
   }

   private static BlockStateImpl pickRandom(Random random, BlockStateImpl[] states) {
      return states[random.nextInt(states.length)];
   }

   @Override
   public StructureTemplate.BlockInfo processBlock(RegionView regionIn, BlockPos neighborPos, BlockPos blockPos, StructureTemplate.BlockInfo original, StructureTemplate.BlockInfo transformed, PlacementSettings setting) {
      // Each helper draws from this Random in a fixed order, so reordering draws changes the
      // blocks placed for the same settings.
      Random random = setting.getRandom(transformed.pos);
      BlockStateImpl blockstate = null;
      BlockStateImpl blockstate1 = transformed.state;
      BlockPos blockpos = transformed.pos;
      // Stone, stone bricks and chiseled stone bricks take the first branch. Other blocks are
      // checked by tag in the order stairs, slabs, walls, so a block with several tags takes the
      // first match.
      if (!blockstate1.isSameBlock(Blocks2.stoneBricks) && !blockstate1.isSameBlock(Blocks2.stone) && !blockstate1.isSameBlock(Blocks2.chiseledStoneBricks)) {
         if (blockstate1.matchesBlock(BlockTags.STAIRS)) {
            blockstate = this.mossifyState(random, transformed.state);
         } else if (blockstate1.matchesBlock(BlockTags.SLABS)) {
            blockstate = this.maybeMossy(random);
         } else if (blockstate1.matchesBlock(BlockTags.WALLS)) {
            blockstate = this.maybeLichen(random);
         } else {
            if (blockstate1.isSameBlock(Blocks2.obsidian)) {
               blockstate = this.maybeDefault(random);
            }
         }
      } else {
         blockstate = this.maybeVariant(random);
      }

      // A replacement keeps the position and nbt of the transformed info.
      return blockstate != null ? new StructureTemplate.BlockInfo(blockpos, blockstate, transformed.nbt) : transformed;
   }

   public MossyTransform(float mossiness) {
      this.mossiness = mossiness;
   }

   @Override
   protected StructureProcessorType<?> getType() {
      return StructureProcessorType.MOSSY;
   }

   /**
    * Slabs become a mossy stone brick slab with chance mossiness.
    */
   private BlockStateImpl maybeMossy(Random random) {
      return random.nextFloat() < this.mossiness ? Blocks2.mossyStoneBrickSlab.getDefaultState() : null;
   }

   private static BlockStateImpl randomState(Random random, Block block) {
      // Draws the facing first, then the half.
      return block.getDefaultState().setValue(StairsBlock.FACING, Direction2.Plane.HORIZONTAL.getRandomDirection(random)).setValue(StairsBlock.HALF, Half.values()[random.nextInt(Half.values().length)]);
   }

   private BlockStateImpl maybeVariant(Random random) {
      if (random.nextFloat() >= 0.5F) {
         return null;
      } else {
         // Both randomState calls run as arguments before chooseVariant draws, so each consumes
         // draws even though one array is discarded.
         return this.chooseVariant(random, new BlockStateImpl[]{Blocks2.crackedStoneBricks.getDefaultState(), randomState(random, Blocks2.stoneBrickStairs)}, new BlockStateImpl[]{Blocks2.mossyStoneBricks.getDefaultState(), randomState(random, Blocks2.mossyStoneBrickStairs)});
      }
   }

   private BlockStateImpl chooseVariant(Random random, BlockStateImpl[] plainStates, BlockStateImpl[] mossyStates) {
      // One float decides mossy or plain, then nextInt picks an entry from the chosen array.
      return random.nextFloat() < this.mossiness ? pickRandom(random, mossyStates) : pickRandom(random, plainStates);
   }

   private BlockStateImpl maybeLichen(Random random) {
      // Walls become a mossy stone brick wall with chance mossiness.
      return random.nextFloat() < this.mossiness ? Blocks2.mossyStoneBrickWall.getDefaultState() : null;
   }
}
