/*
 * Villager behaviour that harvests ripe crops and replants farmland around a farmer. canUse scans
 * the blocks around the villager into candidates and picks one at random. start writes that target
 * into the HARVEST_TARGET and HARVEST_COOLDOWN_TICKS memories, and tick harvests or plants once
 * the villager is within 1 block, then moves on to another candidate. The behaviour runs until
 * searchTicks reaches 200. stop erases both memories, resets the counter and sets a 40-tick wait
 * before the next action.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

public class HarvestGoal extends CooldownBehavior {

	private long cooldownEnd3;
	private int searchTicks;
	private BlockPos targetPos;
	private final List<BlockPos> candidates = Lists.newArrayList();

	public HarvestGoal() {
		// Pairs each memory with the status required of it: both harvest memories absent and
		// HARVEST_HOME present.
		super(ImmutableMap.of(MemoryModuleType.HARVEST_COOLDOWN_TICKS, MemoryStatus.VALUE_ABSENT, MemoryModuleType.HARVEST_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.HARVEST_HOME, MemoryStatus.VALUE_PRESENT));
	}

	@Override
	protected boolean canUse(ServerWorld level, Entity2 entity) {
		return this.findNearbyTarget(level, (Villager)entity);
	}

	protected boolean findNearbyTarget(ServerWorld worldIn, Villager villagerIn) {
		// Requires mob griefing to be enabled and a farmer.
		if (!worldIn.getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
			return false;
		} else if (villagerIn.getInventory().getProfession() != LevelType.FARMER) {
			return false;
		} else {
			BlockPos.MutableBlockPos mutablePos = villagerIn.blockPosition().toMutable();
			// Scans the 27 positions from -1 to +1 on each axis around the villager. A position
			// qualifies if it holds a mature crop or a randomly ticking block above farmland.
			this.candidates.clear();

			for (int i = -1; i <= 1; ++i) {
				for (int j = -1; j <= 1; ++j) {
					for (int k = -1; k <= 1; ++k) {
						mutablePos.set(villagerIn.getX() + (double) i, villagerIn.getY() + (double) j, villagerIn.getZ() + (double) k);
						if (this.isTargetBlock(mutablePos, worldIn)) {
							this.candidates.add(new BlockPos(mutablePos));
						}
					}
				}
			}

			this.targetPos = this.pickRandomCandidate(worldIn);
			return this.targetPos != null;
		}
	}

	@Override
	protected void start(ServerWorld level, Entity2 entity, long gameTime) {
		this.clearTarget(level, (Villager)entity, gameTime);
	}

	private BlockPos pickRandomCandidate(ServerWorld level) {
		// Returns null for an empty list, which makes canUse fail or leaves tickTarget without a
		// target.
		return this.candidates.isEmpty() ? null : this.candidates.get(level.getRandom().nextInt(this.candidates.size()));
	}

	@Override
	protected boolean shouldContinue(ServerWorld level, Entity2 entity, long gameTime) {
		return this.canContinue(level, (Villager)entity, gameTime);
	}

	protected boolean canContinue(ServerWorld worldIn, Villager villagerIn, long time) {
		// Only searchTicks ends the behaviour. It rises once per tick spent with no target or
		// within 1 block of it, so 200 such ticks stop it.
		return this.searchTicks < 200;
	}

	protected void tickTarget(ServerWorld level, Villager villager, long gameTime) {
		if (this.targetPos == null || this.targetPos.withinDistance(villager.position(), 1.0D)) {
			// Acts only once gameTime passes cooldownEnd3, which resetTask sets 40 ticks ahead and
			// a retarget sets 20 ticks ahead.
			if (this.targetPos != null && gameTime > this.cooldownEnd3) {
				// blockstate and block1 are read once, before harvesting and planting, so every
				// later check in this pass sees the block as it was.
				BlockStateImpl blockstate = level.getBlockState(this.targetPos);
				Block block = blockstate.getBlock();
				Block block1 = level.getBlockState(this.targetPos.down()).getBlock();
				if (block instanceof CropBlock4 && ((CropBlock4)block).isMaxAge(blockstate)) {
					level.destroyBlock(this.targetPos, true, villager);
				}

				// Plants on a randomly ticking block above farmland, only while isRestocking is
				// true.
				if (blockstate.isRandomlyTicking() && block1 instanceof FarmlandBlock && villager.isRestocking()) {
					Inventory inventory = villager.getInventoryContents();

					// Plants from the first slot holding wheat seeds, carrot, potato or beetroot
					// seeds. It uses one item, empties the slot at zero and stops after one
					// planting.
					for (int i = 0; i < inventory.getSize(); ++i) {
						ItemStack itemstack = inventory.getItem(i);
						boolean flag = false;
						if (!itemstack.isEmpty3()) {
							if (itemstack.getItem() == Items.WHEAT_SEEDS) {
								level.setBlock(this.targetPos, Blocks2.wheat.defaultBlockState(), 3);
								flag = true;
							} else if (itemstack.getItem() == Items.CARROT) {
								level.setBlock(this.targetPos, Blocks2.carrots.defaultBlockState(), 3);
								flag = true;
							} else if (itemstack.getItem() == Items.POTATO) {
								level.setBlock(this.targetPos, Blocks2.potatoes.defaultBlockState(), 3);
								flag = true;
							} else if (itemstack.getItem() == Items.BEETROOT_SEEDS) {
								level.setBlock(this.targetPos, Blocks2.beetroots.defaultBlockState(), 3);
								flag = true;
							}
						}

						if (flag) {
							level.playSound((Animal) null, this.targetPos.getX(), this.targetPos.getY(), this.targetPos.getZ(), SoundEvents.cropPlant, Context.BLOCKS, 1.0F, 1.0F);
							itemstack.shrink(1);
							if (itemstack.isEmpty3()) {
								inventory.setItem(i, ItemStack.EMPTY);
							}
							break;
						}
					}
				}

				// An unripe crop is dropped from candidates and another is picked. With a new
				// target, the 20-tick wait starts and both memories point at it.
				if (block instanceof CropBlock4 && !((CropBlock4)block).isMaxAge(blockstate)) {
					this.candidates.remove(this.targetPos);
					this.targetPos = this.pickRandomCandidate(level);
					if (this.targetPos != null) {
						this.cooldownEnd3 = gameTime + 20L;
						villager.getBrain().setMemory(MemoryModuleType.HARVEST_TARGET, new WalkTarget(new BlockPosTracker(this.targetPos), 0.5F, 1));
						villager.getBrain().setMemory(MemoryModuleType.HARVEST_COOLDOWN_TICKS, new BlockPosTracker(this.targetPos));
					}
				}
			}

			++this.searchTicks;
		}
	}

	protected void clearTarget(ServerWorld worldIn, Villager villagerIn, long timeIn) {
		// Sets the memories only after the wait has passed and only with a target; otherwise start
		// leaves them unset.
		if (timeIn > this.cooldownEnd3 && this.targetPos != null) {
			villagerIn.getBrain().setMemory(MemoryModuleType.HARVEST_COOLDOWN_TICKS, new BlockPosTracker(this.targetPos));
			villagerIn.getBrain().setMemory(MemoryModuleType.HARVEST_TARGET, new WalkTarget(new BlockPosTracker(this.targetPos), 0.5F, 1));
		}
	}

	private boolean isTargetBlock(BlockPos pos, ServerWorld level) {
		BlockStateImpl blockstate = level.getBlockState(pos);
		Block block = blockstate.getBlock();
		Block block1 = level.getBlockState(pos.down()).getBlock();
		return block instanceof CropBlock4 && ((CropBlock4)block).isMaxAge(blockstate) || blockstate.isRandomlyTicking() && block1 instanceof FarmlandBlock;
	}

	protected void resetTask(ServerWorld worldIn, Villager villagerIn, long timeIn) {
		villagerIn.getBrain().eraseMemory(MemoryModuleType.HARVEST_COOLDOWN_TICKS);
		villagerIn.getBrain().eraseMemory(MemoryModuleType.HARVEST_TARGET);
		this.searchTicks = 0;
		this.cooldownEnd3 = timeIn + 40L;
	}

	@Override
	protected void stop(ServerWorld level, Entity2 entity, long gameTime) {
		this.resetTask(level, (Villager)entity, gameTime);
	}

	@Override
	protected void tick(ServerWorld level, Entity2 entity, long gameTime) {
		this.tickTarget(level, (Villager)entity, gameTime);
	}
}
