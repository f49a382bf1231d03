/*
 * Behavior task that pushes its owner's TARGET, starts using the main hand and attacks it, once
 * TARGET is set, IS_BOOSTING is absent, and canTrigger passes. canTrigger needs no matching
 * projectile weapon in hand and both MobInteractionUtil checks to hold.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class ItemUsedTrigger extends BehaviorTask {
	private final int triggerCount;

	protected void triggerSuccess(ServerWorld pLevel, LivingEntity4 pOwner, long pGameTime) {
		Entity2 target = this.getPlayerVariable(pOwner);
		MobInteractionUtil.applyPushTo(pOwner, target);
		pOwner.startUsingItem(Hand.MAIN_HAND);
		pOwner.doHurtTarget(target);
		// The constructor requires IS_BOOSTING to be absent, so this task cannot start again until
		// the memory expires, which makes triggerCount act as a cooldown.
		pOwner.getBrain().setMemoryWithExpiry(MemoryModuleType.IS_BOOSTING, true, triggerCount);
	}

	protected boolean canTrigger(ServerWorld pLevel, LivingEntity4 pOwner) {
		Entity2 target = this.getPlayerVariable(pOwner);
		return !this.hasBlockingEntity(pOwner) && MobInteractionUtil.isRiderOf(pOwner, target)
				&& MobInteractionUtil.isWithinRange(pOwner, target);
	}

	@Override
	protected void onStart(ServerWorld pLevel, Entity2 pEntity, long pGameTime) {
		this.triggerSuccess(pLevel, (LivingEntity4) pEntity, pGameTime);
	}

	public ItemUsedTrigger(int pTriggerCooldown) {
		// TARGET must hold a value, which getPlayerVariable's unchecked Optional.get relies on;
		// ITEM_USE_COOLDOWN only needs to be registered.
		super(ImmutableMap.of(MemoryModuleType.ITEM_USE_COOLDOWN, MemoryStatus.REGISTERED, MemoryModuleType.TARGET,
				MemoryStatus.VALUE_PRESENT, MemoryModuleType.IS_BOOSTING, MemoryStatus.VALUE_ABSENT));
		this.triggerCount = pTriggerCooldown;
	}

	@Override
	protected boolean checkExtraStartConditions(ServerWorld pLevel, Entity2 pOwner) {
		return this.canTrigger(pLevel, (LivingEntity4) pOwner);
	}

	private boolean hasBlockingEntity(LivingEntity4 pOwner) {
		// Blocked while the owner holds a projectile weapon it finds suitable.
		return pOwner.hasEntityMatching((candidate) -> {
			return candidate instanceof ProjectileWeaponItem && pOwner.isSuitableFood((ProjectileWeaponItem) candidate);
		});
	}

	private Entity2 getPlayerVariable(LivingEntity4 pOwner) {
		return (Entity2) pOwner.getBrain().getMemory(MemoryModuleType.TARGET).get();
	}
}
