/*
 * Block that holds one record in a JukeboxBlockEntity and mirrors whether it has one in the
 * HAS_RECORD state property. insertRecord stores a copy and sets the flag. Using the block while
 * the flag is set drops the record and clears the flag, and replacing the block with a different
 * one drops it too. Comparator output comes from the stored item, and playerWillDestroy sets the
 * flag when the given stack's BlockEntityTag holds a RecordItem.
 */
package game.entity;

public class JukeboxBlock extends AbstractEntityBlock {
   public static final BooleanProperty HAS_RECORD = BlockProperties.HAS_RECORD;

   protected JukeboxBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      // New jukeboxes start empty.
      this.registerDefaultState(this.stateDefinition.any().setValue(HAS_RECORD, Boolean.valueOf(false)));
   }

   @Override
   public BlockEntity newBlockEntity(BlockCollisionView level) {
      return new JukeboxBlockEntity();
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean isMoving) {
      // Only a change to a different block drops the record; a state change of the same block,
      // such as toggling HAS_RECORD, keeps it.
      if (!state.isSameBlock(newState.getBlock())) {
         this.dropRecord(level, pos);
         super.affectNeighborsAfterRemoval(state, level, pos, newState, isMoving);
      }

   }

   public void insertRecord(WorldView level, BlockPos pos, BlockStateImpl state, ItemStack record) {
      // Has no effect unless a JukeboxBlockEntity is at pos; a copy of the caller's stack is
      // stored, not the stack itself.
      BlockEntity blockEntity = level.getTileEntity(pos);
      if (blockEntity instanceof JukeboxBlockEntity) {
         ((JukeboxBlockEntity)blockEntity).setRecord(record.copy());
         level.setBlock(pos, state.setValue(HAS_RECORD, Boolean.valueOf(true)), 2);
      }

   }

   @Override
   public boolean hasAnalogOutputSignal(BlockStateImpl state) {
      return true;
   }

   @Override
   public int getAnalogOutputSignal(BlockStateImpl state, WorldBase level, BlockPos pos) {
      BlockEntity blockEntity = level.getTileEntity(pos);
      if (blockEntity instanceof JukeboxBlockEntity) {
         Item item = ((JukeboxBlockEntity)blockEntity).getRecord().getItem();
         if (item instanceof ConsumableBlockItem) {
            // Comparator strength is whatever getMaxStackSize2 returns for the record item; any
            // other item, or no block entity, gives 0.
            return ((ConsumableBlockItem)item).getMaxStackSize2();
         }
      }

      return 0;
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   @Override
   public void playerWillDestroy(WorldBase level, BlockPos pos, BlockStateImpl state, Entity2 entity, ItemStack stack) {
      super.playerWillDestroy(level, pos, state, entity, stack);
      CompoundTag tag = stack.getOrCreateTag();
      // Only a RecordItem nested under BlockEntityTag sets the flag; the record itself is not
      // inserted here.
      if (tag.contains("BlockEntityTag")) {
         CompoundTag blockEntityTag = tag.getCompound("BlockEntityTag");
         if (blockEntityTag.contains("RecordItem")) {
            level.setBlock(pos, state.setValue(HAS_RECORD, Boolean.valueOf(true)), 2);
         }
      }

   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // Ejects the record and clears the flag; with no record the interaction passes.
      if (state.getValue(HAS_RECORD)) {
         this.dropRecord(level, pos);
         level.setBlock(pos, state.setValue(HAS_RECORD, Boolean.valueOf(false)), 2);
         return InteractionResult.fromBoolean(level.isClientSide);
      } else {
         return InteractionResult.PASS;
      }
   }

   private void dropRecord(WorldBase level, BlockPos pos) {
      // Runs on the server only.
      if (!level.isClientSide) {
         BlockEntity blockEntity = level.getTileEntity(pos);
         if (blockEntity instanceof JukeboxBlockEntity jukebox) {
            ItemStack record = jukebox.getRecord();
            if (!record.isEmpty3()) {
               level.broadcastLevelEvent(1010, pos, 0);
               // The contents are cleared before the drop is spawned, and the drop is a copy of
               // the stack.
               jukebox.clearContent();
               float spread = 0.7F;
               // Spawn offsets: x and z fall in [0.15, 0.85) of the block and y in [0.66, 1.36).
               // For example, a random value of 0.5 gives an x offset of 0.5 and a y offset of
               // 1.01.
               double offsetX = (double)(level.random.nextFloat() * 0.7F) + 0.15000000596046448D;
               double offsetY = (double)(level.random.nextFloat() * 0.7F) + 0.06000000238418579D + 0.6D;
               double offsetZ = (double)(level.random.nextFloat() * 0.7F) + 0.15000000596046448D;
               ItemStack dropped = record.copy();
               ItemEntity itemEntity = new ItemEntity(level, (double)pos.getX() + offsetX, (double)pos.getY() + offsetY, (double)pos.getZ() + offsetZ, dropped);
               itemEntity.setDefaultPickupDelay();
               level.addFreshEntity(itemEntity);
            }
         }

      }
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // HAS_RECORD is the only state property.
      builder.add(HAS_RECORD);
   }
}
