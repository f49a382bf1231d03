/*
 * Campfire block entity with four slots, each holding one item, plus two parallel arrays for
 * per-slot cooking progress and target. addItem fills the first empty slot. On the server, a lit
 * tick advances progress; when a slot reaches its target, the campfire recipe result (or the raw
 * item) goes to EffectSpawner.spawnParticle and the slot empties. An unlit server tick lets
 * progress decay instead. writeNbt saves items and both arrays, while the update tag carries only
 * the items.
 */
package game.entity;

import java.util.Optional;
import java.util.Random;

public class CampfireBlockEntity extends BlockEntity implements TickableBlockEntity, Clearable
{
	/**
	 * Index i is the progress of slot i; cookingTotalTimes[i] is the target it must reach.
	 */
	private final int[] cookingTimes = new int[4];
	private final DefaultValueList<ItemStack> items = DefaultValueList.filled(4, ItemStack.EMPTY);
	private final int[] cookingTotalTimes = new int[4];

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket()
	{
		// The packet carries getUpdateTag, so clients receive the items but not the cooking
		// progress.
		return new ClientboundBlockEntityDataPacket(this.worldPosition, 13, this.getUpdateTag());
	}

	private void addParticles()
	{
		WorldBase world = this.getLevel();
		if (world != null)
		{
			BlockPos blockpos = this.getBlockPos();
			Random random = world.random;
			// On about 11% of client ticks, 2 or 3 smoke puffs are spawned. The loop bound is at
			// least 2 and at most 3.
			if (random.nextFloat() < 0.11F)
			{
				for (int i = 0; i < random.nextInt(2) + 2; ++i)
				{
					SignalFireBlock.spawnSmokeAt(world, blockpos, this.getBlockState().getValue(SignalFireBlock.SIGNAL_FIRE), false);
				}
			}

			int k = this.getBlockState().getValue(SignalFireBlock.FACING).get2DDataValue();

			for (int j = 0; j < this.items.size(); ++j)
			{
				if (!this.items.get(j).isEmpty3() && random.nextFloat() < 0.2F)
				{
					// The slot index is rotated by the facing's 2D value, so slots follow the
					// block's rotation. For example, slot 1 with k = 2 uses floorMod(3, 4) = 3.
					Direction2 direction = Direction2.from2DDataValue(Math.floorMod(j + k, 4));
					float f = 0.3125F;
					// The smoke point is moved 0.3125 back against the direction and 0.3125 toward
					// its clockwise side from the block centre, which places it over that slot's
					// quarter.
					double d0 = (double) blockpos.getX() + 0.5D - (double) ((float) direction.getStepX() * 0.3125F) + (double) ((float) direction.getClockWise().getStepX() * 0.3125F);
					double d1 = (double) blockpos.getY() + 0.5D;
					double d2 = (double) blockpos.getZ() + 0.5D - (double) ((float) direction.getStepZ() * 0.3125F) + (double) ((float) direction.getClockWise().getStepZ() * 0.3125F);

					for (int l = 0; l < 4; ++l)
					{
						world.addAlwaysVisibleParticle(CodecHolder.smoke, d0, d1, d2, 0.0D, 5.0E-4D, 0.0D);
					}
				}
			}
		}
	}

	public DefaultValueList<ItemStack> getInventory()
	{
		return this.items;
	}

	private CompoundTag saveInventory(CompoundTag tag)
	{
		super.writeNbt(tag);
		InventoryUtil.writeItemsOptional(tag, this.items, true);
		return tag;
	}

	private void markDirtyAndSync()
	{
		this.setChanged();
		// The position is reported with identical old and new states after the entity is marked
		// changed.
		this.getLevel().notifyBlockChange(this.getBlockPos(), this.getBlockState(), this.getBlockState(), 3);
	}

	@Override
	public CompoundTag writeNbt(CompoundTag tag)
	{
		CompoundTag savedTag = this.saveInventory(tag);
		savedTag.putIntArray("CookingTimes", this.cookingTimes);
		savedTag.putIntArray("CookingTotalTimes", this.cookingTotalTimes);
		return savedTag;
	}

	@Override
	public void tick()
	{
		boolean lit = this.getBlockState().getValue(SignalFireBlock.LIT);
		if (this.level.isClientSide)
		{
			if (lit)
			{
				this.addParticles();
			}
		}
		else if (lit)
		{
			this.cookItems();
		}
		else
		{
			for (int i = 0; i < this.items.size(); ++i)
			{
				if (this.cookingTimes[i] > 0)
				{
					// Decay removes 2 per tick and clamps to the range 0 to total. For example, a
					// progress of 5 goes to 3, then 1, then 0.
					this.cookingTimes[i] = MathHelper.clamp(this.cookingTimes[i] - 2, 0, this.cookingTotalTimes[i]);
				}
			}
		}
	}

	/**
	 * Effects from the inventory spawn only on the server, but the mark-and-sync step runs on
	 * either side whenever a level is set.
	 */
	public void serverTick()
	{
		if (this.level != null)
		{
			if (!this.level.isClientSide)
			{
				EffectSpawner.spawnAll(this.level, this.getBlockPos(), this.getInventory());
			}

			this.markDirtyAndSync();
		}
	}

	private void cookItems()
	{
		for (int i = 0; i < this.items.size(); ++i)
		{
			ItemStack itemstack = this.items.get(i);
			if (!itemstack.isEmpty3())
			{
				this.cookingTimes[i]++;
				// A target of 0, for instance after loading a tag without totals, completes on the
				// first lit tick.
				if (this.cookingTimes[i] >= this.cookingTotalTimes[i])
				{
					Inventory inventory = new Inventory(new ItemStack[]{itemstack});
					ItemStack cookedStack = this.level.getDimensionData().getRecipeFor(RecipeType.CAMPFIRE_COOKING, inventory, this.level).map((recipe) -> {
						return recipe.assemble(inventory);
					}).orElse(itemstack);
					BlockPos blockpos = this.getBlockPos();
					// The result is handed over at the block's corner coordinates; the slot is
					// then emptied and the change synced.
					EffectSpawner.spawnParticle(this.level, (double)blockpos.getX(), (double)blockpos.getY(), (double)blockpos.getZ(), cookedStack);
					this.items.set(i, ItemStack.EMPTY);
					this.markDirtyAndSync();
				}
			}
		}
	}

	public CampfireBlockEntity()
	{
		super(BlockEntityType.CAMPFIRE);
	}

	@Override
	public void clear()
	{
		this.items.clear();
	}

	@Override
	public void clearContent()
	{
		this.clear();
	}

	/**
	 * Takes one item off the given stack, starts that slot's progress at 0 with the given target,
	 * and returns false when all four slots are full.
	 */
	public boolean addItem(ItemStack stack, int cookTime)
	{
		for (int i = 0; i < this.items.size(); ++i)
		{
			ItemStack itemstack = this.items.get(i);
			if (itemstack.isEmpty3())
			{
				this.cookingTotalTimes[i] = cookTime;
				this.cookingTimes[i] = 0;
				this.items.set(i, stack.split(1));
				this.markDirtyAndSync();
				return true;
			}
		}

		return false;
	}

	public Optional<SlimeEntityPart> getRecipe(ItemStack stack)
	{
		// Returns empty when no slot is free; otherwise it looks up a campfire recipe for the
		// given stack alone.
		return this.items.stream().noneMatch(ItemStack::isEmpty3) ? Optional.empty() : this.level.getDimensionData().getRecipeFor(RecipeType.CAMPFIRE_COOKING, new Inventory(new ItemStack[]{stack}), this.level);
	}

	@Override
	public void readNbt(BlockStateImpl state, CompoundTag tag)
	{
		super.readNbt(state, tag);
		// The slots are cleared first, so any slot the tag does not list ends up empty.
		this.items.clear();
		InventoryUtil.readItems(tag, this.items);
		if (tag.contains("CookingTimes", 11))
		{
			int[] times = tag.getIntArray("CookingTimes");
			// At most four entries are copied. A shorter saved array leaves the remaining slots'
			// values unchanged, and extra entries are ignored.
			System.arraycopy(times, 0, this.cookingTimes, 0, Math.min(this.cookingTotalTimes.length, times.length));
		}

		if (tag.contains("CookingTotalTimes", 11))
		{
			int[] totalTimes = tag.getIntArray("CookingTotalTimes");
			System.arraycopy(totalTimes, 0, this.cookingTotalTimes, 0, Math.min(this.cookingTotalTimes.length, totalTimes.length));
		}
	}

	@Override
	public CompoundTag getUpdateTag()
	{
		return this.saveInventory(new CompoundTag());
	}
}
