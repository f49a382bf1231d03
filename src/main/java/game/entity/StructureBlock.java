/*
 * Block that holds a StructureBlockEntity and a MODE state property, and is placed in DATA mode.
 * Using the block passes the player to the entity's interact. onPlace watches the neighbor
 * redstone signal on the server. On a rising edge it marks the entity powered and runs the action
 * for the entity's mode, and on a falling edge it only clears the flag. When a player breaks the
 * block on the server, the entity records that player as its author.
 */
package game.entity;

public class StructureBlock extends AbstractEntityBlock {
   public static final NamedEnumSet<StructureBlockMode> MODE = BlockProperties.MODE;

   @Override
   public BlockEntity create(BlockCollisionView view) {
      return new StructureBlockEntity();
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      BlockEntity tileentity = world.getTileEntity(pos);
      // Gives PASS when there is no structure entity or interact returns false; otherwise the
      // result comes from fromBoolean on whether this is the client side.
      return tileentity instanceof StructureBlockEntity ? ((StructureBlockEntity)tileentity).interact(player) ? InteractionResult.fromBoolean(world.isClientSide) : InteractionResult.PASS : InteractionResult.PASS;
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(MODE);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      return this.getDefaultState().setValue(MODE, StructureBlockMode.DATA);
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
      // Only the server changes the powered flag or runs mode actions.
      if (world instanceof ServerWorld) {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof StructureBlockEntity) {
            StructureBlockEntity structureblockentity = (StructureBlockEntity)tileentity;
            boolean powered = world.hasNeighborSignal(pos);
            boolean wasPowered = structureblockentity.isPowered();
            // Acts only on a change: a signal that was already on runs nothing, so a steady signal
            // triggers the mode action once.
            if (powered && !wasPowered) {
               structureblockentity.setPowered(true);
               this.handleStructureMode((ServerWorld)world, structureblockentity);
            } else if (!powered && wasPowered) {
               structureblockentity.setPowered(false);
            }
         }
      }
   }

   protected StructureBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   private void handleStructureMode(ServerWorld world, StructureBlockEntity structureBlockEntity) {
      // The mode is read from the entity, not from the block state's MODE property.
      switch(structureBlockEntity.getMode()) {
      case SAVE:
         structureBlockEntity.saveStructure(false);
         break;
      case LOAD:
         structureBlockEntity.loadStructure(world, false);
         break;
      // CORNER refreshes the template and then reaches the empty DATA case, so DATA mode does
      // nothing when powered.
      case CORNER:
         structureBlockEntity.refreshTemplate();
      case DATA:
      }

   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.MODEL;
   }

   @Override
   public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack) {
      // Authorship is recorded only on the server and only when a player is given.
      if (!world.isClientSide && player != null) {
         BlockEntity tileentity = world.getTileEntity(pos);
         if (tileentity instanceof StructureBlockEntity) {
            ((StructureBlockEntity)tileentity).setAuthorFromPlayer(player);
         }
      }

   }

}
