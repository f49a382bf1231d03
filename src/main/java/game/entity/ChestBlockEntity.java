/*
 * Chest block entity with 27 slots, filled either from a loot-table reference or from saved items.
 * openCount tracks viewers: onOpen and onChange adjust it and updateNeighbors broadcasts it as
 * block event 1, which triggerEvent applies on the receiving side. On the server, a non-zero count
 * is also recounted on a staggered schedule. Each tick moves the lid openness toward open or
 * closed, playing sounds on the transitions, and scale interpolates openness for rendering.
 */
package game.entity;

public class ChestBlockEntity extends LootTableTileEntity implements TickableBlockEntity, FloatTransform {
	/**
	 * Item list for the 27 slots; readNbt replaces it with a fresh list and setItems swaps in
	 * another list by reference.
	 */
	private DefaultValueList<ItemStack> viewerState = DefaultValueList.filled(27, ItemStack.EMPTY);
	protected int openCount;
	protected float prevOpenness;
	protected float openness;
	private int ticks;

	protected ChestBlockEntity(BlockEntityType<?> blockEntityTypeIn) {
		super(blockEntityTypeIn);
	}

	public ChestBlockEntity() {
		this(BlockEntityType.CHEST);
	}

	/**
	 * Get the size of the inventory
	 */
	@Override
	public int getSize() {
		return 27;
	}

	@Override
	protected TextComponent getDefaultName() {
		return new TranslatableText("container.chest");
	}

	/**
	 * Reads the given NBT Compound tag and applies its general contents to the
	 * Tile Entity.
	 */
	@Override
	public void readNbt(BlockStateImpl state, CompoundTag nbt) {
		super.readNbt(state, nbt);
		// A fresh all-empty list is built before reading, so slots missing from the tag end up
		// empty instead of keeping earlier items.
		viewerState = DefaultValueList.filled(getSize(), ItemStack.EMPTY);
		if (!this.readLootFromNBT(nbt)) {
			InventoryUtil.readItems(nbt, viewerState);
		}

	}

	/**
	 * Writes this chest's data into the given NBT Compound tag.
	 */
	@Override
	public CompoundTag writeNbt(CompoundTag compound) {
		super.writeNbt(compound);
		if (!this.writeLootToNBT(compound)) {
			InventoryUtil.writeItems(compound, this.viewerState);
		}

		return compound;
	}

	/**
	 * Refreshes the viewer count and advances the lid animation.
	 */
	@Override
	public void tick() {
		int i = this.worldPosition.getX();
		int j = this.worldPosition.getY();
		int k = this.worldPosition.getZ();
		++this.ticks;
		this.openCount = updateViewerCount(this.level, this, this.ticks, i, j, k, this.openCount);
		this.prevOpenness = this.openness;
		float f = 0.1F;
		// The open sound plays only when the lid starts from fully closed.
		if (this.openCount > 0 && this.openness == 0.0F) {
			this.playSound(SoundEvents.CHEST_OPEN);
		}

		// The lid animates only while it has not reached its target; at 0.1 per tick, a full swing
		// takes about ten ticks.
		if (this.openCount == 0 && this.openness > 0.0F || this.openCount > 0 && this.openness < 1.0F) {
			float f1 = this.openness;
			if (this.openCount > 0) {
				this.openness += 0.1F;
			} else {
				this.openness -= 0.1F;
			}

			if (this.openness > 1.0F) {
				this.openness = 1.0F;
			}

			float f2 = 0.5F;
			// The close sound fires once, on the tick openness crosses below 0.5, for example
			// going from 0.55 to 0.45.
			if (this.openness < 0.5F && f1 >= 0.5F) {
				this.playSound(SoundEvents.CHEST_CLOSE);
			}

			if (this.openness < 0.0F) {
				this.openness = 0.0F;
			}
		}

	}

	public static int updateViewerCount(WorldBase world, LockableContainerBlockEntity chestTe, int ticksSinceSync, int x, int y, int z, int viewCount) {
		// Adding the coordinates staggers the recount across chests: with x + y + z = 10, the
		// recount happens when ticksSinceSync is 190, 390 and so on. A count of zero is never
		// recounted.
		if (!world.isClientSide && viewCount != 0 && (ticksSinceSync + x + y + z) % 200 == 0) {
			viewCount = countViewers(world, chestTe, x, y, z);
		}

		return viewCount;
	}

	public static int countViewers(WorldBase world, LockableContainerBlockEntity chestTe, int x, int y, int z) {
		int count = 0;
		float cap = 5.0F;

		// The search box reaches 5 blocks beyond the chest's block on every side.
		for (Animal playerentity : world.getEntitiesOfClass(Animal.class, new AxisAlignedBox((x - cap), (y - cap), (z - cap), ((float) (x + 1) + cap), ((float) (y + 1) + cap), ((float) (z + 1) + cap)))) {
			if ((ContainerMenu2) playerentity.containerMenu[11] instanceof ChestMenu) {
				ItemContainer iinventory = ((ChestMenu) playerentity.containerMenu[11]).getContainer();
				// Counts players viewing this chest directly or through a compound container that
				// includes it.
				if (iinventory == chestTe || iinventory instanceof CompoundContainer && ((CompoundContainer) iinventory).isPartOf(chestTe)) {
					++count;
				}
			}
		}

		return count;
	}

	private void playSound(ResourceHolder sound) {
		ChestType chesttype = this.getBlockState().getValue(ChestBlock.chestTypeProperty);
		// LEFT halves stay silent, so a double chest plays one sound; RIGHT halves move it half a
		// block along the direction from getFacingToward.
		if (chesttype != ChestType.LEFT) {
			double d0 = (double) this.worldPosition.getX() + 0.5D;
			double d1 = (double) this.worldPosition.getY() + 0.5D;
			double d2 = (double) this.worldPosition.getZ() + 0.5D;
			if (chesttype == ChestType.RIGHT) {
				Direction2 direction = ChestBlock.getFacingToward(this.getBlockState());
				d0 += (double) direction.getStepX() * 0.5D;
				d2 += (double) direction.getStepZ() * 0.5D;
			}

			// Pitch is random in [0.9, 1.0).
			this.level.playSoundAt((Animal) null, d0, d1, d2, sound, Context.BLOCKS, 0.5F, this.level.random.nextFloat() * 0.1F + 0.9F);
		}

	}

	@Override
	public boolean triggerEvent(int id, int type) {
		if (id == 1) {
			this.openCount = type;
			return true;
		} else {
			return super.triggerEvent(id, type);
		}
	}

	@Override
	public void onOpen(Animal player) {
		if (!player.isSpectator()) {
			// A negative count is reset before incrementing; onChange decrements with no lower
			// bound.
			if (this.openCount < 0) {
				this.openCount = 0;
			}

			++this.openCount;
			this.updateNeighbors();
		}

	}

	@Override
	public void onChange(Animal player) {
		if (!player.isSpectator()) {
			--this.openCount;
			this.updateNeighbors();
		}

	}

	protected void updateNeighbors() {
		Block block = this.getBlockState().getBlock();
		if (block instanceof ChestBlock) {
			this.level.triggerBlockEvent(this.worldPosition, block, 1, this.openCount);
			this.level.updateNeighborsAt(this.worldPosition, block);
		}

	}

	@Override
	protected ContainerMenu2 createMenuInternal(int id, DataHolder player) {
		return ChestMenu.create(id, player, this);
	}

	@Override
	protected DefaultValueList<ItemStack> getItems() {
		return this.viewerState;
	}

	@Override
	protected void setItems(DefaultValueList<ItemStack> itemsIn) {
		this.viewerState = itemsIn;
	}

	public static void swapState(ChestBlockEntity first, ChestBlockEntity second) {
		DefaultValueList<ItemStack> firstState = first.getItems();
		first.setItems(second.getItems());
		second.setItems(firstState);
	}

	/**
	 * Returns 0 when the position holds no chest block entity.
	 */
	public static int getOpenCount(BlockCollisionView reader, BlockPos posIn) {
		if (reader.getBlockState(posIn).getBlock().hasBlockEntity()) {
			BlockEntity tileentity = reader.getTileEntity(posIn);
			if (tileentity instanceof ChestBlockEntity) {
				return ((ChestBlockEntity) tileentity).openCount;
			}
		}

		return 0;
	}

	@Override
	public float scale(float partialTicks) {
		// Blends the previous and current tick's openness by the partial tick.
		return MathHelper.lerp(partialTicks, this.prevOpenness, this.openness);
	}
}
