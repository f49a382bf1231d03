/*
 * Block occupying the lower part of its cell that gives no item on pick, cannot be replaced by
 * placement and emits flame particles on random ticks. It also sends overlapping entities between
 * the end dimension and the overworld. Teleporting runs only in a server world, and only when the
 * entity's box actually intersects the block shape rather than merely its cell.
 */
package game.entity;

import java.util.Random;

public class DecorativePlantBlock extends AbstractEntityBlock {
   /**
    * Shape spans the full width and 12 of 16 units in height, in block-local coordinates.
    */
   protected static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 12.0D, 16.0D);

   protected DecorativePlantBlock(BlockBehaviour.Properties2 pProperties) {
      super(pProperties);
   }

   @Override
   public BlockEntity create(BlockCollisionView pLevel) {
      return new FlyingMob();
   }

   @Override
   public ItemStack getCloneItemStack(BlockCollisionView pLevel, BlockPos pPos, BlockStateImpl pState) {
      return ItemStack.EMPTY;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl pState, BlockCollisionView pLevel, BlockPos pPos, MobSpawnRule pContext) {
      return SHAPE;
   }

   @Override
   public boolean canBeReplaced(BlockStateImpl pState, Widget pUseContext) {
      return false;
   }

   @Override
   public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
      // The particle lands at a random x and z inside the block, at a fixed 0.8 height just above
      // the 12/16 top of the shape.
      double x = (double)pos.getX() + random.nextDouble();
      double y = (double)pos.getY() + 0.8D;
      double z = (double)pos.getZ() + random.nextDouble();
      level.addAlwaysVisibleParticle(CodecHolder.FLAME, x, y, z, 0.0D, 0.0D, 0.0D);
   }

   @Override
   public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity) {
      if (level instanceof ServerWorld && !entity.isPassenger() && !entity.isVehicle() && entity.canChangeDimensions()) {
         // The entity box is shifted by minus the block position so it lies in the same
         // block-local space as the shape before the AND overlap test.
         if (VoxelShapes.overlaps(VoxelShapes.fromBox(entity.getBoundingBox().move((double)(-pos.getX()), (double)(-pos.getY()), (double)(-pos.getZ()))), state.getShape(level, pos), BooleanOperator.AND)) {
            // Entities in the end go to the overworld; from any other dimension they go to the
            // end.
            ResourceKey<WorldBase> registrykey = level.getDimensionKey() == WorldBase.endKey ? WorldBase.overworldKey : WorldBase.endKey;
            ServerWorld serverworld = ((ServerWorld)level).getServer().getLevel(registrykey);
            // If the target level is not available, the entity stays where it is.
            if (serverworld == null) {
               return;
            }

            entity.changeDimension(serverworld);
         }
      }

   }
}
