/*
 * Skeleton-based mob with its own sounds, a spawn check and a change to its arrows. createArrow
 * takes the arrow from the superclass and, when it is a PotionCloud, adds a SLOWNESS effect with
 * duration 600. canSpawn requires the general monster spawn rules to pass, and then either a
 * SPAWNER spawn type or open sky at the position.
 */
package game.entity;

import java.util.Random;

/**
 * Mob that can use bow
 */
public class HostileMob extends AbstractSkeletonEntity
{
    @Override
    protected SoundEvent getHurtSound(DamageSource source)
    {
        return SoundEvents.HOSTILE_MOB_HURT;
    }

    @Override
    protected AbstractArrow createArrow(ItemStack arrowStack, float distanceFactor)
    {
        AbstractArrow arrow = super.createArrow(arrowStack, distanceFactor);

        if (arrow instanceof PotionCloud)
        {
            ((PotionCloud)arrow).addEffect(new EffectInstance(MobEffects.SLOWNESS, 600));
        }

        return arrow;
    }

    public HostileMob(EntityType <? extends HostileMob > type, WorldBase level)
    {
        super(type, level);
    }

    public static boolean canSpawn(EntityType<HostileMob> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random)
    {
        // Example: a natural spawn that passes the monster rules under a roof fails, while the
        // same spawn from a spawner succeeds.
        return !checkMonsterSpawnRules(type, world, spawnType, pos, random) ? false : spawnType == SpawnType.SPAWNER || world.canSeeSky(pos);
    }

    /**
     * The sound of this mob's steps, which playStepSound plays
     */
    @Override
    SoundEvent getStepSound()
    {
        return SoundEvents.HOSTILE_MOB_IDLE;
    }

    @Override
    protected SoundEvent getAmbientSound()
    {
        return SoundEvents.HOSTILE_MOB_AMBIENT;
    }

    @Override
    protected SoundEvent getLootTable()
    {
        return SoundEvents.HOSTILE_MOB_DEATH;
    }
}
