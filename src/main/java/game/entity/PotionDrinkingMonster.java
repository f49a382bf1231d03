/*
 * A raid mob that drinks potions on itself and throws splash potions at targets. Each server tick,
 * updateLootingPickup ties the player-target goal to the hostile goal's cooldown, finishes or
 * starts a drink, and rarely emits status 15, which handleEntityEvent turns into particles. The
 * drinking state lives in the synced DRINKING_FLAG entry registered in registerData and read by
 * isDrinking. update, the ranged attack, does nothing while that flag is set. initBehavior must
 * run before the first tick, because updateLootingPickup uses both goals it creates.
 */
package game.entity;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class PotionDrinkingMonster
extends Raider
implements EntityAction {
    private static final EntityDataKey<Boolean> DRINKING_FLAG = SynchedEntityData.createKey(PotionDrinkingMonster.class, PacketCodecs.bool);
    private static final UUID DRINKING_SPEED_PENALTY_ID = UUID.fromString("5CD17E52-A79A-43D3-A529-90FDE04B181E");
    /**
     * Applied while drinking and removed when the drink ends; added to the 0.25 base speed from
     * createAttributes5, it gives 0.
     */
    private static final AttributeModifier drinkingSpeedPenalty = new AttributeModifier(DRINKING_SPEED_PENALTY_ID, "Drinking speed penalty", -0.25, AttributeModifier.Operation.ADDITION);
    private CooldownTargetGoal<Raider> hostileTargetGoal;
    private ToggleableTrigger<Animal> playerTargetGoal;
    /**
     * Ticks left in the current drink, set from the held stack's getEnchantmentValue when a drink
     * starts.
     */
    private int potionCooldown;

    @Override
    protected ResourceHolder getAmbientSound() {
        return SoundEvents.MONSTER_AMBIENT;
    }

    /**
     * All logic is skipped on the client side or when dead, but the superclass method always runs
     * afterwards.
     */
    @Override
    public void updateLootingPickup() {
        if (!((WorldBase)this.fields[26]).isClientSide && this.isAlive()) {
            // The player goal is enabled only once the hostile goal's cooldown has reached 0 or
            // below.
            this.hostileTargetGoal.decrementCooldown();
            if (this.hostileTargetGoal.getCooldown() > 0) {
                this.playerTargetGoal.setEnabled(false);
            } else {
                this.playerTargetGoal.setEnabled(true);
            }
            if (this.isDrinking()) {
                // Post-decrement means a cooldown of 3 is checked as 3, 2, 1 and 0, so the drink
                // ends on the fourth tick.
                if (this.potionCooldown-- <= 0) {
                    this.setDrinking(false);
                    // The hand is emptied before effects apply, and each effect is added as a new
                    // copy; a null effect list adds nothing.
                    ItemStack stack = this.getMainHandStack();
                    this.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);
                    if (stack.getItem() == Items.POTION) {
                        List<MobEffectInstance> effects = ItemUtils.getEffects(stack);
                        if (effects != null) {
                            for (MobEffectInstance effect : effects) {
                                this.addEffect(new MobEffectInstance(effect));
                            }
                        }
                    }
                    this.getAttribute(Attributes.MOVEMENT_SPEED).detachModifier(drinkingSpeedPenalty);
                }
            } else {
                ComponentList potion = null;
                // Candidates are tried in order, each with a fresh random draw, and the first
                // match wins. Water breathing has a 15% chance in water without that effect. The
                // fire branch reduces to a 15% draw while on fire or last hurt by fire, without
                // fire resistance. Healing has a 5% chance below max health, and swiftness a 50%
                // chance when the owner is more than 11 away (squared distance 121) and speed is
                // absent.
                if (((Random)this.fields[14]).nextFloat() < 0.15f && this.isInFluid(FluidTags.WATER) && !this.hasEffect(MobEffects.WATER_BREATHING)) {
                    potion = Potions.WATER_BREATHING;
                } else if (!(!(((Random)this.fields[14]).nextFloat() < 0.15f) || !this.isOnFire() && (this.getLastDamageSource() == null || !this.getLastDamageSource().isFire()) || this.hasEffect(MobEffects.FIRE_RESISTANCE))) {
                    potion = Potions.FIRE_RESISTANCE;
                } else if (((Random)this.fields[14]).nextFloat() < 0.05f && this.getHealth() < this.getMaxHealth()) {
                    potion = Potions.HEALING;
                } else if (((Random)this.fields[14]).nextFloat() < 0.5f && this.getOwner() != null && !this.hasEffect(MobEffects.SPEED) && this.getOwner().squaredDistanceTo(this) > 121.0) {
                    potion = Potions.SWIFTNESS;
                }
                if (potion != null) {
                    this.setEquipment(EquipmentSlot2.MAINHAND, ItemUtils.setPotion(new ItemStack(Items.POTION), potion));
                    this.potionCooldown = this.getMainHandStack().getEnchantmentValue();
                    this.setDrinking(true);
                    if (!this.isSilent()) {
                        ((WorldBase)this.fields[26]).playSound((Animal)null, this.getX(), this.getY(), this.getZ(), SoundEvents.MONSTER_DRINK, this.getSoundCategory(), 1.0f, 0.8f + ((Random)this.fields[14]).nextFloat() * 0.4f);
                    }
                    AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
                    // Detaching first removes any copy left from an earlier drink before the
                    // modifier is applied again.
                    speed.detachModifier(drinkingSpeedPenalty);
                    speed.applyModifier(drinkingSpeedPenalty);
                }
            }
            // A 0.075% chance per tick of sending status 15.
            if (((Random)this.fields[14]).nextFloat() < 7.5E-4f) {
                ((WorldBase)this.fields[26]).onEntityStatus(this, (byte)15);
            }
        }
        super.updateLootingPickup();
    }

    @Override
    public ResourceHolder getCelebrateSound() {
        return SoundEvents.MONSTER_LOOT_ALT;
    }

    /**
     * Self-caused damage becomes 0. Scaled damage keeps 15%, so 10 becomes 1.5.
     */
    @Override
    protected float getAdjustedDamage(DamageSource source, float f) {
        float g = super.getAdjustedDamage(source, f);
        if (source.getEntity() == this) {
            g = 0.0f;
        }
        if (source.isScaled()) {
            g = (float)((double)g * 0.15);
        }
        return g;
    }

    @Override
    protected float getEyeHeightForPose(Pose pose, EntityDimensions dimensions) {
        return 1.62f;
    }

    @Override
    protected void registerData() {
        super.registerData();
        this.getDataTracker().define(DRINKING_FLAG, false);
    }

    @Override
    public void handleEntityEvent(byte b) {
        if (b == 15) {
            // The loop bound calls nextInt(35) + 10 anew on each pass, so the loop ends at the
            // first index that reaches a fresh draw between 10 and 44. Particles spread by a
            // Gaussian of 0.13 around a point 0.5 above the bounding box top.
            for (int i = 0; i < ((Random)this.fields[14]).nextInt(35) + 10; ++i) {
                ((WorldBase)this.fields[26]).addParticle(CodecHolder.EFFECT_PARTICLE, this.getX() + ((Random)this.fields[14]).nextGaussian() * (double)0.13f, this.getBoundingBox().maxY + 0.5 + ((Random)this.fields[14]).nextGaussian() * (double)0.13f, this.getZ() + ((Random)this.fields[14]).nextGaussian() * (double)0.13f, 0.0, 0.0, 0.0);
            }
        } else {
            super.handleEntityEvent(b);
        }
    }

    @Override
    public boolean canBecomePatrolLeader() {
        return false;
    }

    /**
     * Aims one velocity step ahead of the target horizontally, at eye height less 1.1, and raises
     * the aim by 0.2 of the horizontal distance (2 more at distance 10). Raider targets get
     * healing at 4 health or less, otherwise regeneration, and the patrol leader is cleared. Other
     * targets get slowness from 8 away, poison at 8 health or more, or weakness at 25% within 3,
     * each only if that effect is absent; harming is used if none of these match.
     */
    @Override
    public void update(Entity2 target, float f) {
        if (this.isDrinking()) {
            return;
        }
        Vec3 velocity = target.getVelocity();
        double d = target.getX() + velocity.x - this.getX();
        double e = target.getEyeY() - (double)1.1f - this.getY();
        double g = target.getZ() + velocity.z - this.getZ();
        float h = MathHelper.sqrtDouble(d * d + g * g);
        ComponentList potion = Potions.HARMING;
        if (target instanceof Raider) {
            potion = target.getHealth() <= 4.0f ? Potions.HEALING : Potions.REGENERATION;
            this.setPatrolLeader((Entity2)null);
        } else if (h >= 8.0f && !target.hasEffect(MobEffects.SLOWNESS)) {
            potion = Potions.SLOWNESS;
        } else if (target.getHealth() >= 8.0f && !target.hasEffect(MobEffects.POISON)) {
            potion = Potions.POISON;
        } else if (h <= 3.0f && !target.hasEffect(MobEffects.WEAKNESS) && ((Random)this.fields[14]).nextFloat() < 0.25f) {
            potion = Potions.WEAKNESS;
        }
        SplashPotionEntity splash = new SplashPotionEntity((WorldBase)this.fields[26], this);
        splash.setItem(ItemUtils.setPotion(new ItemStack(Items.SPLASH_POTION), potion));
        // Adds 20 to the Float stored in slot 68 of the splash entity's fields before it is shot.
        Float adjusted = (Float)splash.fields[68] - -20.0f;
        splash.fields[68] = adjusted;
        splash.shoot(d, e + (double)(h * 0.2f), g, 0.75f, 8.0f);
        if (!this.isSilent()) {
            ((WorldBase)this.fields[26]).playSound((Animal)null, this.getX(), this.getY(), this.getZ(), SoundEvents.MONSTER_THROW, this.getSoundCategory(), 1.0f, 0.8f + ((Random)this.fields[14]).nextFloat() * 0.4f);
        }
        ((WorldBase)this.fields[26]).spawnEntity(splash);
    }

    /**
     * Empty, so raid buffs change nothing for this mob.
     */
    @Override
    public void applyRaidBuffs(int n, boolean flag) {
    }

    @Override
    protected SoundEvent getLootTable() {
        return SoundEvents.MONSTER_LOOT;
    }

    @Override
    protected ResourceHolder getHurtSound(DamageSource source) {
        return SoundEvents.MONSTER_HURT;
    }

    /**
     * Starts from the shared mob attributes and sets 26 max health and 0.25 movement speed.
     */
    public static AttributeSupplier.AttributeBuilder createAttributes5() {
        return AbstractHostileMob.createMobAttributes().add(Attributes.MAX_HEALTH, 26.0).add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    public boolean isDrinking() {
        return this.getDataTracker().get(DRINKING_FLAG);
    }

    public PotionDrinkingMonster(EntityType<? extends PotionDrinkingMonster> type, WorldBase level) {
        super(type, level);
    }

    @Override
    protected void initBehavior() {
        super.initBehavior();
        // The hostile goal accepts non-null targets only while a raid is active, and never
        // entities of type WITCH; the player goal gets a null predicate. Both go into
        // targetSelector at priorities 2 and 3, after HurtByGoal.
        this.hostileTargetGoal = new CooldownTargetGoal<Raider>(this, Raider.class, true, livingEntity -> livingEntity != null && this.isRaidActive() && livingEntity.getType() != EntityType.WITCH);
        this.playerTargetGoal = new ToggleableTrigger<Animal>(this, Animal.class, 10, true, false, (Predicate)null);
        this.goalSelector.addGoal(1, new JumpGoal(this));
        this.goalSelector.addGoal(2, new RangedBowAttackGoal(this, 1.0, 60, 10.0f));
        this.goalSelector.addGoal(2, new ChanceRandomTickable(this, 1.0));
        this.goalSelector.addGoal(3, new TargetNearbyGoal(this, Animal.class, 8.0f));
        this.goalSelector.addGoal(3, new RandomWanderGoal(this));
        this.targetSelector.addGoal(1, new HurtByGoal(this, Raider.class));
        this.targetSelector.addGoal(2, this.hostileTargetGoal);
        this.targetSelector.addGoal(3, this.playerTargetGoal);
    }

    public void setDrinking(boolean flag) {
        this.getDataTracker().set(DRINKING_FLAG, flag);
    }
}
