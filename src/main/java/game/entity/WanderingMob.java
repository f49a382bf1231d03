/*
 * Trader mob that cannot breed and is never despawned for distance. Instead, a server-side
 * countdown in despawnDelay discards it at zero, and the countdown pauses while a customer is
 * trading. DespawnDelay and WanderTarget are saved to and restored from NBT. An inner goal walks
 * toward wanderTarget in hops of up to 10 blocks and clears the target when it stops. Trades are
 * filled from the level-1 and level-2 trade tables.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Random;

public class WanderingMob extends AbstractTrader {
    /**
     * Active only while a wander target exists and the owner is farther from it than reach. When
     * the goal stops it clears the target, so it stays idle until setWanderTarget supplies a new
     * one.
     */
    class MoveToTargetGoal extends Goal2 {
        final double speed;
        final WanderingMob owner;
        final double reach;

        MoveToTargetGoal(WanderingMob mob, double reachDistance, double moveSpeed) {
            owner = mob;
            reach = reachDistance;
            speed = moveSpeed;
            setFlags(EnumSet.of(Goal2.Flag.MOVE));
        }

        /**
         * True when target is not within distance of the owner's block position.
         */
        private boolean isTooFar(BlockPos target, double distance) {
            return !target.withinDistance(owner.blockPosition(), distance);
        }

        @Override
        public boolean canUse() {
            BlockPos target = owner.getWanderTarget();
            return target != null && isTooFar(target, reach);
        }

        @Override
        public void stop() {
            owner.setWanderTarget(null);
            navigation.stop();
        }

        @Override
        public void tick() {
            BlockPos target = owner.getWanderTarget();
            // A new path is issued only after the previous one finishes.
            if (target != null && navigation.isDone()) {
                if (isTooFar(target, 10.0D)) {
                    // Distant targets are approached in steps of 10 blocks towards them
                    Vec3 step = new Vec3(target.getX() - owner.getX(), target.getY() - owner.getY(), target.getZ() - owner.getZ()).normalize().scale(10.0D).add(owner.getX(), owner.getY(), owner.getZ());
                    // Example: owner at (0,64,0) and target (30,64,40). The direction (0.6,0,0.8)
                    // scaled by 10 is (6,0,8), so the hop goes to (6,64,8).
                    navigation.moveTo(step.x, step.y, step.z, speed);
                } else {
                    navigation.moveTo(target.getX(), target.getY(), target.getZ(), speed);
                }
            }

        }
    }

    private int despawnDelay;
    private BlockPos wanderTarget;

    public WanderingMob(EntityType<? extends WanderingMob> type, WorldBase world) {
        super(type, world);
        Boolean value = true;
        fields[46] = value;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob partner) {
        // No offspring is ever produced.
        return null;
    }

    public int getDespawnDelay() {
        return despawnDelay;
    }

    @Override
    public SoundEvent getOwner2() {
        return SoundEvents.VILLAGER_YES;
    }

    @Override
    protected SoundEvent getDefaultPose() {
        return SoundEvents.WANDERING_TRADER_DRINK;
    }

    BlockPos getWanderTarget() {
        return wanderTarget;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.VILLAGER_HURT;
    }

    @Override
    protected SoundEvent getDrinkingSound(ItemStack stack) {
        return stack.getItem() == Items.MILK_BUCKET ? SoundEvents.WANDERING_TRADER_DRINK_MILK : SoundEvents.WANDERING_TRADER_DRINK_POTION;
    }

    @Override
    protected SoundEvent getLootTable() {
        return hasCustomer() ? SoundEvents.VILLAGER_AMBIENT_TRADING : SoundEvents.VILLAGER_AMBIENT;
    }

    @Override
    protected SoundEvent getTradeSound(boolean accepted) {
        return accepted ? SoundEvents.VILLAGER_YES : SoundEvents.VILLAGER_NO;
    }

    @Override
    protected void fillTrades() {
        VillagerTrades.Trade[] commonTrades = VillagerTrades.tradesByLevel.get(1);
        VillagerTrades.Trade[] rareTrades = VillagerTrades.tradesByLevel.get(2);
        // If either level table is missing, no trades are added at all.
        if (commonTrades != null && rareTrades != null) {
            RecipeList offers = getItems();
            addRandomTrades(offers, commonTrades, 5);
            // Adds one offer from the level-2 table, chosen by a uniform index in [0, length). A
            // null offer is skipped.
            MerchantOffer offer = rareTrades[((Random)fields[14]).nextInt(rareTrades.length)].createOffer(this, (Random)fields[14]);
            if (offer != null) {
                offers.add(offer);
            }
        }
    }

    @Override
    protected void initBehavior() {
        goalSelector.addGoal(0, new JumpGoal(this));
        goalSelector.addGoal(0, new ItemUseAction<>(this, ItemUtils.setPotion(new ItemStack(Items.POTION), Potions.INVISIBILITY), SoundEvents.WANDERING_TRADER_DISAPPEARED, trader -> ((WorldBase)fields[26]).canSleepThrough() && !trader.isAlive()));
        goalSelector.addGoal(0, new ItemUseAction<>(this, new ItemStack(Items.MILK_BUCKET), SoundEvents.WANDERING_TRADER_REAPPEARED, trader -> ((WorldBase)fields[26]).isLightLevelDim() && trader.isAlive()));
        goalSelector.addGoal(1, new MoveGoal(this));
        goalSelector.addGoal(1, new TargetGoal<>(this, Zombie.class, 8.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new TargetGoal<>(this, EvokerEntity.class, 12.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new TargetGoal<>(this, JohnnyMonsterEntity.class, 8.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new TargetGoal<>(this, Vex.class, 8.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new TargetGoal<>(this, ArmedMonster.class, 15.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new TargetGoal<>(this, SpellcastingIllager.class, 12.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new TargetGoal<>(this, Zoglin.class, 10.0F, 0.5D, 0.5D));
        goalSelector.addGoal(1, new MoveToWaterGoal(this, 0.5D));
        goalSelector.addGoal(1, new RetargetGoal(this));
        // Reach 2.0, so the walk toward the wander target continues until the trader is within 2
        // blocks of it.
        goalSelector.addGoal(2, new MoveToTargetGoal(this, 2.0D, 0.35D));
        goalSelector.addGoal(4, new StrollGoal(this, 0.35D));
        goalSelector.addGoal(8, new ChanceRandomTickable(this, 0.35D));
        goalSelector.addGoal(9, new LookAtEntityGoal(this, Animal.class, 3.0F, 1.0F));
        goalSelector.addGoal(10, new TargetNearbyGoal(this, LivingEntity4.class, 8.0F));
    }

    @Override
    public InteractionResult interactWith(Animal interactor, Hand hand) {
        // Trading needs a non-AIR item in the interactor's hand, trading allowed, no current
        // customer and an adult trader. Any other case falls back to the superclass.
        if (interactor.getItemInHand(hand).getItem() != Items.AIR && canTrade() && !hasCustomer() && !isBaby()) {
            if (hand == Hand.MAIN_HAND) {
                // Counted for the main hand only.
                interactor.awardStat(StatList.talkedToVillager);
            }

            // With no offers, no screen opens. The result depends only on the client or server
            // side.
            if (getItems().isEmpty()) {
                return InteractionResult.fromBoolean(((WorldBase)fields[26]).isClientSide);
            } else {
                // Only the server assigns the customer and opens the screen. Both sides return the
                // same side-based result.
                if (!((WorldBase)fields[26]).isClientSide) {
                    setTradingPlayer(interactor);
                    openTradingScreen(interactor, getDisplayName(), 1);
                }

                return InteractionResult.fromBoolean(((WorldBase)fields[26]).isClientSide);
            }
        } else {
            return super.interactWith(interactor, hand);
        }
    }

    @Override
    public boolean isDespawnAllowed(double distance) {
        // Distance never removes this mob. Only tickDespawn discards it.
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void readExtraData(CompoundTag tag) {
        super.readExtraData(tag);
        // A missing key leaves the current delay unchanged.
        if (tag.contains("DespawnDelay", 99)) {
            despawnDelay = tag.getInt("DespawnDelay");
        }

        if (tag.contains("WanderTarget")) {
            wanderTarget = NbtUtils.readBlockPos(tag.getCompound("WanderTarget"));
        }

        // A negative stored age is clamped to 0.
        setAge(Math.max(0, getAge()));
    }

    public void setDespawnDelay(int delay) {
        despawnDelay = delay;
    }

    @Override
    protected void addTrade(MerchantOffer offer) {
        // Only offers that reward experience spawn an orb, half a block above the trader's feet.
        if (offer.isRewardExp()) {
            // nextInt(4) yields 0 to 3, giving 3 to 6 experience.
            int xp = 3 + ((Random)fields[14]).nextInt(4);
            ((WorldBase)fields[26]).addFreshEntity(new ExperienceOrb((WorldBase)fields[26], getX(), getY() + 0.5D, getZ(), xp));
        }

    }

    @Override
    public void updateLootingPickup() {
        super.updateLootingPickup();
        // The countdown runs on the server only.
        if (!((WorldBase)fields[26]).isClientSide) {
            tickDespawn();
        }

    }

    public void setWanderTarget(BlockPos target) {
        wanderTarget = target;
    }

    private void tickDespawn() {
        // A delay of zero or less never counts down. Example: delay 2 drops to 1, then to 0, and
        // the mob is discarded.
        if (despawnDelay > 0 && !hasCustomer()) {
            --despawnDelay;
            if (despawnDelay == 0) {
                discard();
            }
        }

    }

    @Override
    public void writeExtraData(CompoundTag tag) {
        super.writeExtraData(tag);
        // DespawnDelay is always written. WanderTarget is written only when set, so a reload
        // leaves it null otherwise.
        tag.putInt("DespawnDelay", despawnDelay);
        if (wanderTarget != null) {
            tag.put("WanderTarget", NbtUtils.writeBlockPos(wanderTarget));
        }

    }
}
