/*
 * Places a block item, passing its two blocks and settings on to FurnaceLikeBlock in a different
 * order.
 */
package game.entity;

public class SignItem extends FurnaceLikeBlock {

	public SignItem(Item.Builder settingsIn, Block left, Block right) {
		super(left, right, settingsIn);
	}
	
	protected boolean tryApplyBlockEntityData(BlockPos pos, WorldBase worldIn, Animal player, ItemStack stackIn, BlockStateImpl state) {
		boolean flag1 = super.tryApplyBlockEntityData(pos, worldIn, player, stackIn, state);
		// On the server, if the base class applied no data, the placing player gets the sign
		// editor. This assumes the block entity at pos is a SignBlockEntity.
		if (!worldIn.isClientSide && !flag1 && player != null) {
			player.openTextEdit((SignBlockEntity) worldIn.getTileEntity(pos));
		}
		// Returns the base result as it is, whether or not the editor opened.
		return flag1;
	}
}
