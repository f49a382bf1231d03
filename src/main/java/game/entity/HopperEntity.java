/*
 * Moves items between a block inventory and its neighbours on a server tick driven by a cooldown.
 * Each tick lowers transferCooldown. Once it reaches zero, tryMoveItems first pushes one item into
 * the container on the facing side and then pulls one item from the container above or from item
 * entities in the collision shape; any success sets an 8-tick cooldown. The static helpers find
 * containers (block, block entity or living entity), respect per-side slot rules and move single
 * items, putting the source slot back when a transfer fails. A hopper that gets its first items
 * waits before passing them on, with a one-tick adjustment based on lastTickTime.
 */
package game.entity;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class HopperEntity extends LootTableTileEntity implements Hopper, TickableBlockEntity {
	/**
	 * Five empty slots by default; readNbt rebuilds the list at the current size, and setItems can
	 * replace it.
	 */
	private DefaultValueList<ItemStack> items = DefaultValueList.filled(5, ItemStack.EMPTY);
	/**
	 * Counts down in tick. The starting value of -1 lets the first tick try a transfer. Values
	 * above 8 make isRecentlyPulled true, which keeps transferItem from overwriting the value.
	 */
	private int transferCooldown = -1;
	/**
	 * Game time of this hopper's last server tick, compared between hoppers in transferItem.
	 */
	private long lastTickTime;

	private boolean isInventoryFull() {
		for (ItemStack stack : items) {
			// A slot is not full if it is empty or below its limit, such as 63 of 64; only when
			// every slot is at its limit does this return true.
			if (stack.isEmpty3() || stack.getCount() != stack.getMaxStackSize()) return false;
		}

		return true;
	}

	public static ItemContainer getContainerAt(WorldBase world, BlockPos pos) {
		// Uses the block centre so the entity search in findContainerAt covers exactly that block.
		return findContainerAt(world, (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D);
	}

	@Override
	public int getSize() {
		return items.size();
	}

	public static ItemContainer getSourceContainer(Hopper hopper) {
		// Looks one block above the hopper centre, the side items are pulled from.
		return findContainerAt(hopper.getWorld(), hopper.getCenterX(), hopper.getCenterY() + 1.0D, hopper.getCenterZ());
	}

	@Override
	public double getCenterY() {
		return (double)pos.getY() + 0.5D;
	}

	@Override
	protected void setItems(DefaultValueList<ItemStack> items) {
		this.items = items;
	}

	private static boolean canTakeItemThroughFace(ItemContainer container, ItemStack stack, int i, Direction2 side) {
		// Containers without SlotRules allow taking from any slot; with it, canApply decides per
		// slot and side.
		return !(container instanceof SlotRules) || ((SlotRules)container).canApply(i, stack, side);
	}

	public static boolean pullFromContainers(Hopper hopper) {
		ItemContainer source = getSourceContainer(hopper);
		if (source != null) {
			Direction2 side = Direction2.DOWN;
			// Returns early when every reachable slot is empty; anyMatch stops at the first slot
			// that gives up an item, so at most one item moves per call.
			return isEmptyAt(source, side) ? false : slotStream(source, side).anyMatch(i -> tryPullItem(hopper, source, i, side));
		} else {
			// With no container above, loose item entities are collected instead, stopping at the
			// first entity whose whole stack fits.
			for (ItemEntity itemEntity : findItemEntities(hopper)) {
				if (tryInsertItems(hopper, itemEntity)) return true;
			}

			return false;
		}
	}

	@Override
	public void setItem(int i, ItemStack stack) {
		this.setCooldown((Animal)null);
		this.getItems().set(i, stack);
		// Caps the stored count at this container's max stack size.
		if (stack.getCount() > this.getMaxStackSize()) {
			stack.setCount(this.getMaxStackSize());
		}

	}

	public static boolean tryInsertItems(ItemContainer container, ItemEntity itemEntity) {
		boolean inserted = false;
		ItemStack stack = itemEntity.getItem().copy();
		// A null source and side mean no face rules and no timing offset between hoppers.
		ItemStack remainder = transferItems((ItemContainer)null, container, stack, (Direction2)null);
		if (remainder.isEmpty3()) {
			inserted = true;
			// A full insert removes the entity and returns true; a partial one leaves the entity
			// holding the remainder and returns false.
			itemEntity.remove();
		} else {
			itemEntity.setItem(remainder);
		}

		return inserted;
	}

	public HopperEntity() {
		super(BlockEntityType.HOPPER);
	}

	public static ItemStack transferItems(ItemContainer source, ItemContainer destination, ItemStack stack, Direction2 side) {
		// With slot rules and a known side, only the slots listed for that side are tried in
		// order; otherwise every slot is tried from 0. Each loop stops once the stack is used up,
		// and the leftover is returned.
		if (destination instanceof SlotRules && side != null) {
			int[] slots = ((SlotRules)destination).getSides(side);

			for(int i = 0; i < slots.length && !stack.isEmpty3(); ++i) {
				stack = transferItem(source, destination, stack, slots[i], side);
			}
		} else {
			int size = destination.getSize();

			for(int i = 0; i < size && !stack.isEmpty3(); ++i) {
				stack = transferItem(source, destination, stack, i, side);
			}
		}

		return stack;
	}

	private boolean isOnCooldown() {
		return this.transferCooldown > 0;
	}

	@Override
	public CompoundTag writeNbt(CompoundTag tag) {
		super.writeNbt(tag);
		// Items are written only when shouldOverrideNbt returns false; the cooldown is always
		// written.
		if (!this.shouldOverrideNbt(tag)) {
			InventoryUtil.writeItems(tag, this.items);
		}

		tag.putInt("TransferCooldown", this.transferCooldown);
		return tag;
	}

	/**
	 * Runs one push-then-pull cycle on the server; it returns true only when something moved, and
	 * then sets an 8-tick cooldown and marks the block changed.
	 */
	private boolean tryMoveItems(Supplier<Boolean> supplier) {
		if (world != null && !world.isClientSide) {
			// Does nothing while cooling down or while the ENABLED block property is false.
			if (!this.isOnCooldown() && this.getProperties().getValue(BlockProperties.ENABLED)) {
				boolean moved = false;
				// Pushing needs something to push and pulling needs free space; both may happen in
				// one call, and |= keeps a push success even if the pull fails.
				if (!this.allSlotsEmpty()) {
					moved = this.pullItemsFromAbove();
				}

				if (!this.isInventoryFull()) {
					moved |= supplier.get();
				}

				if (moved) {
					this.setTransferCooldown(8);
					this.notifyChanged();
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	@Override
	protected TextComponent getDefaultName() {
		return new TranslatableText("container.hopper");
	}

	public void onEntityCollision(Entity entity) {
		if (entity instanceof ItemEntity) {
			BlockPos blockPos = this.getBlockPos();
			// The entity box is shifted into block-local coordinates so it can be intersected with
			// the collision shape; only overlapping item entities are pulled in.
			if (VoxelShapes.compare(VoxelShapes.fromBox(entity.getBoundingBox().move(-blockPos.getX(), -blockPos.getY(), -blockPos.getZ())), this.getCollisionShape(), BooleanOperator.AND)) {
				this.tryMoveItems(() -> {
					return tryInsertItems(this, (ItemEntity)entity);
				});
			}
		}

	}

	@Override
	protected DefaultValueList<ItemStack> getItems() {
		return this.items;
	}

	public static ItemContainer findContainerAt(WorldBase world, double x, double y, double z) {
		ItemContainer container = null;
		BlockPos blockPos = new BlockPos(x, y, z);
		BlockStateImpl blockState = world.getBlockState(blockPos);
		Block block = blockState.getBlock();
		// A block that builds its own container comes first; otherwise a block entity that is an
		// ItemContainer is used, and chest entities are swapped for the container built by
		// ChestBlock.getWrappedContainer.
		if (block instanceof StateFactory) {
			container = ((StateFactory)block).create(blockState, world, blockPos);
		} else if (block.hasBlockEntity()) {
			BlockEntity tileEntity = world.getTileEntity(blockPos);
			if (tileEntity instanceof ItemContainer) {
				container = (ItemContainer)tileEntity;
				if (container instanceof ChestBlockEntity && block instanceof ChestBlock) {
					container = ChestBlock.getWrappedContainer((ChestBlock)block, blockState, world, blockPos, true);
				}
			}
		}

		// no block container, so pick a random entity container in the block space
		if (container == null) {
			List<Entity> list = world.getEntities((Entity)null, new AxisAlignedBox(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 0.5D, z + 0.5D), EntityPredicates.IS_ALIVE_LIVING);
			if (!list.isEmpty()) {
				container = (ItemContainer)list.get(world.random.nextInt(list.size()));
			}
		}

		return container;
	}

	/**
	 * Tries to put the stack into one destination slot and returns what is left; on any change it
	 * may set the cooldown of a destination hopper and marks the destination changed.
	 */
	private static ItemStack transferItem(ItemContainer source, ItemContainer destination, ItemStack stack, int i, Direction2 side) {
		ItemStack existing = destination.getItem(i);
		if (canPlaceItemThroughFace(destination, stack, i, side)) {
			int moved = 0;
			// Sampled before inserting, so wasEmpty describes the destination before this
			// transfer.
			boolean wasEmpty = destination.allSlotsEmpty();
			if (existing.isEmpty3()) {
				// An empty slot takes the whole stack, and the caller gets EMPTY back.
				destination.setItem(i, stack);
				stack = ItemStack.EMPTY;
				moved = 1;
			} else if (canMergeItems(existing, stack)) {
				// With a limit of 64, 60 already held and 10 incoming, space is 4, so 4 move and 6
				// stay in the returned stack.
				int space = stack.getMaxStackSize() - existing.getCount();
				int min = Math.min(stack.getCount(), space);
				stack.shrink(min);
				existing.grow(min);
				moved = min > 0 ? 1 : 0;
			}

			if (moved != 0) {
				// a hopper that was empty waits before passing the items on
				if (wasEmpty && destination instanceof HopperEntity) {
					HopperEntity targetHopper = (HopperEntity)destination;
					if (!targetHopper.isRecentlyPulled()) {
						int offset = 0;
						if (source instanceof HopperEntity) {
							HopperEntity sourceHopper = (HopperEntity)source;
							// offset becomes 1 when the target's last tick is not earlier than the
							// source's, giving a wait of 7 instead of 8.
							if (targetHopper.lastTickTime >= sourceHopper.lastTickTime) {
								offset = 1;
							}
						}

						targetHopper.setTransferCooldown(8 - offset);
					}
				}

				destination.notifyChanged();
			}
		}

		return stack;
	}

	private boolean isRecentlyPulled() {
		// True only for a value above the normal 8, such as one loaded from the tag.
		return this.transferCooldown > 8;
	}

	@Override
	public double getCenterZ() {
		return (double)pos.getZ() + 0.5D;
	}

	@Override
	public double getCenterX() {
		return (double)pos.getX() + 0.5D;
	}

	@Override
	public void readNbt(BlockStateImpl state, CompoundTag tag) {
		super.readNbt(state, tag);
		// Rebuilds the list at the current size so any slot missing from the tag stays empty.
		this.items = DefaultValueList.filled(this.getSize(), ItemStack.EMPTY);
		if (!this.readItemsOptional(tag)) {
			InventoryUtil.readItems(tag, this.items);
		}

		this.transferCooldown = tag.getInt("TransferCooldown");
	}

	private boolean isFullOfItems(ItemContainer container, Direction2 side) {
		// If every reachable slot is at or above its limit, the target cannot accept anything and
		// pushing is skipped.
		return slotStream(container, side).allMatch(i -> {
			ItemStack stack = container.getItem(i);
			return stack.getCount() >= stack.getMaxStackSize();
		});
	}

	private static IntStream slotStream(ItemContainer container, Direction2 side) {
		// SlotRules containers expose only their listed slots for the side; others expose every
		// slot.
		return container instanceof SlotRules ? IntStream.of(((SlotRules)container).getSides(side)) : IntStream.range(0, container.getSize());
	}

	private void setTransferCooldown(int transferCooldown) {
		this.transferCooldown = transferCooldown;
	}

	@Override
	public void tick() {
		if (world != null && !world.isClientSide) {
			// Decremented on every server tick; once it is at zero or below it is reset to 0 so it
			// cannot keep falling before the next attempt.
			--this.transferCooldown;
			this.lastTickTime = world.getGameTime();
			if (!this.isOnCooldown()) {
				this.setTransferCooldown(0);
				this.tryMoveItems(() -> {
					return pullFromContainers(this);
				});
			}
		}
	}

	private static boolean canMergeItems(ItemStack first, ItemStack second) {
		// Stacks merge only when item, damage and the remaining equality check match, and only if
		// the existing stack is not already over its limit.
		if (first.item() != second.item()) {
			return false;
		} else if (first.getDamageValue() != second.getDamageValue()) {
			return false;
		} else if (first.getCount() > first.getMaxStackSize()) {
			return false;
		} else {
			return ItemStack.areItemsEqual(first, second);
		}
	}

	private static boolean isEmptyAt(ItemContainer container, Direction2 side) {
		return slotStream(container, side).allMatch(i -> {
			return container.getItem(i).isEmpty3();
		});
	}

	@Override
	protected AbstractContainerMenu createMenuInternal(int i, DataHolder inventory) {
		return new InventoryContainer(i, inventory, this);
	}

	@Override
	public ItemStack removeItem(int i, int count) {
		this.setCooldown((Animal)null);
		return InventoryUtil.takeItem(this.getItems(), i, count);
	}

	private boolean pullItemsFromAbove() {
		ItemContainer target = this.getContainerAbove();
		if (target == null) {
			return false;
		} else {
			// Items enter the target through its face opposite to FACING_NOT_UP, the face pointing
			// back at the hopper.
			Direction2 side = this.getProperties().getValue(BlockProperties.FACING_NOT_UP).getOpposite();
			if (this.isFullOfItems(target, side)) {
				return false;
			} else {
				// Slots are tried in order, and one item moves from the first slot whose single
				// item fits; a failed attempt puts the saved copy back so nothing is lost.
				for(int i = 0; i < this.getSize(); ++i) {
					if (!this.getItem(i).isEmpty3()) {
						ItemStack original = this.getItem(i).copy();
						ItemStack remainder = transferItems(this, target, this.removeItem(i, 1), side);
						if (remainder.isEmpty3()) {
							target.notifyChanged();
							return true;
						}

						this.setItem(i, original);
					}
				}

				return false;
			}
		}
	}

	private static boolean tryPullItem(Hopper hopper, ItemContainer source, int i, Direction2 side) {
		ItemStack stack = source.getItem(i);
		if (!stack.isEmpty3() && canTakeItemThroughFace(source, stack, i, side)) {
			ItemStack original = stack.copy();
			// Null side: this hopper's own slot rules are not checked when it receives the item.
			ItemStack remainder = transferItems(source, hopper, source.removeItem(i, 1), (Direction2)null);
			if (remainder.isEmpty3()) {
				source.notifyChanged();
				return true;
			}

			// If the single item did not fit, the source slot is restored from the copy taken
			// before removal.
			source.setItem(i, original);
		}

		return false;
	}

	private static boolean canPlaceItemThroughFace(ItemContainer container, ItemStack stack, int i, Direction2 side) {
		if (!container.canInsert(i, stack)) {
			return false;
		} else {
			return !(container instanceof SlotRules) || ((SlotRules)container).canPlaceOnBlock(i, stack, side);
		}
	}

	public static List<ItemEntity> findItemEntities(Hopper hopper) {
		return hopper.getCollisionShape().toBoundingBoxes().stream().flatMap(box -> {
			// Each collision box is block-local, so it is shifted by the centre minus 0.5, which
			// is the block corner, before the entity search.
			return hopper.getWorld().getEntitiesOfClass(ItemEntity.class, box.move(hopper.getCenterX() - 0.5D, hopper.getCenterY() - 0.5D, hopper.getCenterZ() - 0.5D), EntityPredicates.VALID_TARGET).stream();
		}).collect(Collectors.toList());
	}

	private ItemContainer getContainerAbove() {
		Direction2 side = this.getProperties().getValue(BlockProperties.FACING_NOT_UP);
		// The target is the neighbour in the FACING_NOT_UP direction.
		return getContainerAt(this.getWorld(), pos.offset(side));
	}
}
