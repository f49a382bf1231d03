/*
 * Places a furnace-like block item, choosing its state from the faces of the placement, and maps
 * one item to two blocks.
 */
package game.entity;

import java.util.Map;

public class FurnaceLikeBlock extends BlockItem {
	   protected final Block litBlock;

@Override
protected BlockStateImpl getPlacementState(WallPlacementContext context) {
	BlockStateImpl blockstate = this.litBlock.getStateForPlacement(context);
	      BlockStateImpl blockstate1 = null;
	      RegionView levelreader = context.getWorld();
	      BlockPos blockpos = context.getPos();

	      // Faces are tried in order, skipping UP: DOWN uses the state of the block passed to
	      // super, any other face the state of the block in the field. The first pathfindable
	      // state wins, and it must still pass canPlaceBlockAt or the result is null.
	      for(Direction2 direction : context.getOrderedFaces()) {
	         if (direction != Direction2.UP) {
	            BlockStateImpl blockstate2 = direction == Direction2.DOWN ? this.getBlock().getStateForPlacement(context) : blockstate;
	            if (blockstate2 != null && blockstate2.isPathfindable(levelreader, blockpos)) {
	               blockstate1 = blockstate2;
	               break;
	            }
	         }
	      }

	      return blockstate1 != null && levelreader.canPlaceBlockAt(blockstate1, blockpos, MobSpawnRule.none()) ? blockstate1 : null;
	   }
	   
public FurnaceLikeBlock(Block litBlock, Block offBlock, Item.Builder properties) {
	super(litBlock, properties);
	// The field holds the second constructor argument, while super receives the first.
	this.litBlock = offBlock;
	}
	   
@Override
public void registerBlock(Map<Block, Item> pBlockToItemMap, Item pItem) {
	super.registerBlock(pBlockToItemMap, pItem);
	// Both blocks map to the same item.
	pBlockToItemMap.put(this.litBlock, pItem);
}

}
