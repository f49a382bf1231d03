package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * A brain behavior that, on each tick, chases and watches the entity held in NEAREST_TARGET. Once
 * the mob rides that target and can strike it, the behavior drops its walk target instead.
 */
public class RadiusBehavior extends CooldownBehavior
{
    private final float radius;

    public RadiusBehavior(float radius)
    {
        // NEAREST_TARGET has to hold a value, and tickPlayer relies on this when it calls get()
        // without a check. The other memories only need to be registered.
        super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.NEAREST_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.ANGRY_AT, MemoryStatus.REGISTERED));
        this.radius = radius;
    }

    @Override
    protected void tick(ServerWorld level, Entity2 entity, long gameTime)
    {
        // The entity is cast to LivingEntity4, so any other entity type throws ClassCastException.
        this.tickPlayer(level, (LivingEntity4)entity, gameTime);
    }

    protected void tickPlayer(ServerWorld serverWorld, LivingEntity4 entityMob, long gameTime)
    {
        Entity2 livingentity = entityMob.getBrain().getMemory(MemoryModuleType.NEAREST_TARGET).get();

        if (MobInteractionUtil.isRiderOf(entityMob, livingentity) && MobInteractionUtil.canStrikeTarget(entityMob, livingentity, 1))
        {
            removeEffect(entityMob);
        }
        else
        {
            applyEffect(entityMob, livingentity);
        }
    }

    private void applyEffect(Entity2 entityMob, Entity2 livingentity)
    {
        Brain brain = entityMob.getBrain();
        brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(livingentity, true));
        // The walk target follows the target entity through a tracker. The constructor's radius is
        // passed as WalkTarget's second argument and 0 as its third.
        WalkTarget walktarget = new WalkTarget(new EntityTrackerEntry(livingentity, false), this.radius, 0);
        brain.setMemory(MemoryModuleType.WALK_TARGET, walktarget);
    }

    private void removeEffect(Entity2 entityMob)
    {
        entityMob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
    }
}
