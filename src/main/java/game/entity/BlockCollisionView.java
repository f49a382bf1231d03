/*
 * Answers block questions about a world region using getBlockState and getFluidState. Ray casting
 * goes through traverseBlocks, a grid walk that hands each crossed cell to a handler until one
 * returns non-null, and otherwise calls a miss handler. raycastBlocks supplies a handler that
 * keeps whichever of the block hit and the fluid hit is nearer in each cell.
 */
package game.entity;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface BlockCollisionView extends BlockGetter {
   BlockStateImpl getBlockState(BlockPos pos);

   FluidState getFluidState(BlockPos pos);

   default int getLightBlockAt(BlockPos pos) {
      return this.getBlockState(pos).getLightEmission();
   }

   default Stream<BlockStateImpl> getBlockStatesInBox(AxisAlignedBox box) {
      return BlockPos.getAllInBox(box).map(this::getBlockState);
   }

   /**
    * Returns the top height of the shape at pos; the supplier reads the block below only when that
    * shape is empty.
    */
   default double getAmbientOcclusion(BlockPos pos) {
      BlockStateImpl blockState = this.getBlockState(pos);
      VoxelShape shape = blockState.getCachedShape(this, pos);
      return this.resolveOcclusion(shape, () -> {
         BlockPos below = pos.down();
         BlockStateImpl belowState = this.getBlockState(below);
         return belowState.getCachedShape(this, below);
      });
   }

   BlockEntity getTileEntity(BlockPos pos);

   /**
    * A shape below that reaches 1.0 or higher pokes into this cell, so its excess is returned (a
    * top of 1.5 gives 0.5); a lower one gives Double.NEGATIVE_INFINITY.
    */
   default double resolveOcclusion(VoxelShape shape, Supplier<VoxelShape> belowShapeSupplier) {
      if (!shape.isEmpty()) {
         return shape.max(Direction2.Axis.Y);
      } else {
         double belowHeight = belowShapeSupplier.get().max(Direction2.Axis.Y);
         return belowHeight >= 1.0 ? belowHeight - 1.0 : Double.NEGATIVE_INFINITY;
      }
   }

   default int getMaxHeight() {
      return 256;
   }

   /**
    * Visits, in order, every cell that the segment from getFrom to getTo crosses, and returns the
    * first non-null blockHandler result; a zero-length segment, or a walk with no hit, ends in
    * missHandler.
    */
   static <T> T traverseBlocks(ClipContext context, BiFunction<ClipContext, BlockPos, T> blockHandler, Function<ClipContext, T> missHandler) {
      Vec3 from = context.getFrom();
      Vec3 to = context.getTo();
      if (from.equals(to)) {
         return missHandler.apply(context);
      } else {
         // Each value is an endpoint offset by a -1.0E-7 fraction of the segment; the walk starts
         // in the cell holding toX/toY/toZ and steps along the sign of fromX - toX.
         double fromX = MathHelper.lerp(-1.0E-7, to.x, from.x);
         double fromY = MathHelper.lerp(-1.0E-7, to.y, from.y);
         double fromZ = MathHelper.lerp(-1.0E-7, to.z, from.z);
         double toX = MathHelper.lerp(-1.0E-7, from.x, to.x);
         double toY = MathHelper.lerp(-1.0E-7, from.y, to.y);
         double toZ = MathHelper.lerp(-1.0E-7, from.z, to.z);
         int startX = MathHelper.floor(toX);
         int startY = MathHelper.floor(toY);
         int startZ = MathHelper.floor(toZ);
         BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(startX, startY, startZ);
         T result = blockHandler.apply(context, cursor);
         if (result != null) {
            return result;
         } else {
            double dx = fromX - toX;
            double dy = fromY - toY;
            double dz = fromZ - toZ;
            int stepX = MathHelper.signum(dx);
            int stepY = MathHelper.signum(dy);
            int stepZ = MathHelper.signum(dz);
            // nextX is the fraction of the segment needed to cross one cell on X, which is 1/|dx|;
            // an axis with no movement takes Double.MAX_VALUE instead of dividing by zero.
            double nextX = stepX == 0 ? Double.MAX_VALUE : (double)stepX / dx;
            double nextY = stepY == 0 ? Double.MAX_VALUE : (double)stepY / dy;
            double nextZ = stepZ == 0 ? Double.MAX_VALUE : (double)stepZ / dz;
            // tx is the fraction at which the first X boundary is met. Example: dx = 4 and toX =
            // 0.5 give nextX = 0.25 and tx = 0.125, so X steps at 0.125, 0.375, 0.625 and 0.875,
            // and 1.125 lies past the end.
            double tx = nextX * (stepX > 0 ? 1.0 - MathHelper.fract(toX) : MathHelper.fract(toX));
            double ty = nextY * (stepY > 0 ? 1.0 - MathHelper.fract(toY) : MathHelper.fract(toY));
            double tz = nextZ * (stepZ > 0 ? 1.0 - MathHelper.fract(toZ) : MathHelper.fract(toZ));

            // Step into whichever neighbouring block boundary is reached first along the segment
            while (tx <= 1.0 || ty <= 1.0 || tz <= 1.0) {
               // The smallest fraction picks the axis; ties go to Y over X and to Z over both, so
               // only one axis moves per step and each new cell shares a face with the previous
               // one.
               if (tx < ty) {
                  if (tx < tz) {
                     startX += stepX;
                     tx += nextX;
                  } else {
                     startZ += stepZ;
                     tz += nextZ;
                  }
               } else if (ty < tz) {
                  startY += stepY;
                  ty += nextY;
               } else {
                  startZ += stepZ;
                  tz += nextZ;
               }

               T hit = blockHandler.apply(context, cursor.set(startX, startY, startZ));
               if (hit != null) {
                  return hit;
               }
            }

            return missHandler.apply(context);
         }
      }
   }

   default BlockCacheResult clip(ClipContext context) {
      return this.raycastBlocks(context);
   }

   /**
    * Both shapes are clipped against the whole segment, and the hit nearer to from by squared
    * distance wins, with the block winning ties; two misses give null and the walk goes on. The
    * miss result lies at to, facing the direction nearest to from minus to.
    */
   default BlockCacheResult raycastBlocks(ClipContext context) {
      return traverseBlocks(context, (ctx, pos) -> {
         BlockStateImpl blockState = this.getBlockState(pos);
         FluidState fluidState = this.getFluidState(pos);
         Vec3 from = ctx.getFrom();
         Vec3 to = ctx.getTo();
         VoxelShape blockShape = ctx.getBlockShape(blockState, this, pos);
         BlockCacheResult blockResult = this.clipBlockShape(from, to, pos, blockShape, blockState);
         VoxelShape fluidShape = ctx.getFluidShape(fluidState, this, pos);
         BlockCacheResult fluidResult = fluidShape.clip(from, to, pos);
         double blockDistance = blockResult == null ? Double.MAX_VALUE : from.distanceToSqr(blockResult.getLocation());
         double fluidDistance = fluidResult == null ? Double.MAX_VALUE : from.distanceToSqr(fluidResult.getLocation());
         return blockDistance <= fluidDistance ? blockResult : fluidResult;
      }, context2 -> { Vec3 delta = context2.getFrom().subtract(context2.getTo()); return BlockCacheResult.ofMiss(context2.getTo(), Direction2.getNearest(delta.x, delta.y, delta.z), new BlockPos(context2.getTo())); });
   }

   /**
    * A collision hit is kept, but it takes the interaction shape's section when that shape is hit
    * strictly closer to start.
    */
   default BlockCacheResult clipBlockShape(Vec3 start, Vec3 end, BlockPos pos, VoxelShape shape, BlockStateImpl state) {
      BlockCacheResult blockResult = shape.clip(start, end, pos);
      if (blockResult != null) {
         VoxelShape interactionShape = state.getInteractionShape(this, pos);
         BlockCacheResult interactionResult = interactionShape.clip(start, end, pos);
         if (interactionResult != null && interactionResult.getLocation().subtract(start).lengthSqr() < blockResult.getLocation().subtract(start).lengthSqr()) {
            return blockResult.withSection(interactionResult.getSection());
         }
      }

      return blockResult;
   }

   default int getMaxTraversalSteps() {
      return 15;
   }
}
