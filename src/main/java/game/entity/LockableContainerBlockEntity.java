/*
 * Base block entity for a container that can carry a lock and a custom name. createMenu checks the
 * lock through canOpen before asking the subclass for its menu. The lock and name are written to
 * and read from NBT. Slot operations rest on getItem, setItem and getSize, and removing, emptiness
 * checks and clearing all go through them.
 */
package game.entity;

public abstract class LockableContainerBlockEntity extends BlockEntity implements ItemContainer, Nameable2, ShapeHolder {
	private TextComponent customName;
	private ItemLock lockKey = ItemLock.NO_LOCK;

	@Override
	public ContainerMenu2 createMenu(int i, DataHolder inventory, Animal player) {
		// Returns null when the player fails the lock check.
		return this.canPlayerUse(player) ? this.createMenuInternal(i, inventory) : null;
	}

	@Override
	public TextComponent getName() {
		return this.customName != null ? this.customName : this.getDefaultName();
	}

	protected LockableContainerBlockEntity(BlockEntityType<?> type) {
		super(type);
	}

	@Override
	public TextComponent getCustomName() {
		return this.customName;
	}

	protected abstract TextComponent getDefaultName();

	public static boolean canOpen(Animal player, ItemLock lock, TextComponent name) {
		// Spectators always pass; anyone else must hold a main-hand item the lock matches, or gets
		// the locked message and sound and is refused.
		if (!player.isSpectator() && !lock.matches(player.getMainHandItem())) {
			player.displayClientMessage(new TranslatableText("container.isLocked", name), true);
			player.playSound(SoundEvents.LOCKED, Context.BLOCKS, 1.0f, 1.0f);
			return false;
		}
		return true;
	}

	@Override
	public TextComponent getDisplayName() {
		return this.getName();
	}

	@Override
	public CompoundTag writeNbt(CompoundTag tag) {
		super.writeNbt(tag);
		// The lock is always written; CustomName only when set, as JSON text.
		this.lockKey.writeToNbt(tag);
		if (this.customName != null) {
			tag.putString("CustomName", TextComponent.BannerPatternTypes.toJson(this.customName));
		}
		return tag;
	}

	public void setCustomName(TextComponent customName) {
		this.customName = customName;
	}

	@Override
	public void readNbt(BlockState state, CompoundTag tag) {
		super.readNbt(state, tag);
		this.lockKey = ItemLock.fromNbt(tag);
		// With no CustomName entry of this type, the current name is kept, not cleared.
		if (tag.contains("CustomName", 8)) {
			this.customName = TextComponent.BannerPatternTypes.fromJson(tag.getString("CustomName"));
		}
	}

	public boolean canPlayerUse(Animal player) {
		return LockableContainerBlockEntity.canOpen(player, this.lockKey, this.getDisplayName());
	}

	protected abstract ContainerMenu2 createMenuInternal(int id, DataHolder inventory);

	/*
	 * The container's operations stand under several names in the subclasses. Each name hands on
	 * to the next, and the last does the work through getItem, setItem and getSize, so a subclass
	 * overrides whichever name it uses.
	 */
	@Override
	public ItemStack getItemAt(int slot, int count) {
		return this.removeItem(slot, count);
	}

	public ItemStack removeItem(int slot, int count) {
		return this.takeItem(slot, count);
	}

	public ItemStack takeItem(int slot, int count) {
		return this.splitStack(slot, count);
	}

	public ItemStack splitStack(int slot, int count) {
		ItemStack stack = this.getItem(slot);
		// An empty slot or a count of zero or less returns EMPTY without marking the entity
		// changed.
		if (stack.isEmpty() || count <= 0) {
			return ItemStack.EMPTY;
		}
		ItemStack taken = stack.split(count);
		this.setChanged();
		return taken;
	}

	@Override
	public ItemStack takeItem(int slot) {
		return this.removeItem(slot);
	}

	public ItemStack removeItem(int slot) {
		ItemStack stack = this.getItem(slot);
		// Returns the old stack and leaves the slot EMPTY.
		this.setItem(slot, ItemStack.EMPTY);
		return stack;
	}

	@Override
	public boolean allSlotsEmpty() {
		return this.isEmpty();
	}

	public boolean isEmpty() {
		// A container with size 0 counts as empty.
		for (int i = 0; i < this.getSize(); ++i) {
			if (!this.getItem(i).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean canPlace(Animal player) {
		return this.stillValid(player);
	}

	public boolean stillValid(Animal player) {
		// Fails once the block entity at worldPosition is no longer this one.
		if (this.level.getTileEntity(this.worldPosition) != this) {
			return false;
		}
		// The squared distance to the block centre must be at most 64, that is within 8 blocks.
		return player.distanceToSqr((double)this.worldPosition.getX() + 0.5D, (double)this.worldPosition.getY() + 0.5D, (double)this.worldPosition.getZ() + 0.5D) <= 64.0D;
	}

	/**
	 * The container's change notification: the block entity is marked changed.
	 */
	@Override
	public void notifyChanged() {
		this.setChanged();
	}

	public void clearContent() {
		this.clearItems();
	}

	public void clearItems() {
		this.clear();
	}

	public void clear() {
		for (int i = 0; i < this.getSize(); ++i) {
			this.setItem(i, ItemStack.EMPTY);
		}
	}
}
