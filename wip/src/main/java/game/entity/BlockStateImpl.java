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
}
