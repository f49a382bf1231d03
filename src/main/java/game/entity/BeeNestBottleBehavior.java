/*
 * Dispenser behaviour that works on the block in front of the dispenser, and only on the server.
 * It first tries to take honey from a full beehive; only if that fails does it look for a ready
 * entity in that block space. Either success marks the behaviour enabled and costs the stack one
 * point of durability, and the stack is emptied when that breaks it.
 */
package game.entity;

public class BeeNestBottleBehavior extends ToggleableRenderer {
	@Override
	protected ItemStack doDispense(EntityAccessor pSource, ItemStack pStack) {
		WorldBase level = pSource.getWorld();
		if (!level.isClientSideLevel()) {
			BlockPos blockpos = pSource.getPosition().offset(pSource.getContainer().getValue(DispenserBlock.FACING));
			// The || short-circuits, so the entity search runs only when no honey was taken. This
			// also means one dispense does at most one of the two actions.
			this.setEnabled(tryHarvestHoney((ServerWorld) level, blockpos) || tryCollectBee((ServerWorld) level, blockpos));
			if (this.isEnabled() && pStack.hurtAndBreak(1, level.getRandom(), (Animal) null)) {
				pStack.setCount(0);
			}
		}

		return pStack;
	}

	private static boolean tryCollectBee(ServerWorld pLevel, BlockPos pPos) {
		for (Entity2 entity : pLevel.getEntitiesOfClass(Entity2.class, new AxisAlignedBox(pPos), EntityPredicates.NOT_SPECTATOR)) {
			if (entity instanceof Acceptor beebase && beebase.isReady()) {
				beebase.process(Context.BLOCKS);
				return true;
			}
		}

		return false;
	}

	private static boolean tryHarvestHoney(ServerWorld pLevel, BlockPos pPos) {
		BlockStateImpl blockstate = pLevel.getBlockState(pPos);
		// The hive needs a honey level of 5 or more. Below that it returns false with no sound,
		// drops or bee release.
		if (blockstate.matchesBlock(BlockTags.BEEHIVES) && blockstate.getValue(BeehiveBlock.HONEY_LEVEL) >= 5) {
			pLevel.playSound((Animal)null, pPos, SoundEvents.BEEHIVE_SHEAR, Context.BLOCKS, 1.0F, 1.0F);
			BeehiveBlock.dropHoneycomb(pLevel, pPos);
			((BeehiveBlock)blockstate.getBlock()).releaseBees(pLevel, blockstate, pPos, (Animal)null, BeehiveBlockEntity.BeeReleaseStatus.BEE_RELEASED);
			return true;
		} else {
			return false;
		}
	}


}
