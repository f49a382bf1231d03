/*
 * Hostile mob that can turn into a zombified piglin after staying too long where conversion is
 * allowed. A synced immunity flag and a tick counter drive this: tickTimeInOverworld counts up
 * while shouldConvert holds, then resets the cooldown and calls applyConversionEffect once the
 * count passes 300. Both values go into and come back from the save tag, so progress survives
 * reloads. The constructor also enables loot pickup, fire resistance for registered mobs and
 * fire-related pathing costs.
 */
package game.entity;

public abstract class ConvertibleMob extends AbstractHostileMob
{
    protected static final EntityDataKey<Boolean> IMMUNE_TO_ZOMBIFICATION = SynchedEntityData.defineId(ConvertibleMob.class, PacketCodecs.bool);
    protected int timeInOverworld = 0;

    @Override
    public void writeExtraData(CompoundTag tag)
    {
        super.writeExtraData(tag);

        // The immunity key is written only when the flag is true; readExtraData reads it back with
        // getBoolean either way.
        if (this.isImmuneToZombification())
        {
            tag.putBoolean("IsImmuneToZombification", true);
        }

        tag.putInt("TimeInOverworld", this.timeInOverworld);
    }

    public ConvertibleMob(EntityType <? extends ConvertibleMob > type, WorldBase worldIn)
    {
        super(type, worldIn);
        this.setCanPickUpLoot(true);
        this.applyFireResistance();
        this.setPathfindingMalus(PathType.DANGER_FIRE, 16.0F);
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, -1.0F);
    }

    @Override
    public Entity2 getOwner()
    {
        // Reads the OWNER memory from the brain held in brainSlots[39] and returns null when that
        // memory is empty.
        return (Entity2)((Brain)this.brainSlots[39]).getMemory(MemoryModuleType.OWNER).orElse((Entity2) null);
    }

    @Override
    protected void initGoalTasks()
    {
        super.initGoalTasks();
        PacketBroadcaster.handleReset(this);
    }

    protected abstract boolean canHunt();

    @Override
    public void readExtraData(CompoundTag tag)
    {
        super.readExtraData(tag);
        this.setImmuneToZombification(tag.getBoolean("IsImmuneToZombification"));
        this.timeInOverworld = tag.getInt("TimeInOverworld");
    }

    public void setImmuneToZombification(boolean flag)
    {
        this.getEntityData().set(IMMUNE_TO_ZOMBIFICATION, flag);
    }

    /**
     * Registers the synced key with default false, which isImmuneToZombification reports until
     * setImmuneToZombification changes it.
     */
    @Override
    protected void registerData()
    {
        super.registerData();
        ((SynchedEntityData)this.slots[9]).define(IMMUNE_TO_ZOMBIFICATION, false);
    }

    @Override
    protected void tickTimeInOverworld()
    {
        super.tickTimeInOverworld();

        // The counter needs consecutive qualifying ticks: any tick where shouldConvert is false
        // drops it back to 0, so conversion first happens on the 301st tick in a row.
        if (this.shouldConvert())
        {
            ++this.timeInOverworld;
        }
        else
        {
            this.timeInOverworld = 0;
        }

        if (this.timeInOverworld > 300)
        {
            this.resetCooldownTimer();
            this.applyConversionEffect((ServerWorld)this.slots[26]);
        }
    }

    @Override
    public double getMountedYOffset()
    {
        return this.isInWater() ? -0.05D : -0.45D;
    }

    protected boolean isImmuneToZombification()
    {
        return this.getEntityData().get(IMMUNE_TO_ZOMBIFICATION);
    }

    public boolean isMobIdle()
    {
        return !this.isInWater();
    }

    protected abstract void resetCooldownTimer();

    public abstract ArmPose getArmPose();

    public ArmPose getConvertedType() {
        return this.getArmPose();
    }

    protected void applyConversionEffect(ServerWorld level)
    {
        SpeedBoostZombie converted = this.convertTo(EntityType.ZOMBIFIED_PIGLIN, true);

        if (converted != null)
        {
            // convertTo may give null, in which case no effect is applied; otherwise the new mob
            // gets nausea for 200 ticks at amplifier 0.
            converted.addEffect(new EffectInstance(MobEffects.NAUSEA, 200, 0));
        }
    }

    @Override
    public void dropLootTable()
    {
        // Loot drops only when BehaviorUtils.isIdle is true.
        if (BehaviorUtils.isIdle(this))
        {
            super.dropLootTable();
        }
    }

    protected boolean isRidingVehicle()
    {
        return this.getMainHandItem().getItem() instanceof Vehicle;
    }

    public boolean shouldConvert()
    {
        // Never converts in a level where piglins are safe, while the immunity flag is set, or with AI
        // disabled.
        return !((WorldBase)this.slots[26]).getLevelProperties().getPiglinSafe() && !this.isImmuneToZombification() && !this.isNoAi();
    }

    private void applyFireResistance()
    {
        if (FireRegistry.isRegistered(this))
        {
            ((FireAttribute)this.getBodyControl()).setFireImmune(true);
        }
    }
}
