/*
 * Builds a brewing-stand-type menu of five container slots (three single-item bottle slots, one
 * ingredient slot, one blaze powder slot), then the player's 27 main and 9 hotbar slots, and
 * exposes two data cells. Menu slot numbers are therefore 0-2 bottles, 3 ingredient, 4 powder,
 * 5-31 main inventory and 32-40 hotbar. quickMoveStack relies on exactly this order of addSlot
 * calls. The nested slot classes limit what each container slot accepts and how many items it
 * holds.
 */
package game.entity;

public class InventoryMenu extends ContainerMenu2 {
	private final IndexedStore data;
	private final ItemContainer container;
	private final Slot resultSlot;

	public InventoryMenu(int containerId, DataHolder playerInventory) {
		this(containerId, playerInventory, new Inventory(5), new IntArrayHolder(2));
	}

	public InventoryMenu(int containerId, DataHolder playerInventory, ItemContainer container, IndexedStore data) {
		super(MenuType.BREWING_STAND, containerId);
		// Both checks run before any slot is added; the rest of the menu assumes exactly five
		// container slots and two data cells.
		checkContainerSize(container, 5);
		checkDataCount(data, 2);
		this.container = container;
		this.data = data;
		this.addSlot(new PackageSlot(container, 0, 56, 51));
		this.addSlot(new PackageSlot(container, 1, 79, 58));
		this.addSlot(new PackageSlot(container, 2, 102, 51));
		this.resultSlot = this.addSlot(new ItemTypeSlot(container, 3, 79, 17));
		this.addSlot(new PublicSlot(container, 4, 17, 17));
		this.addDataSlots(data);

		// Main inventory rows start at player inventory index 9; row 1, column 2 gives index 2 + 9
		// + 9 = 20, drawn at x 44, y 102.
		for(int i = 0; i < 3; ++i) {
			for(int j = 0; j < 9; ++j) {
				this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
			}
		}

		// The hotbar uses player inventory indices 0-8 in one row at y 142 and becomes menu slots
		// 32-40.
		for(int k = 0; k < 9; ++k) {
			this.addSlot(new Slot(playerInventory, k, 8 + k * 18, 142));
		}

	}

	@Override
	public boolean stillValid(Animal player) {
		return this.container.canPlace(player);
	}

	@Override
	public ItemStack quickMoveStack(Animal player, int index) {
		ItemStack result = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.mayPickup()) {
			ItemStack stack = slot.getItem();
			result = stack.copy();
			// True for the player slots 5-40; container slots 0-4 take the else branch and go back
			// into the player slots, filled from the end.
			if ((index < 0 || index > 2) && index != 3 && index != 4) {
				// Blaze powder is tried in slot 4 first and, when it is also an ingredient, in
				// slot 3.
				if (PublicSlot.isPublic(result)) {
					if (this.moveItemStackTo(stack, 4, 5, false) || this.resultSlot.isValid(stack) && !this.moveItemStackTo(stack, 3, 4, false)) {
						return ItemStack.EMPTY;
					}
				} else if (this.resultSlot.isValid(stack)) {
					if (!this.moveItemStackTo(stack, 3, 4, false)) {
						return ItemStack.EMPTY;
					}
				} else if (PackageSlot.isAllowedPackage(result) && result.getCount() == 1) {
					if (!this.moveItemStackTo(stack, 0, 3, false)) {
						return ItemStack.EMPTY;
					}
				} else if (index >= 5 && index < 32) {
					if (!this.moveItemStackTo(stack, 32, 41, false)) {
						return ItemStack.EMPTY;
					}
				} else if (index >= 32 && index < 41) {
					if (!this.moveItemStackTo(stack, 5, 32, false)) {
						return ItemStack.EMPTY;
					}
				} else if (!this.moveItemStackTo(stack, 5, 41, false)) {
					return ItemStack.EMPTY;
				}
			} else {
				if (!this.moveItemStackTo(stack, 5, 41, true)) {
					return ItemStack.EMPTY;
				}

				slot.checkTakeAchievements(stack, result);
			}

			if (stack.isEmpty3()) {
				slot.set(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}

			// An unchanged count means nothing moved, so an empty result is returned and onTake is
			// skipped.
			if (stack.getCount() == result.getCount()) {
				return ItemStack.EMPTY;
			}

			slot.onTake(player, stack);
		}

		return result;
	}

	public int getLevelCost() {
		return this.data.getCell(1);
	}

	public int getProgress() {
		return this.data.getCell(0);
	}

	/** The fuel left, data cell 1, under the name the brewing screen reads. */
	public int getFuel() {
		return this.getLevelCost();
	}

	/** The brewing ticks left, data cell 0, under the name the brewing screen reads. */
	public int getBrewingTicks() {
		return this.getProgress();
	}

	static class ItemTypeSlot extends Slot {
		public ItemTypeSlot(ItemContainer container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean isValid(ItemStack stack) {
			return BrewingRecipes.isIngredient(stack);
		}

		@Override
		public int getMaxStackSize() {
			return 64;
		}
	}

	static class PackageSlot extends Slot {
		public PackageSlot(ItemContainer container, int index, int x, int y) {
			super(container, index, x, y);
		}

		public static boolean isAllowedPackage(ItemStack stack) {
			Item item = stack.getItem();
			return item == Items.POTION || item == Items.SPLASH_POTION || item == Items.LINGERING_POTION || item == Items.GLASS_BOTTLE;
		}

		@Override
		public boolean isValid(ItemStack stack) {
			return isAllowedPackage(stack);
		}

		@Override
		public int getMaxStackSize() {
			return 1;
		}

		@Override
		public ItemStack onTake(Animal player, ItemStack stack) {
			ComponentList components = ItemUtils.getComponentList(stack);
			if (player instanceof ServerPlayer) {
				Triggers.BREWED_ITEM.trigger((ServerPlayer)player, components);
			}

			super.onTake(player, stack);
			return stack;
		}
	}

	static class PublicSlot extends Slot {
		public PublicSlot(ItemContainer container, int index, int x, int y) {
			super(container, index, x, y);
		}

		@Override
		public boolean isValid(ItemStack stack) {
			return isPublic(stack);
		}

		public static boolean isPublic(ItemStack stack) {
			return stack.getItem() == Items.BLAZE_POWDER;
		}

		@Override
		public int getMaxStackSize() {
			return 64;
		}
	}
}
