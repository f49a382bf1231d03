/*
 * A projectile entity whose position and shooter constructors give it the type
 * EntityType.WITHER_SKULL and which keeps one synchronised boolean flag. clearState defines the
 * flag as false, setFlag writes it and checkLeftOwner reads it; while it is set, drag drops to
 * 0.73 and the explosion resistance of destroyable blocks is capped at 0.8. On the server a hit on
 * an entity deals damage and can add a wither effect, and any hit causes an explosion of strength
 * 1.0 at the projectile and removes it. It refuses damage done to it and reports itself as not
 * collidable.
 */
package game.entity;

public class FlaggedMob extends AbstractVehicle
{
    /**
     * Registered against this class with a boolean codec and held in the synchronised data at
     * components[9].
     */
    private static final EntityDataKey<Boolean> FLAG_KEY = SynchedEntityData.createKey(FlaggedMob.class, PacketCodecs.bool);

    public FlaggedMob(EntityType<? extends FlaggedMob> entityType, WorldBase worldIn)
    {
        super(entityType, worldIn);
    }

    public FlaggedMob(WorldBase worldIn, double x, double y, double z, double velocityX, double velocityY, double velocityZ)
    {
        super(EntityType.WITHER_SKULL, x, y, z, velocityX, velocityY, velocityZ, worldIn);
    }

    public FlaggedMob(WorldBase worldIn, Entity2 shooter, double accelX, double accelY, double accelZ)
    {
        super(EntityType.WITHER_SKULL, shooter, accelX, accelY, accelZ, worldIn);
    }

    /**
     * Writes the flag that checkLeftOwner reads back.
     */
    public void setFlag(boolean invul)
    {
        ((SynchedEntityData)this.components[9]).set(FLAG_KEY, invul);
    }

    public boolean checkLeftOwner()
    {
        return ((SynchedEntityData)this.components[9]).get(FLAG_KEY).booleanValue();
    }

    @Override
    protected float getDrag()
    {
        // With the flag set drag is 0.73; otherwise the parent's value applies.
        return this.checkLeftOwner() ? 0.73F : super.getDrag();
    }

    @Override
    public boolean isCollidable()
    {
        return false;
    }

    @Override
    public float adjustDamage(Explosion explosion, BlockCollisionView world, BlockPos pos, BlockStateImpl state, FluidState fluidState, float resistance)
    {
        // Applies only with the flag set and for blocks BossMob counts as destroyable: resistance
        // 1200 becomes 0.8, while 0.5 stays 0.5.
        return this.checkLeftOwner() && BossMob.isDestroyableBlock(state) ? Math.min(0.8F, resistance) : resistance;
    }

    /**
     * Called when this projectile hits an entity.
     */
    @Override
    protected void onHitEntity(EntityHitResult pResult)
    {
        super.onHitEntity(pResult);

        // Damage and effects are applied on the server side only.
        if (!((WorldBase)this.components[26]).isClientSide)
        {
            Entity entity = pResult.getEntity();
            boolean flag;

            if (this.getOwner() instanceof Entity2)
            {
                Entity2 livingentity = (Entity2)this.getOwner();
                // With a living owner the hit deals 8 and is credited to the owner; on success a
                // surviving target gets the owner's damage effects, and a killed one heals the
                // owner by 5.
                flag = entity.handleInput(DamageSource.witherSkull(this, livingentity), 8.0F);

                if (flag)
                {
                    if (entity.isAlive())
                    {
                        this.applyDamageEffects(livingentity, entity);
                    }
                    else
                    {
                        livingentity.heal(5.0F);
                    }
                }
            }
            else
            {
                // Without a living owner the hit deals 5 as magic damage.
                flag = entity.handleInput(DamageSource.magicSource, 5.0F);
            }

            if (flag && entity instanceof Entity2)
            {
                // Effect seconds by difficulty: 10 on normal, 40 on hard, none otherwise; times 20
                // this gives a duration of 200 or 800 at amplifier 1.
                int i = 0;

                if (((WorldBase)this.components[26]).getDifficulty() == Difficulty.NORMAL)
                {
                    i = 10;
                }
                else if (((WorldBase)this.components[26]).getDifficulty() == Difficulty.HARD)
                {
                    i = 40;
                }

                if (i > 0)
                {
                    ((Entity2)entity).addEffect(new EffectInstance(MobEffects.WITHER, 20 * i, 1));
                }
            }
        }
    }

    /**
     * Called when the projectile hits a block or an entity
     */
    @Override
    protected void onHit(HitResult pResult)
    {
        super.onHit(pResult);

        if (!((WorldBase)this.components[26]).isClientSide)
        {
            // The destruction game rule picks between breaking blocks and leaving them.
            Explosion.BlockInteraction explosion$mode = ((WorldBase)this.components[26]).getDimensionStorage().getBoolean(GameRules.ALLOW_DESTRUCTION) ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.NONE;
            ((WorldBase)this.components[26]).explodeWithFire(this, this.getPosX(), this.getPosY(), this.getPosZ(), 1.0F, false, explosion$mode);
            // Removal follows the explosion, so each projectile explodes once.
            this.remove();
        }
    }

    @Override
    public boolean handleInput(DamageSource source, float amount)
    {
        // Always refuses damage, whatever the source or amount.
        return false;
    }

    @Override
    protected boolean isControlled()
    {
        return false;
    }

    /**
     * Defines the flag with false as its starting value.
     */
    @Override
    protected void clearState()
    {
        ((SynchedEntityData)this.components[9]).define(FLAG_KEY, false);
    }

    @Override
    public boolean canBeCollidedWith()
    {
        return false;
    }
}
