/*
 * Projectile that carries a synced item stack for rendering and saving, falling back to a stack of
 * the subclass's default item when none is stored.
 */
package game.entity;

public abstract class ItemHolderEntity extends ThrowableProjectile implements RendersAsItem {
	private static final EntityDataKey<ItemStack> ITEM_DATA = SynchedEntityData.defineId(ItemHolderEntity.class, PacketCodecs.itemStack);

	public ItemHolderEntity(EntityType<? extends ItemHolderEntity> type, double x, double y, double z, WorldBase world) {
		super(type, x, y, z, world);
	}

	public ItemHolderEntity(EntityType<? extends ItemHolderEntity> type, Entity2 owner, WorldBase world) {
		super(type, owner, world);
	}

	public ItemHolderEntity(EntityType<? extends ItemHolderEntity> type, WorldBase world) {
		super(type, world);
	}

	public void setItem(ItemStack stack) {
		// Only stacks that differ from the default item or carry a tag are stored, as a
		// single-count copy; a plain default stack leaves the synced value unchanged.
		if (stack.item() != this.getItemType() || stack.hasTag()) {
			this.getEntityData().set(ITEM_DATA, Util.transform(stack.copy(), (copy) -> copy.setCount(1)));
		}

	}

	@Override
	protected void defineSynchedData() {
		this.getEntityData().define(ITEM_DATA, ItemStack.EMPTY);
	}

	protected abstract Item getItemType();

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.setItem(ItemStack.of(tag.getCompound("Item")));
	}

	@Override
	public ItemStack getItem() {
		ItemStack stack = this.getItemData();
		// An empty stored value gives a new default stack, so this never returns the empty value.
		return stack.isEmpty3() ? new ItemStack(this.getItemType()) : stack;
	}

	protected ItemStack getItemData() {
		return this.getEntityData().get(ITEM_DATA);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		ItemStack stack = this.getItemData();
		// Nothing is written for an empty value, so a plain default projectile saves no Item key.
		if (!stack.isEmpty3()) {
			tag.put("Item", stack.save(new CompoundTag()));
		}

	}
}
