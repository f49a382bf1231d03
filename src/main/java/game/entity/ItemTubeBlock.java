/*
 * Block whose state pairs a direction (ENABLED, which is never up) with a boolean (FACING) that is
 * true while the position is unpowered. Placement takes the direction from the clicked face, and
 * onPlace and onRemove resync FACING through updateState. Each direction selects an outline shape
 * and an interaction shape, both built once in the static block. A HopperEntity made by create
 * backs the container behaviour: opening the menu, entity collisions, the analog output signal,
 * custom names and the EffectSpawner call on removal.
 */
package game.entity;

public class ItemTubeBlock extends AbstractEntityBlock {
   public static final BooleanProperty FACING;
   private static final VoxelShape INPUT_SHAPE;
   private static final VoxelShape TOP_SHAPE;
   private static final VoxelShape EAST_INTERACTION_SHAPE;
   private static final VoxelShape SOUTH_INTERACTION_SHAPE;
   public static final DirectionProperty ENABLED;
   private static final VoxelShape DOWN_INTERACTION_SHAPE;
   private static final VoxelShape NORTH_SHAPE;
   private static final VoxelShape DOWN_SHAPE;
   private static final VoxelShape WEST_INTERACTION_SHAPE;
   private static final VoxelShape SOUTH_SHAPE;
   private static final VoxelShape EAST_SHAPE;
   private static final VoxelShape WEST_SHAPE;
   private static final VoxelShape MIDDLE_SHAPE;
   private static final VoxelShape NORTH_INTERACTION_SHAPE;
   private static final VoxelShape SHAPE;

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // The signal comes only from the tile entity at pos; the state argument is not read.
      return ContainerMenu2.getRedstoneSignalFromBlockEntity(world.getTileEntity(pos));
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
      // Resyncs the powered flag as soon as the block is placed, so a block placed next to power
      // starts with FACING false.
      this.updateState(world, pos, state);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView view, BlockPos pos, MobSpawnRule context) {
      // Only DOWN and the four horizontal values have a spout; any other value falls through to
      // the spout-less SHAPE.
      switch(state.get(ENABLED)) {
      case DOWN:
         return DOWN_SHAPE;
      case NORTH:
         return NORTH_SHAPE;
      case SOUTH:
         return SOUTH_SHAPE;
      case WEST:
         return WEST_SHAPE;
      case EAST:
         return EAST_SHAPE;
      default:
         return SHAPE;
      }
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      // Rotation maps only the direction; the FACING flag is carried over unchanged.
      return state.with(ENABLED, rotation.rotate(state.get(ENABLED)));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(ENABLED, FACING);
   }

   @Override
   public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl oldState, boolean isMoving) {
      // Acts only when the two states belong to different blocks, so a state change within this
      // same block does not trigger a power resync.
      if (!oldState.isOf(state.getBlock())) {
         this.updateState(world, pos, state);
      }

   }

   @Override
   public VoxelShape getInteractionShape(BlockStateImpl state, BlockCollisionView view, BlockPos pos) {
      // DOWN uses Hopper.INSIDE alone; each horizontal value adds a 4×2×4 box at height 8–10
      // against that side.
      switch(state.get(ENABLED)) {
      case DOWN:
         return DOWN_INTERACTION_SHAPE;
      case NORTH:
         return NORTH_INTERACTION_SHAPE;
      case SOUTH:
         return SOUTH_INTERACTION_SHAPE;
      case WEST:
         return WEST_INTERACTION_SHAPE;
      case EAST:
         return EAST_INTERACTION_SHAPE;
      default:
         return Hopper.INSIDE;
      }
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      // Mirroring is applied as the rotation that the mirror derives from the current direction.
      return state.rotate(mirror.toRotation(state.get(ENABLED)));
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   public ItemTubeBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      // The default state points down and is enabled (FACING true).
      this.setDefaultState(this.stateContainer.getBaseState().with(ENABLED, Direction2.DOWN).with(FACING, true));
   }

   /**
    * FACING is the inverse of world power, and the state is rewritten with flag 4 only when it
    * differs, so an unchanged flag causes no block update.
    */
   private void updateState(WorldBase world, BlockPos pos, BlockStateImpl state) {
      boolean enabled = !world.isPowered(pos);
      if (enabled != state.get(FACING)) {
         world.setBlockDefault(pos, state.with(FACING, enabled), 4);
      }

   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView view, BlockPos pos, PathNodeType type) {
      return false;
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Runs only when a different block replaces this one: the tile entity goes to
      // EffectSpawner.spawnAt and neighbours are notified before the parent removal logic runs.
      if (!state.isOf(newState.getBlock())) {
         BlockEntity blockEntity = world.getTileEntity(pos);
         if (blockEntity instanceof HopperEntity) {
            EffectSpawner.spawnAt(world, pos, (HopperEntity)blockEntity);
            world.notifyNeighborsAround(pos, this);
         }

         super.affectNeighborsAfterRemoval(state, world, pos, newState, isMoving);
      }

   }

   @Override
   public void entityInside(BlockStateImpl state, WorldBase world, BlockPos pos, Entity entity) {
      // Entities inside the block are forwarded to the HopperEntity; nothing happens if the tile
      // entity is missing or of another type.
      BlockEntity blockEntity = world.getTileEntity(pos);
      if (blockEntity instanceof HopperEntity) {
         ((HopperEntity)blockEntity).onEntityCollision(entity);
      }

   }

   @Override
   public BlockEntity create(BlockCollisionView view) {
      return new HopperEntity();
   }

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      Direction2 direction = context.getFace().getOpposite();
      // The direction is opposite the clicked face, and a top or bottom face (Y axis) always
      // yields DOWN, so the tube never points up.
      return this.getDefaultState().with(ENABLED, direction.getAxis() == Direction2.Axis.Y ? Direction2.DOWN : direction).with(FACING, true);
   }

   @Override
   public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 placer, ItemStack stack) {
      // Only a stack with a custom name copies its hover name onto the tile entity.
      if (stack.hasCustomName()) {
         BlockEntity blockEntity = world.getTileEntity(pos);
         if (blockEntity instanceof HopperEntity) {
            ((HopperEntity)blockEntity).setCustomName(stack.getHoverName());
         }
      }

   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // The client reports success without touching the container; the server opens the
      // HopperEntity menu, records the inspect stat and returns CONSUME even when no tile entity
      // is found.
      if (world.isClientSide) {
         return InteractionResult.SUCCESS;
      } else {
         BlockEntity blockEntity = world.getTileEntity(pos);
         if (blockEntity instanceof HopperEntity) {
            player.openContainer((HopperEntity)blockEntity);
            player.addStat(StatList.inspectHopper);
         }

         return InteractionResult.CONSUME;
      }
   }

   static {
      // The two properties must be set before the constructor uses them; the outline starts as a
      // full-width top slab from 10 to 16 plus an 8×6×8 middle box spanning 4 to 10 in height.
      FACING = BlockProperties.ENABLED;
      ENABLED = BlockProperties.FACING_NOT_UP;
      TOP_SHAPE = Block.box(0.0D, 10.0D, 0.0D, 16.0D, 16.0D, 16.0D);
      MIDDLE_SHAPE = Block.box(4.0D, 4.0D, 4.0D, 12.0D, 10.0D, 12.0D);
      INPUT_SHAPE = VoxelShapes.union(MIDDLE_SHAPE, TOP_SHAPE);
      // ONLY_FIRST keeps the union minus INSIDE, which hollows out the opening.
      SHAPE = VoxelShapes.combine(INPUT_SHAPE, Hopper.INSIDE, BooleanOperator.ONLY_FIRST);
      // Each spout is a 4×4 cross-section box: DOWN runs from height 0 to 4 under the centre, and
      // the horizontal spouts sit at height 4–8 against their side.
      DOWN_SHAPE = VoxelShapes.union(SHAPE, Block.box(6.0D, 0.0D, 6.0D, 10.0D, 4.0D, 10.0D));
      EAST_SHAPE = VoxelShapes.union(SHAPE, Block.box(12.0D, 4.0D, 6.0D, 16.0D, 8.0D, 10.0D));
      NORTH_SHAPE = VoxelShapes.union(SHAPE, Block.box(6.0D, 4.0D, 0.0D, 10.0D, 8.0D, 4.0D));
      SOUTH_SHAPE = VoxelShapes.union(SHAPE, Block.box(6.0D, 4.0D, 12.0D, 10.0D, 8.0D, 16.0D));
      WEST_SHAPE = VoxelShapes.union(SHAPE, Block.box(0.0D, 4.0D, 6.0D, 4.0D, 8.0D, 10.0D));
      DOWN_INTERACTION_SHAPE = Hopper.INSIDE;
      EAST_INTERACTION_SHAPE = VoxelShapes.union(Hopper.INSIDE, Block.box(12.0D, 8.0D, 6.0D, 16.0D, 10.0D, 10.0D));
      NORTH_INTERACTION_SHAPE = VoxelShapes.union(Hopper.INSIDE, Block.box(6.0D, 8.0D, 0.0D, 10.0D, 10.0D, 4.0D));
      SOUTH_INTERACTION_SHAPE = VoxelShapes.union(Hopper.INSIDE, Block.box(6.0D, 8.0D, 12.0D, 10.0D, 10.0D, 16.0D));
      WEST_INTERACTION_SHAPE = VoxelShapes.union(Hopper.INSIDE, Block.box(0.0D, 8.0D, 6.0D, 4.0D, 10.0D, 10.0D));
   }
}
