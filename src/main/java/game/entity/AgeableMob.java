/*
 * Tracks a mob's age in ticks, where a negative age means a baby, and keeps a synced baby flag so
 * clients can tell babies apart without knowing the exact number. On the server each update steps
 * the age one tick toward zero. On the client an update only counts down love ticks and shows
 * hearts. Spawning, loading and ageUp all change the age through setAge, which updates the synced
 * flag and calls onAgeBoundaryCrossed only when the age crosses zero. GroupData is shared across
 * one spawn group and decides which later members of the group start as babies.
 */
package game.entity;

import java.util.Random;

public abstract class AgeableMob extends PathfinderMob
{
    /** Speed in the air; an animal keeps none unless it says so. */
    protected float getFlyingSpeed()
    {
        return 0.0F;
    }

    /**
     * Age gained through forced ageUp calls and saved with the mob; when ageUp brings the age to
     * zero, this value becomes the new age.
     */
    protected int forcedAge;
    /**
     * Client-side countdown for heart particles; a forced ageUp sets it to 40 only when it is
     * zero.
     */
    protected int loveTicks;
    /**
     * Server-side age in ticks; below zero is a baby, and each server update moves it one step
     * toward zero.
     */
    protected int age;
    /**
     * Synced flag that mirrors age < 0; registerData must define it before setAge can set it.
     */
    private static final EntityDataKey<Boolean> BABY_DATA_KEY = SynchedEntityData.defineId(AgeableMob.class, PacketCodecs.bool);

    public abstract AgeableMob getBreedOffspring(ServerWorld serverWorldIn, AgeableMob ageable);

    @Override
    public boolean isBaby()
    {
        return this.getAge() < 0;
    }

    protected AgeableMob(EntityType<? extends AgeableMob> entityTypeIn, WorldBase worldIn)
    {
        super(entityTypeIn, worldIn);
    }

    @Override
    public void updateLootingPickup()
    {
        super.updateLootingPickup();

        // The world is read from fields[26]. On the client only the love countdown runs, with one
        // heart every fourth tick, so 40 love ticks give 10 hearts.
        if (((WorldBase)this.fields[26]).isClientSide)
        {
            if (this.loveTicks > 0)
            {
                if (this.loveTicks % 4 == 0)
                {
                    ((WorldBase)this.fields[26]).addAlwaysVisibleParticle(CodecHolder.HEART, this.getRandomOffsetX(1.0D), this.getY() + 0.5D, this.getRandomOffsetZ(1.0D), 0.0D, 0.0D, 0.0D);
                }

                --this.loveTicks;
            }
        }
        else if (this.canAgeNow())
        {
            // Age moves one tick toward zero, so -24000 reaches adulthood after 24000 ageing
            // updates; an age of zero stays where it is.
            int i = this.getAge();

            if (i < 0)
            {
                ++i;
                this.setAge(i);
            }
            else if (i > 0)
            {
                --i;
                this.setAge(i);
            }
        }
    }

    @Override
    public Marker4 finalizeSpawn(WorldView levelIn, DifficultyInstance difficultyIn, SpawnType reason, Marker4 spawnDataIn, CompoundTag dataTag)
    {
        if (spawnDataIn == null)
        {
            // Without shared group data a new group is started that allows babies, at the default
            // 0.05 chance.
            spawnDataIn = new AgeableMob.GroupData(true);
        }

        AgeableMob.GroupData ageableEntity$groupdata = (AgeableMob.GroupData)spawnDataIn;

        // The first member of a group, with a spawned count of zero, never becomes a baby; later
        // members do with probability babyChance, drawn from the Random in fields[14].
        if (ageableEntity$groupdata.isBabyAllowed() && ageableEntity$groupdata.getSpawnedCount() > 0 && ((Random)this.fields[14]).nextFloat() <= ageableEntity$groupdata.getBabyChance())
        {
            this.setAge(-24000);
        }

        // Every member is counted, baby or not, so the next member in the group may roll.
        ageableEntity$groupdata.incrementSpawnedCount();
        return super.finalizeSpawn(levelIn, difficultyIn, reason, spawnDataIn, dataTag);
    }

    @Override
    public void writeExtraData(CompoundTag tag)
    {
        super.writeExtraData(tag);
        tag.putInt("Age", this.getAge());
        tag.putInt("ForcedAge", this.forcedAge);
    }

    protected void onAgeBoundaryCrossed()
    {
    }

    public void setAge(int age)
    {
        int i = this.age;
        this.age = age;

        // Only a change of sign touches the synced flag and the hook: -1 to 0 does, 5 to 3 does
        // not.
        if (i < 0 && age >= 0 || i >= 0 && age < 0)
        {
            ((SynchedEntityData)this.fields[9]).set(BABY_DATA_KEY, Boolean.valueOf(age < 0));
            this.onAgeBoundaryCrossed();
        }
    }

    @Override
    public void readExtraData(CompoundTag tag)
    {
        super.readExtraData(tag);
        // The loaded value goes through setAge so that the baby flag and the hook follow it.
        this.setAge(tag.getInt("Age"));
        this.forcedAge = tag.getInt("ForcedAge");
    }

    @Override
    public void onSpawnFinished(boolean baby)
    {
        this.setAge(baby ? -24000 : 0);
    }

    @Override
    protected void registerData()
    {
        // The flag is registered with default false, which matches a new mob's age of zero.
        super.registerData();
        ((SynchedEntityData)this.fields[9]).define(BABY_DATA_KEY, false);
    }

    public int getAge()
    {
        // The client only knows the synced baby flag, not the exact age
        if (((WorldBase)this.fields[26]).isClientSide)
        {
            return ((SynchedEntityData)this.fields[9]).get(BABY_DATA_KEY).booleanValue() ? -1 : 1;
        }
        else
        {
            return this.age;
        }
    }

    public void ageUp(int value, boolean forced)
    {
        int i = this.getAge();
        int previousAge = i;
        // value counts in units of 20 ticks, so an age of -100 with value 3 gives -40.
        i = i + value * 20;

        // Any result above zero becomes zero, so a positive age is reset; for example -30 with
        // value 3 gives 0.
        if (i > 0)
        {
            i = 0;
        }

        // j is the change actually applied after clamping (30 in the example above), and it is
        // what a forced call adds to forcedAge.
        int j = i - previousAge;
        this.setAge(i);

        if (forced)
        {
            this.forcedAge += j;

            if (this.loveTicks == 0)
            {
                this.loveTicks = 40;
            }
        }

        // Once the age reaches zero, the stored forced age replaces it.
        if (this.getAge() == 0)
        {
            this.setAge(this.forcedAge);
        }
    }

    public void ageUp(int value)
    {
        this.ageUp(value, false);
    }

    public boolean canFallInLove()
    {
        return false;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataKey<?> key)
    {
        if (BABY_DATA_KEY.equals(key))
        {
            // Dimensions are recomputed whenever the baby flag arrives.
            this.refreshDimensions();
        }

        super.onSyncedDataUpdated(key);
    }

    public static class GroupData implements Marker4
    {
        private final float babyChance;
        private int spawnedCount;
        private final boolean babyAllowed;

        /**
         * The first argument sets whether babies may be rolled at all; the chance defaults to
         * 0.05.
         */
        public GroupData(boolean rideable)
        {
            this(rideable, 0.05F);
        }

        private GroupData(boolean giveBaby, float babyChanceIn)
        {
            this.babyAllowed = giveBaby;
            this.babyChance = babyChanceIn;
        }

        public int getSpawnedCount()
        {
            return this.spawnedCount;
        }

        /**
         * Allows babies, with the given chance.
         */
        public GroupData(float babyChance)
        {
            this(true, babyChance);
        }

        public float getBabyChance()
        {
            return this.babyChance;
        }

        public boolean isBabyAllowed()
        {
            return this.babyAllowed;
        }

        public void incrementSpawnedCount()
        {
            ++this.spawnedCount;
        }
    }
}
