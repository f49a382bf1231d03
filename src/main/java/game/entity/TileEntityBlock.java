/*
 * Defines a block backed by a BrewingStandBlockEntity, with three boolean state flags from
 * PROPERTIES that all start false. On the server, using the block opens the entity's container and
 * records a stat. Replacing it with another block passes the entity to EffectSpawner.spawnAt. Its
 * comparator level comes from ContainerMenu2.calculateRedstoneSignal on the entity, and
 * animateTick emits smoke particles near the top.
 */
package game.entity;

import java.util.Random;

public class TileEntityBlock extends AbstractEntityBlock {
   public static final BooleanProperty[] PROPERTIES = new BooleanProperty[]{BlockProperties.HAS_BOTTLE_0, BlockProperties.HAS_BOTTLE_1, BlockProperties.HAS_BOTTLE_2};
   /**
    * A wide base plate two units high joined with a thin central post; getVisualShape returns it
    * for every state.
    */
   protected static final VoxelShape SHAPE = VoxelShapes.union(Block.box(1.0D, 0.0D, 1.0D, 15.0D, 2.0D, 15.0D), Block.box(7.0D, 0.0D, 7.0D, 9.0D, 14.0D, 9.0D));

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   @Override
   public void animateTick(BlockStateImpl state, WorldBase world, BlockPos pos, Random random) {
      // Particles land at 0.4 to 0.6 across the block horizontally and 0.7 to 1.0 up, with zero
      // velocity; for example, a roll of 0.5 gives an x offset of 0.5.
      double d0 = (double)pos.getX() + 0.4D + random.nextFloat() * 0.2D;
      double d1 = (double)pos.getY() + 0.7D + random.nextFloat() * 0.3D;
      double d2 = (double)pos.getZ() + 0.4D + random.nextFloat() * 0.2D;
      world.addParticle(CodecHolder.SMOKE, d0, d1, d2, 0.0D, 0.0D, 0.0D);
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   public TileEntityBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.getBaseState().with(PROPERTIES[0], Boolean.valueOf(false)).with(PROPERTIES[1], Boolean.valueOf(false)).with(PROPERTIES[2], Boolean.valueOf(false)));
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return SHAPE;
   }

   @Override
   public BlockEntity create(BlockCollisionView world) {
      return new BrewingStandBlockEntity();
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean moving) {
      // Only a change to a different block enters this branch; changing just the bottle flags
      // keeps the entity and also skips the super call.
      if (!state.isOf(newState.getBlock())) {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof BrewingStandBlockEntity) {
            EffectSpawner.spawnAt(world, pos, (BrewingStandBlockEntity)tileentity);
         }

         super.affectNeighborsAfterRemoval(state, world, pos, newState, moving);
      }
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // The client returns SUCCESS without touching the entity. The server returns CONSUME whether
      // or not the entity has the expected type.
      if (world.isClientSide) {
         return InteractionResult.SUCCESS;
      } else {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof BrewingStandBlockEntity) {
            player.openContainer((BrewingStandBlockEntity)tileentity);
            player.addStat(StatList.interactWithBrewingstand);
         }

         return InteractionResult.CONSUME;
      }
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      return false;
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(PROPERTIES[0], PROPERTIES[1], PROPERTIES[2]);
   }

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase world, BlockPos pos) {
      return ContainerMenu2.calculateRedstoneSignal(world.getTileEntity(pos));
   }

   @Override
   public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 placer, ItemStack stack) {
      // A stack with a custom name passes that name to the entity.
      if (stack.hasCustomName()) {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof BrewingStandBlockEntity) {
            ((BrewingStandBlockEntity)tileentity).setCustomName(stack.getHoverName());
         }
      }

   }
}
