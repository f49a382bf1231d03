/*
 * Defines a thin upright block that stores an X or Z axis. The block swaps that axis on
 * quarter-turn rotations and picks a 4-pixel-thick centred slab shape from it. It removes itself
 * when a neighbour change leaves the frame along its axis incomplete, which WireBuilder checks.
 * Entities inside it are handed to portal handling. On the client it plays sound and particles,
 * and on random server ticks it may spawn a bat below its column.
 */
package game.entity;

import java.util.Random;

public class AxisParticleBlock extends Block {
   /**
    * The constructor sets the default to X. The shape and particle code only distinguish Z from
    * everything else.
    */
   public static final NamedEnumSet<Direction2.Axis> axisProperty = BlockProperties.AXIS_SUBSET;
   /**
    * The slab spans the full 16 units in X and height and is 4 units thick in Z, from 6 to 10, so
    * it sits centred in the block space.
    */
   protected static final VoxelShape xAxisShape = Block.makeCuboidShape(0.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D);
   protected static final VoxelShape zAxisShape = Block.makeCuboidShape(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 16.0D);

   /**
    * Quarter turns swap the X and Z axis; any other rotation keeps the state.
    */
   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
      switch(rot) {
      case COUNTERCLOCKWISE_90:
      case CLOCKWISE_90:
         // Any axis value other than X or Z is returned unchanged.
         switch(state.getValue(axisProperty)) {
         case Z:
            return state.setValue(axisProperty, Direction2.Axis.X);
         case X:
            return state.setValue(axisProperty, Direction2.Axis.Z);
         default:
            return state;
         }
      default:
         return state;
      }
   }

   /**
    * Returns an empty stack, so picking this block yields no item.
    */
   @Override
   public ItemStack getCloneItemStack(BlockCollisionView worldIn, BlockPos pos, BlockStateImpl state) {
      return ItemStack.EMPTY;
   }

   /**
    * Turns into air when the neighbour change leaves the frame along this block's axis incomplete.
    */
   @Override
   public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView worldIn, BlockPos currentPos, BlockPos facingPos) {
      Direction2.Axis facingAxis = facing.getAxis();
      Direction2.Axis stateAxis = stateIn.getValue(axisProperty);
      // flag is true for horizontal neighbours across this block's axis, so those changes never remove
      // the block; a neighbour along the axis, above or below that is not this block runs the frame check.
      boolean flag = stateAxis != facingAxis && !facingAxis.isVertical();
      // Short-circuit evaluation builds the WireBuilder only when the flag is false and the
      // neighbour is not this block. For example, with axis X, a change to the east that is not
      // this block removes it only if the frame check fails.
      return !flag && !facingState.isSameBlock(this) && !(new WireBuilder(worldIn, currentPos, stateAxis)).isComplete() ? Blocks2.AIR.getDefaultState() : super.updateShape(stateIn, facing, facingState, worldIn, currentPos, facingPos);
   }

   @Override
   public void entityInside(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Entity entityIn) {
      // Passengers, vehicles and entities that cannot change dimensions are skipped. The rest
      // receive this block's position.
      if (!entityIn.isPassenger() && !entityIn.isVehicle() && entityIn.canChangeDimensions()) {
         entityIn.handleInsidePortal(pos);
      }

   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
      // Only Z selects the Z slab; every other value falls back to the X slab.
      switch(state.getValue(axisProperty)) {
      case Z:
         return zAxisShape;
      default:
         return xAxisShape;
      }
   }

   /**
    * Now and then plays the ambient sound and spawns four portal particles around the block.
    */
   @Override
   public void animateTick(BlockStateImpl stateIn, WorldBase worldIn, BlockPos pos, Random rand) {
      // There is a one in 100 chance per call. The pitch falls between 0.8 and 1.2.
      if (rand.nextInt(100) == 0) {
         worldIn.playSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, SoundEvents.PORTAL_AMBIENT, Context.BLOCKS, 0.5F, rand.nextFloat() * 0.4F + 0.8F, false);
      }

      for(int i = 0; i < 4; ++i) {
         double d0 = pos.getX() + rand.nextDouble();
         double d1 = pos.getY() + rand.nextDouble();
         double d2 = pos.getZ() + rand.nextDouble();
         // The random speeds on each axis fall between -0.25 and 0.25.
         double d3 = ((double)rand.nextFloat() - 0.5D) * 0.5D;
         double d4 = ((double)rand.nextFloat() - 0.5D) * 0.5D;
         double d5 = ((double)rand.nextFloat() - 0.5D) * 0.5D;
         // j is either -1 or +1 and chooses which face the particle leaves from.
         int j = rand.nextInt(2) * 2 - 1;
         // With no same block to the west or east, particles start a quarter block off centre in X
         // and move outward in X. Otherwise the same happens in Z. For example, j = -1 gives x =
         // pos.x + 0.25 with a negative X speed up to 2.
         if (!worldIn.getBlockState(pos.west()).isSameBlock(this) && !worldIn.getBlockState(pos.east()).isSameBlock(this)) {
            d0 = (double)pos.getX() + 0.5D + 0.25D * (double)j;
            d3 = (double)(rand.nextFloat() * 2.0F * (float)j);
         } else {
            d2 = (double)pos.getZ() + 0.5D + 0.25D * (double)j;
            d5 = (double)(rand.nextFloat() * 2.0F * (float)j);
         }

         worldIn.addAlwaysVisibleParticle(CodecHolder.PORTAL, d0, d1, d2, d3, d4, d5);
      }

   }

   /**
    * Occasionally spawns an entity on top of the block found below the portal column.
    */
   @Override
   public void randomTick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random rand) {
      // The roll passes when a value from 0 to 1999 is below the spawn chance. A chance of 2, for
      // example, gives 2 in 2000.
      if (worldIn.dimensionType().isNatural() && worldIn.getGameRules().getBoolean(GameRules.DO_MOB_SPAWNING) && rand.nextInt(2000) < worldIn.getLevelData().getSpawnChance()) {
         // Walks down past every block of this type, so pos ends on the first block below the
         // column.
         while(worldIn.getBlockState(pos).isSameBlock(this)) {
            pos = pos.down();
         }

         if (worldIn.getBlockState(pos).isValidSpawn(worldIn, pos, EntityType.BAT)) {
            // The bat appears one block up, inside the lowest block of the column, and spawnEntity
            // may return null.
            Entity entity = EntityType.BAT.spawnEntity(worldIn, (CompoundTag)null, (TextComponent)null, (Animal)null, pos.up(), SpawnType.STRUCTURE, false, false);
            if (entity != null) {
               entity.finalizeSpawn();
            }
         }
      }

   }

   public AxisParticleBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(axisProperty, Direction2.Axis.X));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // Registers the axis property so that every state carries it, which all the getValue calls
      // rely on.
      builder.add(axisProperty);
   }
}
