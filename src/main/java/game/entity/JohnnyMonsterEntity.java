/*
 * A raider mob that fights with an iron axe and keeps one extra flag, johnnyNamed. The flag is set
 * when the mob is named exactly "Johnny", is saved and loaded through the extra data tag, and is
 * required by TargetPlayerGoal. On each server AI step, when AI is on and FireRegistry lists the
 * mob, the FireAttribute body control is switched on or off by whether it is raining at the mob's
 * position; finalizeSpawn switches it on. Outside a raid the axe is handed out at spawn; inside
 * one, applyRaidBuffs gives it instead, sometimes with Sharpness.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class JohnnyMonsterEntity extends ArmedRaider
{
    /**
     * Renaming the mob to something else never clears this flag. Only readExtraData can set it
     * back to false.
     */
    boolean johnnyNamed;

    @Override
    public void readExtraData(CompoundTag tag)
    {
        super.readExtraData(tag);

        // The key is read only when contains accepts it with type 99; otherwise the field keeps
        // its current value. This pairs with writeExtraData, which leaves the key out when the
        // flag is false.
        if(tag.contains("Johnny", 99))
        {
            this.johnnyNamed = tag.getBoolean("Johnny");
        }
    }

    @Override
    public boolean isAlliedTo(Entity other)
    {
        if(super.isAlliedTo(other))
        {
            return true;
        }
        else if(other instanceof Entity2 && ((Entity2)other).getMode() == Mode.SECONDARY)
        {
            return this.getTeam() == null && other.getTeam() == null;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void customServerAiStep()
    {
        // The body control is cast to FireAttribute only when AI is on and FireRegistry lists this
        // mob.
        if(!this.isNoAi() && FireRegistry.isRegistered(this))
        {
            // Slot 26 of fieldTable is read as the world and cast to ServerWorld. Rain at the
            // block position sets the flag on every call.
            boolean flag = ((ServerWorld)(WorldBase)this.fieldTable[26]).isRainingAt(this.getBlockPosition());
            ((FireAttribute)this.getBodyControl()).setEnabled(flag);
        }

        super.customServerAiStep();
    }

    @Override
    public ArmedRaider.ArmPose getArmPose()
    {
        if(this.isAggressive())
        {
            return ArmedRaider.ArmPose.ATTACKING;
        }
        else
        {
            // Aggression wins over raid state: the mob celebrates only when it is not aggressive
            // and hasRaid is true.
            return this.hasRaid() ? ArmedRaider.ArmPose.CELEBRATING : ArmedRaider.ArmPose.CROSSED;
        }
    }

    @Override
    public void setCustomName(TextComponent name)
    {
        super.setCustomName(name);

        // Only the exact, case-sensitive string "Johnny" sets the flag. A null name or any other
        // name leaves it as it was.
        if(!this.johnnyNamed && name != null && name.getString().equals("Johnny"))
        {
            this.johnnyNamed = true;
        }
    }

    @Override
    protected void initBehavior()
    {
        super.initBehavior();
        // goalSelector and targetSelector keep separate lists, so the same priority numbers appear
        // in both. Within targetSelector, two goals share priority 3.
        this.goalSelector.addGoal(0, new JumpGoal(this));
        this.goalSelector.addGoal(1, new WanderGoal(this));
        this.goalSelector.addGoal(2, new ArmedRaider.RaiderGoal(this));
        this.goalSelector.addGoal(3, new Raider.RaidLookGoal(this, 10.0F));
        this.goalSelector.addGoal(4, new ChargeGoal(this));
        this.targetSelector.addGoal(1, (new HurtByGoal(this, Raider.class)).setAlertOthers());
        this.targetSelector.addGoal(2, new TargetNearestGoal<>(this, Animal.class, true));
        this.targetSelector.addGoal(3, new TargetNearestGoal<>(this, AbstractTrader.class, true));
        this.targetSelector.addGoal(3, new TargetNearestGoal<>(this, GolemEntity.class, true));
        // Only usable while johnnyNamed is set; see TargetPlayerGoal.canUse.
        this.targetSelector.addGoal(4, new TargetPlayerGoal(this));
        this.goalSelector.addGoal(8, new StrollGoal(this, 0.6D));
        this.goalSelector.addGoal(9, new TargetNearbyGoal(this, Animal.class, 3.0F, 1.0F));
        this.goalSelector.addGoal(10, new TargetNearbyGoal(this, LivingEntity4.class, 8.0F));
    }

    public JohnnyMonsterEntity(EntityType<? extends JohnnyMonsterEntity> type, WorldBase level)
    {
        super(type, level);
    }

    public static AttributeSupplier.AttributeBuilder createAttributes()
    {
        // Starts from the defaults of createAttributes3 and overrides speed, follow range (12),
        // health (24) and attack damage (5). The 0.35F speed, widened to double, is not exactly
        // 0.35.
        return AbstractHostileMob.createAttributes3().add(Attributes.MOVEMENT_SPEED, (double)0.35F).add(Attributes.FOLLOW_RANGE, 12.0D).add(Attributes.MAX_HEALTH, 24.0D).add(Attributes.ATTACK_DAMAGE, 5.0D);
    }

    @Override
    protected ResourceHolder getHurtSound(DamageSource source)
    {
        return SoundEvents.JOHNNY_MONSTER_HURT;
    }

    @Override
    protected ResourceHolder getAmbientSound()
    {
        return SoundEvents.JOHNNY_MONSTER_AMBIENT;
    }

    @Override
    public void writeExtraData(CompoundTag tag)
    {
        super.writeExtraData(tag);

        // The key is written only when the flag is true. A false flag leaves no entry, so
        // readExtraData keeps the field's default of false.
        if(this.johnnyNamed)
        {
            tag.putBoolean("Johnny", true);
        }
    }

    @Override
    protected ResourceHolder getDeathSound()
    {
        return SoundEvents.JOHNNY_MONSTER_DEATH;
    }

    @Override
    public void applyRaidBuffs(int wave, boolean bonus)
    {
        ItemStack itemstack = new ItemStack(Items.IRON_AXE);
        AbilityState raid = this.getRaid();
        // Sharpness level is 1 by default and 2 once the wave is above the raid's NORMAL
        // threshold. For example, with a threshold of 3, wave 3 gives 1 and wave 4 gives 2.
        int i = 1;

        if(wave > raid.getWaveThreshold(Difficulty.NORMAL))
        {
            i = 2;
        }

        // Slot 14 of fieldTable is used as the mob's Random. nextFloat lies in [0, 1), so a bonus
        // chance of 1 always passes and a chance of 0 passes only on a roll of exactly 0.0.
        boolean flag = ((Random)this.fieldTable[14]).nextFloat() <= raid.getBonusChance();

        if(flag)
        {
            // Without a passing roll, the axe stays unenchanted.
            Map map = Maps.newHashMap();
            map.put(Enchantments.SHARPNESS, i);
            EnchantmentHelper.setEnchantments(map, itemstack);
        }

        this.setEquipment(EquipmentSlot2.MAINHAND, itemstack);
    }

    @Override
    protected void populateDefaultEquipment(DifficultyInstance difficulty)
    {
        // Raid members get their axe from applyRaidBuffs, so only mobs outside a raid are equipped
        // here.
        if(this.getRaid() == null)
        {
            this.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(Items.IRON_AXE));
        }
    }

    @Override
    public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType reason, Marker4 spawnDataIn, CompoundTag nbt)
    {
        Marker4 spawnData = super.finalizeSpawn(level, difficulty, reason, spawnDataIn, nbt);
        ((FireAttribute)this.getBodyControl()).setEnabled(true);
        // Equipment is set before enchantFromDifficulty runs, so that call sees the axe in hand.
        this.populateDefaultEquipment(difficulty);
        this.enchantFromDifficulty(difficulty);
        return spawnData;
    }

    @Override
    public ResourceHolder getCelebrateSound()
    {
        return SoundEvents.JOHNNY_MONSTER_CELEBRATE;
    }

    static class TargetPlayerGoal extends TargetNearestGoal<Entity2>
    {
        public TargetPlayerGoal(JohnnyMonsterEntity johny)
        {
            super(johny, Entity2.class, 0, true, true, Entity2::isTargetable);
        }

        @Override
        public boolean canUse()
        {
            // johnnyNamed is checked first, so the target search in super runs only for a named
            // mob.
            return ((JohnnyMonsterEntity)this.mob).johnnyNamed && super.canUse();
        }

        @Override
        public void start()
        {
            super.start();
            this.mob.setNoActionTime(0);
        }
    }

    static class WanderGoal extends DifficultyGoal
    {
        public WanderGoal(LivingEntity4 mob)
        {
            super(mob, 6, normalOrHardPredicate);
            this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
        }

        @Override
        public boolean canUse()
        {
            JohnnyMonsterEntity johny = (JohnnyMonsterEntity)this.mob;
            // Requires an active raid, then a 1-in-10 roll, then super. Thanks to this order, no
            // random number is drawn when there is no raid.
            return johny.hasActiveRaid() && ((Random)johny.fieldTable[14]).nextInt(10) == 0 && super.canUse();
        }

        @Override
        public boolean canContinueToUse()
        {
            // Once the goal is running, only the raid check is repeated; no new roll is made.
            return ((JohnnyMonsterEntity)this.mob).hasActiveRaid() && super.canContinueToUse();
        }

        @Override
        public void start()
        {
            super.start();
            this.mob.setNoActionTime(0);
        }
    }

    /**
     * Accepts NORMAL and HARD only. WanderGoal passes it to the DifficultyGoal constructor.
     */
    static final Predicate<Difficulty> normalOrHardPredicate = (difficulty) ->
    {
        return difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD;
    };

    class ChargeGoal extends MeleeAttackGoal
    {
        public ChargeGoal(JohnnyMonsterEntity johny)
        {
            super(johny, 1.0D, false);
        }

        @Override
        protected double getAttackReachSq(Entity2 entity)
        {
            if(this.mob.getVehicle() instanceof RoaringMonster)
            {
                // With a mount 2.0 wide, f = 1.9 and the squared reach is 3.8² = 14.44 plus the
                // width of entity.
                float f = this.mob.getVehicle().getBbWidth() - 0.1F;
                return (double)(f * 2.0F * f * 2.0F + entity.getBbWidth());
            }
            else
            {
                // Unmounted, or riding anything other than a RoaringMonster, the mob uses the
                // reach of MeleeAttackGoal.
                return super.getAttackReachSq(entity);
            }
        }
    }
}
