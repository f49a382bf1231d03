/*
 * Finds or creates a portal near a position in one level. findPortalPosition searches a spiral of
 * columns for a solid floor with open space above it. If it finds none, it builds a small platform
 * itself, then frames the spot with obsidian and fills it with portal blocks. isValidPortalSpot
 * does the test for each spot. findRespawnPosition instead looks up existing portal points of
 * interest and measures the portal rectangle around the nearest one.
 */
package game.entity;

import java.util.Comparator;
import java.util.Optional;

public class PortalPlacer {
   private final ServerWorld level;

   public Optional<LargestRectangleFinder.RectangleResult> findPortalPosition(BlockPos pos, Direction2.Axis axis) {
      Direction2 dir = Direction2.get(Direction2.AxisDirection.POSITIVE, axis);
      double bestDistance = -1.0D;
      BlockPos bestPos = null;
      double fallbackDistance = -1.0D;
      BlockPos fallbackPos = null;
      WorldBorder border = this.level.getWorldBorder();
      int maxY = this.level.getMaxHeight2() - 1;
      BlockPos.MutableBlockPos corner = pos.toMutable();

      // Columns within 16 blocks are visited in a spiral. The column and the next block along dir
      // must both lie inside the world border.
      for(BlockPos.MutableBlockPos currentBlock : BlockPos.spiralAround(pos, 16, Direction2.EAST, Direction2.SOUTH)) {
         int topY = Math.min(maxY, this.level.getHeight(Heightmap.Types.MOTION_BLOCKING, currentBlock.getX(), currentBlock.getZ()));
         if (border.isWithinBounds(currentBlock) && border.isWithinBounds(currentBlock.move(dir, 1))) {
            currentBlock.move(dir.getOpposite(), 1);

            // The inner descent also lowers startY, so after an empty run the scan resumes below
            // it.
            for(int startY = topY; startY >= 0; --startY) {
               currentBlock.setY(startY);
               if (this.level.isEmptyBlock(currentBlock)) {
                  int emptyTopY = startY;
                  // descend to the lowest empty block of this column
                  for(; startY > 0 && this.level.isEmptyBlock(currentBlock.relative(Direction2.DOWN)); --startY) {
                  }

                  // The floor needs four blocks of room below the top height. Runs with
                  // emptyHeight 1 or 2 are skipped: empty from 64 up to 66 gives 2, while a single
                  // empty block (0) or runs of 3 or more go on to the spot test.
                  if (startY + 4 <= maxY) {
                     int emptyHeight = emptyTopY - startY;
                     if (emptyHeight <= 0 || emptyHeight >= 3) {
                        currentBlock.setY(startY);
                        if (this.isValidPortalSpot(currentBlock, corner, dir, 0)) {
                           double distance = pos.distanceSq(currentBlock);
                           // A best spot must pass at side offset zero and at both neighbours;
                           // among those, the smallest squared distance wins.
                           if (this.isValidPortalSpot(currentBlock, corner, dir, -1) && this.isValidPortalSpot(currentBlock, corner, dir, 1) && (bestDistance == -1.0D || bestDistance > distance)) {
                              bestDistance = distance;
                              bestPos = currentBlock.toImmutable();
                           }

                           // A fallback is tracked only while no best spot exists, keeping the
                           // nearest spot that passed at offset zero alone.
                           if (bestDistance == -1.0D && (fallbackDistance == -1.0D || fallbackDistance > distance)) {
                              fallbackDistance = distance;
                              fallbackPos = currentBlock.toImmutable();
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      if (bestDistance == -1.0D && fallbackDistance != -1.0D) {
         bestPos = fallbackPos;
         bestDistance = fallbackDistance;
      }

      if (bestDistance == -1.0D) {
         // With no spot found, Y is clamped to the range 70 through max height minus 10. If that
         // point lies outside the border, the method returns empty.
         bestPos = (new BlockPos(pos.getX(), MathHelper.clamp(pos.getY(), 70, this.level.getMaxHeight2() - 10), pos.getZ())).toImmutable();
         Direction2 direction = dir.getClockWise();
         if (!border.isWithinBounds(bestPos)) {
            return Optional.empty();
         }

         for(int side = -1; side < 2; ++side) {
            for(int depth = 0; depth < 2; ++depth) {
               for(int height = -1; height < 3; ++height) {
                  // Row -1 becomes obsidian floor and rows 0 to 2 are cleared to air, across three
                  // side offsets and two depths.
                  BlockStateImpl state = height < 0 ? Blocks2.OBSIDIAN.getDefaultState() : Blocks2.AIR.getDefaultState();
                  corner.setWithOffset(bestPos, depth * dir.getStepX() + side * direction.getStepX(), height, depth * dir.getStepZ() + side * direction.getStepZ());
                  this.level.setBlockAndUpdate(corner, state);
               }
            }
         }
      }

      for(int width = -1; width < 3; ++width) {
         for(int height = -1; height < 4; ++height) {
            // Only the edges of the 4 by 5 area get obsidian, leaving the 2 by 3 opening that is
            // filled next.
            if (width == -1 || width == 2 || height == -1 || height == 3) {
               corner.setWithOffset(bestPos, width * dir.getStepX(), height, width * dir.getStepZ());
               this.level.setBlock(corner, Blocks2.OBSIDIAN.getDefaultState(), 3);
            }
         }
      }

      BlockStateImpl blockstate = Blocks2.netherPortal.getDefaultState().setValue(AxisParticleBlock.axisProperty, axis);

      for(int width = 0; width < 2; ++width) {
         for(int height = 0; height < 3; ++height) {
            corner.setWithOffset(bestPos, width * dir.getStepX(), height, width * dir.getStepZ());
            this.level.setBlock(corner, blockstate, 18);
         }
      }

      return Optional.of(new LargestRectangleFinder.RectangleResult(bestPos.toImmutable(), 2, 3));
   }

   /**
    * Checks the 4 by 5 frame area shifted amount blocks clockwise of dir. The bottom row must be
    * solid and every higher row empty. The check overwrites the caller's mutable position.
    */
   private boolean isValidPortalSpot(BlockPos pos, BlockPos.MutableBlockPos mutableBlockPos, Direction2 dir, int amount) {
      Direction2 direction = dir.getClockWise();

      for(int width = -1; width < 3; ++width) {
         for(int height = -1; height < 4; ++height) {
            mutableBlockPos.setWithOffset(pos, dir.getStepX() * width + direction.getStepX() * amount, height, dir.getStepZ() * width + direction.getStepZ() * amount);
            if (height < 0 && !this.level.getBlockState(mutableBlockPos).getMaterial().isSolid()) {
               return false;
            }

            if (height >= 0 && !this.level.isEmptyBlock(mutableBlockPos)) {
               return false;
            }
         }
      }

      return true;
   }

   public PortalPlacer(ServerWorld level) {
      this.level = level;
   }

   public Optional<LargestRectangleFinder.RectangleResult> findRespawnPosition(BlockPos pos, boolean searchNearby) {
      PoiManager poiManager = this.level.getPoiManager();
      int radius = searchNearby ? 16 : 128;
      poiManager.sendSectionUpdates(this.level, pos, radius);
      return poiManager.getInSquare((type) -> {
         return type == PoiType.NETHER_PORTAL;
      }, pos, radius, PoiManager.Availability.ANY).sorted(Comparator.comparingDouble((TicketCounter poi) -> {
         return poi.getPos().distanceSq(pos);
      }).thenComparingInt((poi) -> {
         return poi.getPos().getY();
      })).filter((poi) -> {
         return this.level.getBlockState(poi.getPos()).hasProperty(BlockProperties.AXIS_SUBSET);
      }).findFirst().map((poi) -> {
         BlockPos portalPos = poi.getPos();
         // A portal region ticket of radius 3 is added around the chosen block before its state is
         // read.
         this.level.getChunkSource().addRegionTicket(TicketType.PORTAL, new ChunkPos(portalPos), 3, portalPos);
         BlockStateImpl blockState = this.level.getBlockState(portalPos);
         // The rectangle grows up to 21 along the portal's axis and 21 vertically, over blocks
         // equal to the found state.
         return LargestRectangleFinder.findLargestRectangle(portalPos, blockState.getValue(BlockProperties.AXIS_SUBSET), 21, Direction2.Axis.Y, 21, (candidate) -> {
            return this.level.getBlockState(candidate) == blockState;
         });
      });
   }
}
