/*
 * Models a block with a horizontal facing and a boolean powered flag, which is bound to
 * BlockProperties.EYE. Placement and the default state both start unpowered. The powered flag then
 * chooses the visual shape and the comparator output. Rotation and mirroring change only the
 * facing. A shared block pattern is built on first request and cached in a static field.
 */
package game.entity;

import com.google.common.base.Predicates;

public class FacingBlock extends Block {
   public static final DirectionProperty facing = AbstractStateBlock.FACING;
   /**
    * Coordinates are in sixteenths of a block, so this covers the full footprint up to a height of
    * 13.
    */
   protected static final VoxelShape baseShape = box(0.0D, 0.0D, 0.0D, 16.0D, 13.0D, 16.0D);
   /**
    * This is an 8-wide post centred on the base, filling the gap from 13 to 16.
    */
   protected static final VoxelShape postShape = box(4.0D, 13.0D, 4.0D, 12.0D, 16.0D, 12.0D);
   /**
    * It is assigned in the static block at the end of the class, after both shapes it joins have
    * been initialised.
    */
   protected static final VoxelShape combinedShape;
   /**
    * Null until the first getPattern call, which then reuses the built pattern.
    */
   private static BlockPattern pattern;
   public static final BooleanProperty powered = BlockProperties.EYE;

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      // Stores the opposite of the context's horizontal facing, so NORTH becomes SOUTH.
      return this.getDefaultState().with(facing, context.getPlacementHorizontalFacing().getOpposite()).with(powered, false);
   }

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   public FacingBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().with(facing, Direction2.NORTH).with(powered, false));
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      return state.with(facing, rotation.rotate(state.getValue(facing)));
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      // Powered states add the post on top of the base, and unpowered states use the base alone.
      return state.getValue(powered) ? combinedShape : baseShape;
   }

   @Override
   protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
      // Registers both properties; any with() call on a property left out here would have no value
      // to set.
      builder.add(facing, powered);
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType pathType) {
      return false;
   }

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase world, BlockPos pos) {
      // hasAnalogOutputSignal returns true, so comparators read 15 when powered and 0 otherwise.
      return state.getValue(powered) ? 15 : 0;
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
      // The mirror becomes a rotation chosen from the current facing, and that rotation goes
      // through rotate above.
      return state.rotate(mirror.getRotation(state.getValue(facing)));
   }

   public static BlockPattern getPattern() {
      if (pattern == null) {
         // In the 5x5 grid, corners and the inner 3x3 match anything. Each edge must be a powered
         // skull facing one direction: the top row NORTH, the bottom row SOUTH, the left column
         // WEST and the right column EAST.
         pattern = BlockPatternBuilder.start().aisle("?vvv?", ">???<", ">???<", ">???<", "?^^^?").where('?', ItemStackContext.of(StatePredicateBuilder.ALWAYS_TRUE)).where('^', ItemStackContext.of(StatePredicateBuilder.create(Blocks2.skull).with(powered, Predicates.equalTo(true)).with(facing, Predicates.equalTo(Direction2.SOUTH)))).where('>', ItemStackContext.of(StatePredicateBuilder.create(Blocks2.skull).with(powered, Predicates.equalTo(true)).with(facing, Predicates.equalTo(Direction2.WEST)))).where('v', ItemStackContext.of(StatePredicateBuilder.create(Blocks2.skull).with(powered, Predicates.equalTo(true)).with(facing, Predicates.equalTo(Direction2.NORTH)))).where('<', ItemStackContext.of(StatePredicateBuilder.create(Blocks2.skull).with(powered, Predicates.equalTo(true)).with(facing, Predicates.equalTo(Direction2.EAST)))).build();
      }

      return pattern;
   }

   @Override
   public boolean isSignalSource(BlockStateImpl state) {
      return true;
   }

   static {
      combinedShape = VoxelShapes.union(baseShape, postShape);
   }
}
