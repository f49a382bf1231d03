/*
 * Animates a block being pushed or pulled by a piston over a few ticks and moves entities in its
 * path. Each tick advances progress by half a block and sweeps the moved shape to push, bounce or
 * carry entities. Once progress reaches 1, a later tick places the final block and removes this
 * entity. Renderers read offsets blended between the previous and current progress. Collision
 * queries call getMovingShape, which reads a thread-local direction that is set only while
 * pushEntity is moving an entity.
 */
package game.entity;

import java.util.List;

public class MovingPistonEntity extends BlockEntity implements TickableBlockEntity {
   // Direction of the push in progress, read back by getMovingShape while an entity is being moved.
   private static final ThreadLocal<Direction2> movingFacing = ThreadLocal.withInitial(() -> null);
   private long lastTick;
   /**
    * Progress at the start of the current tick: tick copies progress into it before advancing, so
    * it trails progress by one step and is the value save writes.
    */
   private float currentProgress;
   private BlockStateImpl pistonState;
   private int tickCounter;
   private Direction2 facing;
   /**
    * Progress after this tick's step, from 0 to 1; it rises by 0.5 per tick and is clamped at 1.
    */
   private float progress;
   /**
    * True for the piston's own slot: finishMoving turns it into air instead of the moved state,
    * and a retracting source also pulls stuck entities back.
    */
   private boolean isSource;
   private boolean isExtending;

   /**
    * Render offset along X is the facing step times the directional progress; for example,
    * extending east at eased 0.5 gives -0.5, half a block short of the final spot.
    */
   public float getOffsetX(float progress) {
      return (float)this.facing.getStepX() * this.getDirectionalProgress(this.getEasedProgress(progress));
   }

   /**
    * Clamps the partial value to at most 1 and blends currentProgress toward progress by it, so
    * rendering moves smoothly between ticks.
    */
   public float getEasedProgress(float progress) {
      if (progress > 1.0F) {
         progress = 1.0F;
      }

      return MathHelper.lerp(progress, this.currentProgress, this.progress);
   }

   /**
    * Sweeps the moved shape from its current offset toward nextProgress and pushes each
    * overlapping entity just far enough to clear it, capped at the step size d.
    */
   private void moveEntities(float nextProgress) {
      Direction2 direction = this.getMovementFacing();
      double d = (double)(nextProgress - this.progress);
      VoxelShape shape = this.getAdjustedState().getCachedShape(this.level, this.getBlockPos());
      if (!shape.isEmpty()) {
         AxisAlignedBox box = this.offsetBox(shape.getBoundingBox());
         // The query box covers both the current shape and its sweep over d, so entities ahead of
         // the leading face are found.
         List<Entity> entities = this.level.getEntities(null, BoxExpansions.expandTowards(box, direction, d).union(box));
         if (!entities.isEmpty()) {
            List<AxisAlignedBox> parts = shape.toAabbs();
            boolean isSlime = this.pistonState.isSameBlock(Blocks2.slimeBlock);

            for(Entity entity : entities) {
               if (entity.getPistonPushReaction() != PistonBehavior.IGNORE) {
                  // A moving slime block sets the velocity component on the movement axis to the
                  // unit step, launching the entity; Animal instances are skipped entirely and not
                  // pushed at all.
                  if (isSlime) {
                     if (entity instanceof Animal) {
                        continue;
                     }

                     Vec3 motion = entity.getDeltaMovement();
                     double motionX = motion.x;
                     double motionY = motion.y;
                     double motionZ = motion.z;
                     Direction2.Axis axis = direction.getAxis();
                     switch(axis) {
                        case X:
                           motionX = (double)direction.getStepX();
                           break;
                        case Y:
                           motionY = (double)direction.getStepY();
                           break;
                        case Z:
                           motionZ = (double)direction.getStepZ();
                     }

                     entity.setDeltaMovement(motionX, motionY, motionZ);
                  }

                  double distance = 0.0D;

                  // Keeps the largest overlap among the shape's boxes that touch the entity; once
                  // it reaches d no part can need more, so the loop stops early.
                  for(AxisAlignedBox part : parts) {
                     AxisAlignedBox movedBox = BoxExpansions.expandTowards(this.offsetBox(part), direction, d);
                     AxisAlignedBox entityBox = entity.getBoundingBox();
                     if (movedBox.intersectsBox(entityBox)) {
                        distance = Math.max(distance, getMoveDistance(movedBox, direction, entityBox));
                        if (distance >= d) {
                           break;
                        }
                     }
                  }

                  // Zero or less means no part overlapped; otherwise the push is capped at d and
                  // then 0.01 is added, so an overlap of 0.3 with d 0.5 moves 0.31, leaving a
                  // small gap.
                  if (!(distance <= 0.0D)) {
                     distance = Math.min(distance, d) + 0.01D;
                     pushEntity(direction, entity, distance, direction);
                     // A retracting source also pulls back an entity caught inside its own block
                     // cell.
                     if (!this.isExtending && this.isSource) {
                        this.pushStuckEntity(entity, direction, d);
                     }
                  }
               }
            }
         }
      }
   }

   public MovingPistonEntity() {
      super(BlockEntityType.PISTON);
   }

   /**
    * Only entities with the NORMAL push reaction that are pushable, and whose X and Z position
    * lies inside box, are carried; the query box alone limits the Y range.
    */
   private static boolean canMoveEntity(AxisAlignedBox box, Entity entity) {
      return entity.getPistonPushReaction() == PistonBehavior.NORMAL
         && entity.isPushable()
         && entity.getX() >= box.minX
         && entity.getX() <= box.maxX
         && entity.getZ() >= box.minZ
         && entity.getZ() <= box.maxZ;
   }

   /**
    * Sets the thread-local before the move so getMovingShape, reached during entity collision, can
    * leave out the shape doing the pushing; pushDirection may differ from movementDirection.
    */
   private static void pushEntity(Direction2 movementDirection, Entity entity, double distance, Direction2 pushDirection) {
      movingFacing.set(movementDirection);
      entity.move(CauseType.PISTON, new Vec3(distance * (double)pushDirection.getStepX(), distance * (double)pushDirection.getStepY(), distance * (double)pushDirection.getStepZ()));
      movingFacing.set(null);
   }

   /**
    * Carries entities standing on a horizontally moving piston head by the same step the head
    * moves this tick.
    */
   private void moveStuckEntities(float nextProgress) {
      if (this.isMoving()) {
         Direction2 direction = this.getMovementFacing();
         if (direction.getAxis().isHorizontal()) {
            double top = this.pistonState.getCachedShape(this.level, this.worldPosition).max(Direction2.Axis.Y);
            // Region starting at the top of the head's shape, shifted by the current offset.
            AxisAlignedBox box = this.offsetBox(new AxisAlignedBox(0.0D, top, 0.0D, 1.0D, (double)1.5000001F, 1.0D));
            double delta = (double)(nextProgress - this.progress);

            for(Entity entity : this.level.listEntities(null, box, candidate -> canMoveEntity(box, candidate))) {
               pushEntity(direction, entity, delta, direction);
            }
         }
      }
   }

   public Direction2 getFacing() {
      return this.facing;
   }

   public long getLastTick() {
      return this.lastTick;
   }

   @Override
   public void load(BlockStateImpl state, CompoundTag tag) {
      super.load(state, tag);
      this.pistonState = NbtUtils.readBlockState(tag.getCompound("blockState"));
      this.facing = Direction2.byId(tag.getInt("facing"));
      this.progress = tag.getFloat("progress");
      // Setting currentProgress equal to progress keeps the first rendered frame after loading
      // from blending from zero.
      this.currentProgress = this.progress;
      this.isExtending = tag.getBoolean("extending");
      this.isSource = tag.getBoolean("source");
   }

   @Override
   public CompoundTag save(CompoundTag compoundTag) {
      super.save(compoundTag);
      compoundTag.put("blockState", NbtUtils.writeBlockState(this.pistonState));
      compoundTag.putInt("facing", this.facing.getId());
      // Writes currentProgress, the value from the start of the last tick, so after loading both
      // fields restart there and that step runs again.
      compoundTag.putFloat("progress", this.currentProgress);
      compoundTag.putBoolean("extending", this.isExtending);
      compoundTag.putBoolean("source", this.isSource);
      return compoundTag;
   }

   /**
    * Jumps straight to the end state, on the server only if not yet complete and on the client
    * always. The slot becomes air for a source, otherwise the moved state updated against its
    * neighbours, but only if the block there is still a moving piston.
    */
   public void finishMoving() {
      if (this.level != null && (this.currentProgress < 1.0F || this.level.isClientSide)) {
         this.currentProgress = this.progress = 1.0F;
         this.level.removeBlockEntity(this.worldPosition);
         this.setChanged();
         if (this.level.getBlockState(this.worldPosition).isSameBlock(Blocks2.movingPiston)) {
            BlockStateImpl state;
            if (this.isSource) {
               state = Blocks2.air.defaultBlockState();
            } else {
               state = Block.updateShape(this.pistonState, this.level, this.worldPosition);
            }

            this.level.setBlockDefault(this.worldPosition, state, 3);
            this.level.notifyNeighborBlock(this.worldPosition, state.getBlock(), this.worldPosition);
         }
      }
   }

   /**
    * Two ticks take progress from 0 to 0.5 to 1.0. On the next tick currentProgress is 1, and the
    * server finalizes at once while the client first counts five extra ticks.
    */
   @Override
   public void tick() {
      this.lastTick = this.level.getSeed();
      this.currentProgress = this.progress;
      if (this.currentProgress >= 1.0F) {
         if (this.level.isClientSide && this.tickCounter < 5) {
            ++this.tickCounter;
         } else {
            this.level.removeBlockEntity(this.worldPosition);
            this.setChanged();
            if (this.pistonState != null && this.level.getBlockState(this.worldPosition).isSameBlock(Blocks2.movingPiston)) {
               BlockStateImpl state = Block.updateShape(this.pistonState, this.level, this.worldPosition);
               // If updating the moved state yields air, the original moved state is still placed
               // and Block.notifyNeighbour gets both states; otherwise the updated state is placed
               // with waterlogging cleared.
               if (state.isSameBlock(Blocks2.air)) {
                  this.level.setBlockDefault(this.worldPosition, this.pistonState, 84);
                  Block.notifyNeighbour(this.pistonState, state, this.level, this.worldPosition, 3);
               } else {
                  if (state.hasProperty(BlockProperties.WATERLOGGED) && state.getValue(BlockProperties.WATERLOGGED)) {
                     state = state.setValue(BlockProperties.WATERLOGGED, Boolean.valueOf(false));
                  }

                  this.level.setBlockDefault(this.worldPosition, state, 67);
                  this.level.notifyNeighborBlock(this.worldPosition, state.getBlock(), this.worldPosition);
               }
            }
         }
      } else {
         // The pushes offset shapes by the old progress and use the new value only for the sweep
         // length, so they must run before progress is updated.
         float f = this.progress + 0.5F;
         this.moveEntities(f);
         this.moveStuckEntities(f);
         this.progress = f;
         if (this.progress >= 1.0F) {
            this.progress = 1.0F;
         }
      }
   }

   public BlockStateImpl getMovedState() {
      return this.pistonState;
   }

   public float getOffsetZ(float progress) {
      return (float)this.facing.getStepZ() * this.getDirectionalProgress(this.getEasedProgress(progress));
   }

   public float getOffsetY(float progress) {
      return (float)this.facing.getStepY() * this.getDirectionalProgress(this.getEasedProgress(progress));
   }

   /**
    * Pushes an entity that overlaps this block's cell, moving it opposite to the movement. This
    * happens only when its full and clipped overlap distances match within 0.01, that is, when the
    * entity's edge on that side lies inside the cell.
    */
   private void pushStuckEntity(Entity entity, Direction2 direction, double d) {
      AxisAlignedBox entityBox = entity.getBoundingBox();
      AxisAlignedBox blockBox = VoxelShapes.getFullShape().getBoundingBox().offset(this.worldPosition);
      if (entityBox.intersectsBox(blockBox)) {
         Direction2 opposite = direction.getOpposite();
         double distance = getMoveDistance(blockBox, opposite, entityBox) + 0.01D;
         double overlapDistance = getMoveDistance(blockBox, opposite, entityBox.intersect(blockBox)) + 0.01D;
         if (Math.abs(distance - overlapDistance) < 0.01D) {
            distance = Math.min(distance, d) + 0.01D;
            pushEntity(direction, entity, distance, opposite);
         }
      }
   }

   /**
    * Gives how far other must travel along dir for its trailing face to clear box's leading face;
    * for example, EAST with box.maxX 3.5 and other.minX 3.2 gives 0.3, and a negative value means
    * they are apart on that axis.
    */
   private static double getMoveDistance(AxisAlignedBox box, Direction2 dir, AxisAlignedBox other) {
      switch(dir) {
         case EAST:
            return box.maxX - other.minX;
         case WEST:
            return other.maxX - box.minX;
         case DOWN:
            return other.maxY - box.minY;
         case SOUTH:
            return box.maxZ - other.minZ;
         case NORTH:
            return other.maxZ - box.minZ;
         case UP:
         default:
            return box.maxY - other.minY;
      }
   }

   public Direction2 getMovementFacing() {
      return this.isExtending ? this.facing : this.facing.getOpposite();
   }

   @Override
   public CompoundTag getUpdateTag() {
      return this.save(new CompoundTag());
   }

   /**
    * For a retracting source holding a piston block, collides as a piston base whose extended flag
    * is true once progress passes 0.25, copying the sticky type and facing.
    */
   private BlockStateImpl getAdjustedState() {
      return !this.isExtending() && this.isSource() && this.pistonState.getBlock() instanceof PistonBlock
         ? Blocks2.pistonBase
            .defaultBlockState()
            .setValue(PistonBaseBlock.extendedProperty, Boolean.valueOf(this.progress > 0.25F))
            .setValue(PistonBaseBlock.typeProperty, this.pistonState.isSameBlock(Blocks2.stickyPiston) ? PistonMode.STICKY : PistonMode.DEFAULT)
            .setValue(PistonBaseBlock.FACING, this.pistonState.getValue(PistonBlock.FACING))
         : this.pistonState;
   }

   public boolean isSource() {
      return this.isSource;
   }

   /**
    * Progress starts at 0, so the first tick moves entities from the starting offset.
    */
   public MovingPistonEntity(BlockStateImpl state, Direction2 facing, boolean extending, boolean source) {
      this();
      this.pistonState = state;
      this.facing = facing;
      this.isExtending = extending;
      this.isSource = source;
   }

   public boolean isExtending() {
      return this.isExtending;
   }

   @Override
   public double getRenderDistance() {
      return 68.0D;
   }

   /**
    * Offset along facing as a fraction of a block: extending runs from -1 to 0 and retracting from
    * 1 to 0, both reaching 0 at progress 1.
    */
   private float getDirectionalProgress(float f) {
      return this.isExtending ? f - 1.0F : 1.0F - f;
   }

   /**
    * Uses progress, not the next value, so boxes sit where the block is at the start of this step.
    */
   private AxisAlignedBox offsetBox(AxisAlignedBox box) {
      double d = (double)this.getDirectionalProgress(this.progress);
      return box.translate(
         (double)this.worldPosition.getX() + d * (double)this.facing.getStepX(),
         (double)this.worldPosition.getY() + d * (double)this.facing.getStepY(),
         (double)this.worldPosition.getZ() + d * (double)this.facing.getStepZ()
      );
   }

   /**
    * A retracting source keeps its short piston shape at pos. While an entity is being pushed
    * along this movement and progress is below 1, only that part is returned; otherwise the moving
    * state's shape is added at its current offset.
    */
   public VoxelShape getMovingShape(BlockCollisionView view, BlockPos pos) {
      VoxelShape shape;
      if (!this.isExtending && this.isSource) {
         shape = this.pistonState.setValue(PistonBlock.SHORT, Boolean.valueOf(true)).getCachedShape(view, pos);
      } else {
         shape = VoxelShapes.getEmpty();
      }

      Direction2 direction = movingFacing.get();
      if ((double)this.progress < 1.0D && direction == this.getMovementFacing()) {
         return shape;
      } else {
         BlockStateImpl state;
         if (this.isSource()) {
            state = Blocks2.pistonBase
               .defaultBlockState()
               .setValue(PistonBaseBlock.FACING, this.facing)
               .setValue(PistonBaseBlock.extendedProperty, Boolean.valueOf(this.isExtending != 1.0F - this.progress < 0.25F));
         } else {
            state = this.pistonState;
         }

         float f = this.getDirectionalProgress(this.progress);
         double dx = (double)(this.facing.getStepX() * f);
         double dy = (double)(this.facing.getStepY() * f);
         double dz = (double)(this.facing.getStepZ() * f);
         return VoxelShapes.union(shape, state.getCachedShape(view, pos).move(dx, dy, dz));
      }
   }

   /**
    * True only when the moved state is the piston head, which is the only case in which
    * moveStuckEntities carries riders.
    */
   private boolean isMoving() {
      return this.pistonState.isSameBlock(Blocks2.pistonHead);
   }
}
