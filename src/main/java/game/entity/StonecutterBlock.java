/*
 * Horizontal-facing block with a low 9/16-high shape whose use opens a stonecutter menu on the
 * server. Placement, rotation and mirroring all act only through the facing property, and
 * getMenuProvider builds a fresh provider tied to the clicked world and position each time it is
 * called.
 */
package game.entity;

public class StonecutterBlock extends Block {
   protected static final VoxelShape shape = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D);
   public static final DirectionProperty facing = AbstractStateBlock.FACING;
   private static final TextComponent containerTitle = new TranslatableText("container.stonecutter");

   @Override
   public boolean isSignalSource(BlockStateImpl state) {
      return false;
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      return false;
   }

   public StonecutterBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      // The default facing is north until placement chooses one.
      this.setDefaultState(this.stateDefinition.getAnyState().setValue(facing, Direction2.NORTH));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(facing);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      // Faces opposite the placer's horizontal facing, so the front points back toward the player.
      return this.getDefaultState().setValue(facing, context.getPlacementHorizontalFacing().getOpposite());
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // The client reports success without opening anything; the server opens the menu, counts the
      // interaction stat and returns CONSUME.
      if (world.isClientSide) {
         return InteractionResult.SUCCESS;
      } else {
         player.openMenu(state.getMenuProvider(world, pos));
         player.awardStat(StatList.interactWithStonecutter);
         return InteractionResult.CONSUME;
      }
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return shape;
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      return state.setValue(facing, rotation.rotate(state.getValue(facing)));
   }

   @Override
   public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase world, BlockPos pos) {
      return new NamedMenuProvider((containerId, inventory, player) -> {
         // WorldAccess.of binds the menu to this world and position.
         return new StonecutterMenu(containerId, inventory, WorldAccess.of(world, pos));
      }, containerTitle);
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      // A mirror is applied as the equivalent rotation of the current facing.
      return state.rotate(mirror.getRotation(state.getValue(facing)));
   }
}
