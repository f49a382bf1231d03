/*
 * Spreads vine blocks in patches around a start point. place checks the start with isValidStart,
 * samples a height budget and picks random columns in a flat square around pos. It hands each
 * column the budget that is left after its distance to spread. For every column within reach,
 * spread finds a start block, either by walking down with findGround or up with findSurface, and
 * then stacks vines upward from it. Blocks in replaceableGround stop both searches and rule out a
 * start.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Random;

public class BlockSpreadFeature extends Feature<ReachAndHeightConfig> {
   private static final ImmutableList<Block> replaceableGround = ImmutableList.of(Blocks2.groundBlock1, Blocks2.groundBlock2, Blocks2.groundBlock3, Blocks2.groundBlock4, Blocks2.groundBlock5, Blocks2.groundBlock6, Blocks2.groundBlock7, Blocks2.groundBlock8, Blocks2.groundBlock9, Blocks2.unused4);

   @Override
   public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, ReachAndHeightConfig config) {
      int limitY = generator.getGenHeight();
      if (!isValidStart(level, limitY, pos.toMutable())) {
         return false;
      } else {
         int height = config.getHeight().sample(random);
         // With a 90% chance the patch is dense: radius min(height, 5) and 50 attempts. Otherwise
         // the radius is min(height, 8) and there are 15 attempts. For example, height 3 gives
         // radius 3 in both cases.
         boolean dense = random.nextFloat() < 0.9F;
         int spreadRadius = Math.min(height, dense ? 5 : 8);
         int attempts = dense ? 50 : 15;
         boolean placed = false;

         for(BlockPos candidate : BlockPos.getRandomPositions(random, attempts, pos.getX() - spreadRadius, pos.getY(), pos.getZ() - spreadRadius, pos.getX() + spreadRadius, pos.getY(), pos.getZ() + spreadRadius)) {
            // The budget shrinks by the Manhattan distance: at height 5, a candidate 2 east and 1
            // south gets 2, and a negative result skips the candidate.
            int remaining = height - candidate.manhattanDistance(pos);
            if (remaining >= 0) {
               // Combined with or, so place reports success if any candidate placed a vine.
               placed |= this.spread(level, limitY, candidate, remaining, config.getReach().sample(random));
            }
         }

         return placed;
      }
   }

   private static boolean isValidStart(WorldView world, int limitY, BlockPos.MutableBlockPos pos) {
      if (!isSuitable(world, limitY, pos)) {
         return false;
      } else {
         // The caller's mutable is moved down and then back up, so it is unchanged on return,
         // which findGround needs because it returns that same object.
         BlockStateImpl below = world.getBlockState(pos.move(Direction2.DOWN));
         pos.move(Direction2.UP);
         return !below.isRandomlyTicking() && !replaceableGround.contains(below.getBlock());
      }
   }

   private static BlockPos findSurface(WorldView world, BlockPos.MutableBlockPos pos, int steps) {
      // Climbs at most steps blocks and returns the caller's mutable itself once it reaches a
      // randomly ticking block. It returns null at the world top or on a replaceableGround block.
      while(pos.getY() < world.getMaxHeight() && steps > 0) {
         --steps;
         BlockStateImpl state = world.getBlockState(pos);
         if (replaceableGround.contains(state.getBlock())) {
            return null;
         }

         if (state.isRandomlyTicking()) {
            return pos;
         }

         pos.move(Direction2.UP);
      }

      return null;
   }

   public BlockSpreadFeature(Codec<ReachAndHeightConfig> codec) {
      super(codec);
   }

   private static boolean isSuitable(WorldView world, int limitY, BlockPos pos) {
      BlockStateImpl state = world.getBlockState(pos);
      // The && binds tighter: the result is any randomly ticking block, or groundBlock1 at or
      // below limitY.
      return state.isRandomlyTicking() || state.isSameBlock(Blocks2.groundBlock1) && pos.getY() <= limitY;
   }

   private static BlockPos findGround(WorldView world, int limitY, BlockPos.MutableBlockPos pos, int steps) {
      // Descends at most steps blocks and never checks y of 1 or below.
      while(pos.getY() > 1 && steps > 0) {
         --steps;
         if (isValidStart(world, limitY, pos)) {
            return pos;
         }

         pos.move(Direction2.DOWN);
      }

      return null;
   }

   private boolean spread(WorldView world, int limitY, BlockPos origin, int height, int reach) {
      boolean placed = false;

      for(BlockPos boxPos : BlockPos.getAllInBoxMutable(origin.getX() - reach, origin.getY(), origin.getZ() - reach, origin.getX() + reach, origin.getY(), origin.getZ() + reach)) {
         int distance = boxPos.manhattanDistance(origin);
         // The search length equals the distance, so far columns search more blocks. At the origin
         // itself the distance is 0, neither search runs, and that column gets nothing.
         BlockPos start = isSuitable(world, limitY, boxPos) ? findGround(world, limitY, boxPos.toMutable(), distance) : findSurface(world, boxPos.toMutable(), distance);
         if (start != null) {
            // Uses integer division: height 4 at distance 3 leaves 3, so the loop can place up to
            // 4 blocks (3, 2, 1, 0).
            int remaining = height - distance / 2;

            // Each step uses one unit of budget. A suitable block gets a vine, an existing vine is
            // climbed past, and anything else ends the column.
            for(BlockPos.MutableBlockPos column = start.toMutable(); remaining >= 0; --remaining) {
               if (isSuitable(world, limitY, column)) {
                  this.setBlock(world, column, Blocks2.vine.getDefaultState());
                  column.move(Direction2.UP);
                  placed = true;
               } else {
                  if (!world.getBlockState(column).isSameBlock(Blocks2.vine)) {
                     break;
                  }

                  column.move(Direction2.UP);
               }
            }
         }
      }

      return placed;
   }
}
