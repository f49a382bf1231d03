/*
 * The concrete block state. It adds lookups that need the block, the level or the registry: render
 * shape, light at a position, numeric ids and the facing property. setFacing routes to withFacing.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

/**
 * One state of a block: the block and a value for each of its properties. The block's
 * StateContainer makes every state once, so states are compared by reference.
 */
public final class BlockStateImpl extends BlockState {
   public BlockStateImpl(Block block, ImmutableMap<BlockProperty<?>, Comparable<?>> values, MapCodec<BlockStateImpl> propertiesCodec) {
      super(block, values, propertiesCodec);
   }

   @Override
   protected BlockStateImpl asState() {
      return this;
   }

   /** How the state is drawn: as a model, by its block entity's renderer, or not at all. */
   public RenderType getRenderGroup() {
      return this.getBlock().getRenderShape(this);
   }

   /** The packed block and sky light that this state gets at pos in the level. */
   public int instanceId(LightingAccess world, BlockPos pos) {
      return LevelRenderer.computeLight(world, this, pos);
   }

   /** The number of this state among all block states, as Block.getId gives it. */
   public int getStateId() {
      return Block.getId(this);
   }

   /** The place of this state among its own block's states, 0 for the first. */
   public int getMetadata() {
      // indexOf returns -1 if this state is not in its block's list of possible states.
      return this.getBlock().getStateDefinition().getPossibleStates().indexOf(this);
   }

   /** This state turned to face the direction, through the block's facing property; unchanged when it has none. */
   public BlockStateImpl withFacing(Direction2 facing) {
      for (BlockProperty<?> property : this.getProperties()) {
         // Both the type and the name must match. A DirectionProperty under another name is
         // skipped, and the first match wins.
         if (property instanceof DirectionProperty && property.getName().equals("facing")) {
            return this.setValue((DirectionProperty) property, facing);
         }
      }
      return this;
   }

   public BlockStateImpl setFacing(Direction2 facing) {
      return this.withFacing(facing);
   }

   /** The block entity of this state at pos in the level, or null when it has none. */
   public BlockEntity getBlockEntity(WorldBase level, BlockPos pos) {
      // The state itself plays no part here; the level is asked for whatever block entity sits at
      // pos.
      return level.getTileEntity(pos);
   }
}
