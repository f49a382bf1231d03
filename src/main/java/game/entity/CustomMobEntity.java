package game.entity;

/**
 * A FlockingMob whose overrides only return fixed values: shared sound events for hurt, death,
 * flop and the loot-table hook, plus a saddle stack.
 */
public class CustomMobEntity extends FlockingMob {
	
	public CustomMobEntity(EntityType<? extends CustomMobEntity> type, WorldBase world) {
		super(type, world);
	}
	
	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.HURT;
	}
	
	@Override
	protected SoundEvent getDeathSound () {
		return SoundEvents.DEATH;
	}
	
	@Override
	protected SoundEvent getFlopSound() {
		return SoundEvents.STEP;
	}
	
	@Override
	protected ItemStack getBucketItem() {
		// A new stack is built on every call, so one caller's changes never reach another.
		return new ItemStack(Items.SADDLE);
	}
	
	@Override
	protected SoundEvent getLootTable() {
		return SoundEvents.AMBIENT;
	}

}
