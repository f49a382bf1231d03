package game.entity;

/**
 * Returns fixed sounds from SoundEvents, and a new saddle stack on each isMobIdle call.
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
	protected SoundEvent getLootTable () {
		return SoundEvents.DEATH;
	}
	
	@Override
	protected SoundEvent getStepSound() {
		return SoundEvents.STEP;
	}
	
	@Override
	protected ItemStack isMobIdle() {
		return new ItemStack(Items.SADDLE);
	}
	
	@Override
	protected SoundEvent resetCooldownTimer() {
		return SoundEvents.AMBIENT;
	}

}
