/*
 * Block that stores an instrument, a note and a powered flag. The instrument follows the block
 * below, set on placement and refreshed on every update from below. Using the block advances the
 * note. A rising redstone signal, or a player destroying the block, asks removeIfBlocked to queue
 * block event 0. When block event 0 is processed, onTriggerEvent plays the note.
 */
package game.entity;

public class NoteBlock extends Block {
   public static final NamedEnumSet<Instrument> INSTRUMENT = BlockProperties.INSTRUMENT;
   public static final IntegerProperty NOTE = BlockProperties.NOTE;
   public static final BooleanProperty POWERED = BlockProperties.POWERED;

   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> pBuilder) {
      pBuilder.add(INSTRUMENT, POWERED, NOTE);
   }

   public void onPlace(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos, boolean pIsMoving) {
      // The state is written only when the neighbour signal differs from the stored flag. The
      // sound fires only on the change to powered, not while power stays on.
      boolean flag = pLevel.hasNeighborSignal(pPos);
      if (flag != pState.getValue(POWERED)) {
         if (flag) {
            removeIfBlocked(pLevel, pPos);
         }

         // Flag 3 is passed to setBlockDefault for the updated powered state.
         pLevel.setBlockDefault(pPos, pState.setValue(POWERED, Boolean.valueOf(flag)), 3);
      }

   }

   public void playerWillDestroy(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, Animal pPlayer) {
      if (!pLevel.isClientSide) {
         // This branch runs only on the server: it may queue the note and then always awards the
         // play stat.
         removeIfBlocked(pLevel, pPos);
         pPlayer.awardStat(StatList.playNoteblock);
      }
   }

   private void removeIfBlocked(WorldBase pLevel, BlockPos pPos) {
      // The event is queued only when the block above is not solid, so a solid block on top
      // silences the note.
      if (!pLevel.getBlockState(pPos.up()).isSolid()) {
         pLevel.triggerBlockEvent(pPos, this, 0, 0);
      }
   }

   public NoteBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(INSTRUMENT, Instrument.HARP).setValue(NOTE, Integer.valueOf(0)).setValue(POWERED, Boolean.valueOf(false)));
   }

   public BlockStateImpl updateShape(BlockStateImpl pState, Direction2 pFacing, BlockStateImpl pFacingState, WorldView pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
      // Only updates from below change the instrument. Other directions defer to the parent block.
      return pFacing == Direction2.DOWN ? pState.setValue(INSTRUMENT, Instrument.getInstrument(pFacingState)) : super.updateShape(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
   }

   public BlockStateImpl getStateForPlacement(WallPlacementContext pContext) {
      return this.getDefaultState().setValue(INSTRUMENT, Instrument.getInstrument(pContext.getWorld().getBlockState(pContext.getPos().down())));
   }

   public InteractionResult useItemOn(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, Animal pPlayer, Hand pHand, BlockCacheResult pHit) {
      // On the client, use reports success without changing the state. The note change happens on
      // the server.
      if (pLevel.isClientSide) {
         return InteractionResult.SUCCESS;
      } else {
         // The note advances to its next value before the sound is queued, so the player hears the
         // new pitch.
         pLevel.setBlockDefault(pPos, pState.cycle(NOTE), 3);
         removeIfBlocked(pLevel, pPos);
         pPlayer.awardStat(StatList.tuneNoteblock);
         return InteractionResult.CONSUME;
      }
   }

   public boolean onTriggerEvent(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, int pId, int pParam) {
      int i = pState.getValue(NOTE);
      // Pitch doubles every 12 notes: note 0 gives 0.5, note 12 gives 1.0 and note 24 gives 2.0.
      float f = (float)Math.pow(2.0D, (double)(i - 12) / 12.0D);
      pLevel.playSound((Animal)null, pPos, pState.getValue(INSTRUMENT).getSound(), Context.RECORDS, 3.0F, f);
      // The particle appears 1.2 blocks above the block's corner, centred on x and z. Its first
      // extra value is note/24, so note 12 passes 0.5.
      pLevel.addAlwaysVisibleParticle(ParticleTypes.NOTE, (double)pPos.getX() + 0.5D, (double)pPos.getY() + 1.2D, (double)pPos.getZ() + 0.5D, (double)i / 24.0D, 0.0D, 0.0D);
      return true;
   }
}
