/*
 * Output-only slot that tallies the items removed from it and settles that tally when a stack is
 * taken or quick-crafted. onSetItem hands pendingCount to releaseUsing, awards a furnace
 * container's used recipes on the server side, then resets the count to zero.
 */
package game.entity;

public class BatchedTransfer extends Slot {
	private final Animal player;
	private int pendingCount;

	public BatchedTransfer(Animal player, ItemContainer container, int index, int x, int y) {
		super(container, index, x, y);
		this.player = player;
	}

	@Override
	public boolean isValid(ItemStack item) {
		return false;
	}

	@Override
	protected void onSetItem(ItemStack stack) {
		stack.releaseUsing((WorldBase) this.player.level[26], this.player, this.pendingCount);
		if (!((WorldBase) this.player.level[26]).isClientSide && this.container instanceof AbstractFurnaceTileEntity) {
			((AbstractFurnaceTileEntity)this.container).awardUsedRecipes(this.player);
		}

		this.pendingCount = 0;
	}

	@Override
	protected void onQuickCraft(ItemStack stack, int amount) {
		this.pendingCount += amount;
		this.onSetItem(stack);
	}

	@Override
	public ItemStack onTake(Animal player, ItemStack stack) {
		this.onSetItem(stack);
		super.onTake(player, stack);
		return stack;
	}

	@Override
	public ItemStack remove(int amount) {
		if (this.mayPickup()) {
			// Adds no more than the slot holds: remove(64) on a stack of 10 adds 10.
			this.pendingCount += Math.min(amount, this.getItem().getCount());
		}

		return super.remove(amount);
	}
}
