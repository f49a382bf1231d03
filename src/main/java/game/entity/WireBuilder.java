/*
 * Finds a rectangular obsidian frame around a position and fills its opening with portal blocks.
 * The constructor runs findStart to reach the bottom corner, then findWidth and findHeight, which
 * rely on measureLength, measureHeight and isRowClear; portal blocks already inside are tallied in
 * count. create and createOrFallback try the given axis, then the other one, and keep a builder
 * only if it passes the filter. placeBorder then fills the opening. computeOffset turns an entity
 * position into fractions within a found rectangle, and computeBounds turns them back into a world
 * position, turning velocity and yaw when the axes differ.
 */
package game.entity;

import game.entity.LargestRectangleFinder.RectangleResult;

import java.util.Optional;
import java.util.function.Predicate;

public class WireBuilder {
	/**
	 * Matches obsidian only; every frame check goes through it.
	 */
	private static final BlockBehaviour.BlockPredicate PREDICATE_REPLACEABLE = (state, reader, pos) -> {
		return state.isSameBlock(Blocks.obsidian);
	};
   /**
    * Portal blocks already inside the opening, added up by measureHeight.
    */
   private int count;
   private int width;
   private int height;
   private final Direction2.Axis axis;
   private final Direction2 baseDirection;
   private BlockPos origin;
	private final WorldView level;

	private int findHeight() {
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		int i = this.measureHeight(mutablePos);
		// A height counts only from 3 to 21, and only when the row at that height is all frame. If
		// measureHeight returns 4 and row 4 is all obsidian, the height is 4.
		return i >= 3 && i <= 21 && this.isRowClear(mutablePos, i) ? i : 0;
	}

   /**
    * Computes the relative position of an entity of the given size inside the rectangle.
    */
   public static Vec3 computeOffset(RectangleResult pLargest, Direction2.Axis pAxis, Vec3 pAbove, EntityDimensions pDimensions) {
      double d0 = (double)pLargest.width - pDimensions.width;
      double d1 = (double)pLargest.height - pDimensions.height;
      BlockPos blockpos = pLargest.shape;
      double d2;
      if (d0 > 0.0D) {
         float f = (float)blockpos.getCoordinate(pAxis) + pDimensions.width / 2.0F;
         // Fraction of the spare width at which the entity stands. With rectangle width 3, entity
         // width 1 and the corner at 10, f is 10.5, so a position of 11.5 gives (11.5 − 10.5) / 2
         // = 0.5.
         d2 = MathHelper.clamp(MathHelper.inverseLerp(pAbove.get(pAxis) - (double)f, 0.0D, d0), 0.0D, 1.0D);
      } else {
         // With no spare width the entity is centred; with no spare height, d3 places it at the
         // bottom (0).
         d2 = 0.5D;
      }

      double d3;
      if (d1 > 0.0D) {
         Direction2.Axis yAxis = Direction2.Axis.Y;
         d3 = MathHelper.clamp(MathHelper.inverseLerp(pAbove.get(yAxis) - (double)blockpos.getCoordinate(yAxis), 0.0D, d1), 0.0D, 1.0D);
      } else {
         d3 = 0.0D;
      }

      Direction2.Axis otherAxis = pAxis == Direction2.Axis.X ? Direction2.Axis.Z : Direction2.Axis.X;
      // Offset from the block centre across the rectangle; unlike the other two values, it is not
      // clamped.
      double d4 = pAbove.get(otherAxis) - ((double)blockpos.getCoordinate(otherAxis) + 0.5D);
      return new Vec3(d2, d3, d4);
   }

	private int measureHeight(BlockPos.MutableBlockPos pPos) {
		for(int i = 0; i < 21; ++i) {
			// Each row needs a frame block one step behind the origin and another at width, with
			// only free blocks between them; the first row that fails gives the height.
			pPos.set(this.origin).move(Direction2.UP, i).move(this.baseDirection, -1);
			if (!PREDICATE_REPLACEABLE.test(this.level.getBlockState(pPos), this.level, pPos)) {
				return i;
			}

			pPos.set(this.origin).move(Direction2.UP, i).move(this.baseDirection, this.width);
			if (!PREDICATE_REPLACEABLE.test(this.level.getBlockState(pPos), this.level, pPos)) {
				return i;
			}

			for(int j = 0; j < this.width; ++j) {
				pPos.set(this.origin).move(Direction2.UP, i).move(this.baseDirection, j);
				BlockStateImpl blockstate = this.level.getBlockState(pPos);
				if (!isReplaceable(blockstate)) {
					return i;
				}

				if (blockstate.isSameBlock(Blocks.netherPortal)) {
					++this.count;
				}
			}
		}

		return 21;
	}

   private int findWidth() {
	   int i = this.measureLength(this.origin, this.baseDirection);
	   // Widths from 2 to 21 are accepted; any other width becomes 0.
	   return i >= 2 && i <= 21 ? i : 0;
   }

	private BlockPos findStart(BlockPos pPos) {
		// Descends at most 21 blocks, and never below y 0, while the block below is replaceable.
		// It then walks opposite the measuring direction to the far edge. Returns null when no frame is reached.
		int i = Math.max(0, pPos.getY() - 21);

		while(pPos.getY() > i && isReplaceable(this.level.getBlockState(pPos.down()))) {
			pPos = pPos.down();
		}

		// Two clockwise turns reverse the direction. A measured length of 3 moves 2 blocks, while
		// a length of 0 gives −1 and so null.
		Direction2 direction = this.baseDirection.getClockWise().getClockWise();
		int j = this.measureLength(pPos, direction) - 1;
		return j < 0 ? null : pPos.offset(direction, j);
	}

   public static Optional<WireBuilder> create(WorldView pLevel, BlockPos pPos, Direction2.Axis pAxis) {
      return createOrFallback(pLevel, pPos, (builder) -> {
         // Accepts only a valid frame that has no portal blocks inside yet.
         return builder.isValid() && builder.count == 0;
      }, pAxis);
   }

	/**
	 * Counts the free blocks from the position in the given direction up to a frame block; 0 if no frame is reached.
	 */
   private int measureLength(BlockPos pos, Direction2 pDir) {
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

		// Checks positions 0 to 21. Each free block must rest on a frame block, and the first
		// frame block met gives the distance: free blocks at 0 and 1, then obsidian at 2, return
		// 2.
		for(int i = 0; i <= 21; ++i) {
			mutablePos.set(pos).move(pDir, i);
			BlockStateImpl state = this.level.getBlockState(mutablePos);
			if (!isReplaceable(state)) {
				if (PREDICATE_REPLACEABLE.test(state, this.level, mutablePos)) {
					return i;
				}
				break;
			}

			BlockStateImpl stateDown = this.level.getBlockState(mutablePos.move(Direction2.DOWN));
			if (!PREDICATE_REPLACEABLE.test(stateDown, this.level, mutablePos)) {
				break;
			}
		}

		return 0;
   }

   public boolean isComplete() {
      // Complete when every block inside is already a portal; a 2 × 3 opening needs count 6.
      return this.isValid() && this.count == this.width * this.height;
   }

	private static boolean isReplaceable(BlockStateImpl pState) {
		// Air, fire-tagged blocks and portal blocks all count as free.
		return pState.isAir() || pState.matchesBlock(BlockTags.FIRE) || pState.isSameBlock(Blocks.netherPortal);
	}

	public static Optional<WireBuilder> createOrFallback(WorldView pLevel, BlockPos pPos, Predicate<WireBuilder> pFilter, Direction2.Axis pAxis) {
		Optional<WireBuilder> optional = Optional.of(new WireBuilder(pLevel, pPos, pAxis)).filter(pFilter);
		if (optional.isPresent()) {
			return optional;
		} else {
			Direction2.Axis otherAxis = pAxis == Direction2.Axis.X ? Direction2.Axis.Z : Direction2.Axis.X;
			return Optional.of(new WireBuilder(pLevel, pPos, otherAxis)).filter(pFilter);
		}
	}

	public WireBuilder(WorldView pLevel, BlockPos pPos, Direction2.Axis pAxis) {
      this.level = pLevel;
      this.axis = pAxis;
      // Along X the width is measured westward; along Z it is measured southward.
      this.baseDirection = pAxis == Direction2.Axis.X ? Direction2.WEST : Direction2.SOUTH;
      this.origin = this.findStart(pPos);
      if (this.origin == null) {
         // With no start found, the width of 1 makes isValid return false.
         this.origin = pPos;
         this.width = 1;
         this.height = 1;
      } else {
         this.width = this.findWidth();
         // The height stays 0 when the width was rejected, so isValid fails.
         if (this.width > 0) {
            this.height = this.findHeight();
         }
      }

   }

   public void placeBorder() {
	   BlockStateImpl blockstate = Blocks.netherPortal.getDefaultState().setValue(AxisParticleBlock.axisProperty, this.axis);
	   // The box runs from the origin to the top far corner inclusive, so exactly width × height
	   // blocks get the portal state with this builder's axis.
	   BlockPos.getAllInBoxMutable(this.origin, this.origin.offset(Direction2.UP, this.height - 1).offset(this.baseDirection, this.width - 1)).forEach((pos) -> {
		   this.level.setBlock(pos, blockstate, 18);
	   });
   }

   public boolean isValid() {
	   return this.origin != null && this.width >= 2 && this.width <= 21 && this.height >= 3 && this.height <= 21;
   }

	private boolean isRowClear(BlockPos.MutableBlockPos pPos, int pHeightOffset) {
		for(int i = 0; i < this.width; ++i) {
			BlockPos.MutableBlockPos mutablePos = pPos.set(this.origin).move(Direction2.UP, pHeightOffset).move(this.baseDirection, i);
			if (!PREDICATE_REPLACEABLE.test(this.level.getBlockState(mutablePos), this.level, mutablePos)) {
				return false;
			}
		}

		return true;
	}

   public static PortalInfo computeBounds(ServerWorld pLevel, RectangleResult pLargest, Direction2.Axis pAxis, Vec3 pAbove, EntityDimensions pDimensions, Vec3 pSpeed, float pYaw, float pPitch) {
      BlockPos blockpos = pLargest.shape;
      BlockStateImpl blockstate = pLevel.getBlockState(blockpos);
      // The block at the rectangle corner supplies the axis the portal faces.
      Direction2.Axis portalAxis = blockstate.getValue(BlockProperties.AXIS_SUBSET);
      double d0 = (double)pLargest.width;
      double d1 = (double)pLargest.height;
      // When the axes differ, yaw and the horizontal velocity turn by the same 90°.
      int i = pAxis == portalAxis ? 0 : 90;
      // Turns velocity by swapping x and z and negating the new x, so (1, 0, 0) becomes (0, 0, 1).
      Vec3 vector3d = pAxis == portalAxis ? pSpeed : new Vec3(-pSpeed.z, pSpeed.y, pSpeed.x);
      // Reverses computeOffset: half the entity width plus the fraction of the spare width. Width
      // 3, entity width 1 and fraction 0.5 give 0.5 + 2 × 0.5 = 1.5.
      double d2 = (double)pDimensions.width / 2.0D + (d0 - (double)pDimensions.width) * pAbove.x;
      double d3 = (double)0.5F + pAbove.z;
      double d4 = (d1 - (double)pDimensions.height) * pAbove.y;
      Direction2.Axis xAxis = Direction2.Axis.X;
      boolean flag = portalAxis == xAxis;
      // The offset along the rectangle goes on x for an X-facing portal and on z otherwise; the
      // cross offset goes on the remaining horizontal axis.
      Vec3 axis = flag ? new Vec3(pLargest.shape.getX() + d2, pLargest.shape.getY() + d4, pLargest.shape.getZ() + d3) : new Vec3(pLargest.shape.getX() + d3, pLargest.shape.getY() + d4, pLargest.shape.getZ() + d2);
      return new PortalInfo(axis, vector3d, pYaw + (float)i, pPitch);
   }

}
