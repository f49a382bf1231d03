/*
 * Abstract sign-style block with a centered post shape that can hold water and creates a
 * SignBlockEntity, which is dyed or told to run its commands when used. CAN_SIGNAL is the shared
 * waterlogged property. While it is set, getFluidState reports a water source and updateShape
 * schedules a water tick on every neighbor change. useItemOn predicts its client result from the
 * held item alone and leaves the change to the server, which looks up the block entity at pos.
 * Subclasses pass properties and a WoodType through the protected constructor.
 */
package game.entity;

public abstract class AbstractBlock extends AbstractEntityBlock implements LiquidContainer {
	   /**
	    * Spans 4 to 12 on both horizontal axes and the full 0 to 16 height, a centered post that
	    * getVisualShape returns for every state.
	    */
	   protected static final VoxelShape SHAPE = Block.box((double)4.0F, (double)0.0F, (double)4.0F, (double)12.0F, (double)16.0F, (double)12.0F);
	   /**
	    * Alias of the shared waterlogged property, so the state's waterlogged value is read and
	    * written through this name.
	    */
	   public static final BooleanProperty CAN_SIGNAL = BlockProperties.WATERLOGGED;
	   private final WoodType blockEntityType;

	   @Override
	   public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
	      ItemStack itemstack = player.getItemInHand(hand);
	      // Dyeing is possible only when the held item is a dye and the player's build permission
	      // is set; the client uses this alone to predict the result.
	      boolean flag = itemstack.getItem() instanceof DyeItem && ((ChangeInfo)player.playerFields[5]).mayBuild;
	      if (level.isClientSide) {
	         // The client changes nothing: it answers SUCCESS when a dye could apply and CONSUME
	         // otherwise.
	         return flag ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
	      } else {
	         if (level.getTileEntity(pos) instanceof SignBlockEntity signblockentity) {
	            // One dye is used up only when setColor returns true and the player is not in
	            // creative mode.
	            if (flag && signblockentity.setColor(((DyeItem)itemstack.getItem()).getDyeColor()) && !player.isCreative()) {
	               itemstack.shrink(1);
	            }

	            // Commands run even after a dye was applied, and their outcome alone picks SUCCESS
	            // or PASS.
	            return signblockentity.runCommands(player) ? InteractionResult.SUCCESS : InteractionResult.PASS;
	         } else {
	            // With no sign block entity at pos, the interaction passes.
	            return InteractionResult.PASS;
	         }
	      }
	   }

	   public WoodType getWoodType() {
	      return this.blockEntityType;
	   }

	   @Override
	   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
	      return SHAPE;
	   }

	   @Override
	   public boolean isSolidBlock() {
	      return true;
	   }

	   protected AbstractBlock(BlockBehaviour.Properties2 settings, WoodType blockEntityType) {
	      super(settings);
	      this.blockEntityType = blockEntityType;
	   }

	   @Override
	   public FluidState getFluidState(BlockStateImpl state) {
	      // Waterlogged states report a water source so the block acts as submerged; other states
	      // defer to the parent.
	      return state.getValue(CAN_SIGNAL) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	   }

	   @Override
	   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
	      if (state.getValue(CAN_SIGNAL)) {
	         // Scheduling a water tick on each neighbor change lets the contained water react to
	         // the changed side.
	         level.getLiquidTicks().scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
	      }

	      return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
	   }

	   @Override
	   public BlockEntity create(BlockCollisionView level) {
	      // Each call creates a fresh SignBlockEntity; level is not consulted.
	      return new SignBlockEntity();
	   }
}
