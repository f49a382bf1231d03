/*
 * Rideable skeleton mount that can enter a trapped state, in which one goal is registered at
 * priority 1 and the mount removes itself once its trap timer passes 18000 updates. setTrapped
 * keeps the goal list in step with the flag, and the flag and timer are saved and restored with
 * the entity. Interaction sends the player through saddle, baby, tamed and held-item checks in
 * that order before falling back to transferRideState. The other overrides choose sounds, eye
 * height, mob type, jump strength, riding offset and speed.
 */
package game.entity;

public class TrapSkeleton extends AbstractTameableRideable {
    public TrapSkeleton(EntityType<? extends TrapSkeleton> type, WorldBase worldIn) {
        super(type, worldIn);
    }

    public static AttributeSupplier.AttributeBuilder startEating() {
        // Adds max health 15 and movement speed 0.2 on top of createAttributes6.
        return createAttributes6().add(Attributes.MAX_HEALTH, 15.0D).add(Attributes.MOVEMENT_SPEED, (double)0.2F);
    }

    @Override
    protected void addSwimGoal() {
    }

    public boolean isTrapped() {
        return this.trapped;
    }

    public void setTrapped(boolean trapped) {
        // Only a change of value touches the goal selector, so repeated calls with the same value
        // never add the goal twice.
        if (trapped != this.trapped) {
            this.trapped = trapped;

            if (trapped) {
                this.goalSelector.addGoal(1, this.trapEvent);
            } else {
                this.goalSelector.removeGoal(this.trapEvent);
            }
        }
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
    public void updateLootingPickup() {
        super.updateLootingPickup();

        // The post-increment compares first and adds after: from zero, removal happens on the
        // 18001st trapped update, when trapTime reads 18000.
        if (this.isTrapped() && this.trapTime++ >= 18000) {
            this.onRemove();
        }
    }

    @Override
    public void writeAdditional(CompoundTag compound) {
        super.writeAdditional(compound);
        compound.putBoolean("SkeletonTrap", this.isTrapped());
        compound.putInt("SkeletonTrapTime", this.trapTime);
    }

    @Override
    public void readAdditional(CompoundTag compound) {
        super.readAdditional(compound);
        // Going through setTrapped registers the goal on load; the timer is restored after it.
        this.setTrapped(compound.getBoolean("SkeletonTrap"));
        this.trapTime = compound.getInt("SkeletonTrapTime");
    }

    @Override
    protected void playStandSound() {
        // In water a splash plays in place of the inherited sound.
        if (this.isInWater()) {
            this.playSound(SoundEvents.WATER_SPLASH, 0.4F, 1.0F);
        } else {
            super.playStandSound();
        }
    }

    @Override
    public InteractionResult interactWith(Animal player, Hand hand) {
        ItemStack itemstack = player.getItemInHand(hand);

        // Checks run in order: not saddled passes, a baby defers to super, canSaddle opens the
        // inventory, tamed defers to super, then held-item handling; anything not accepted falls
        // through to transferRideState.
        if (!this.isSaddled()) {
            return InteractionResult.PASS;
        } else if (this.isBaby()) {
            return super.interactWith(player, hand);
        } else if (player.canSaddle()) {
            this.tryOpenInventoryFor(player);
            // fromBoolean with isClientSide gives a different result on the client and the server.
            return InteractionResult.fromBoolean(((WorldBase) this.state[26]).isClientSide);
        } else if (this.isTamed()) {
            return super.interactWith(player, hand);
        } else if (!itemstack.isEmpty3()) {
            // A saddle opens the inventory only when isReady is false; otherwise the item's own
            // use runs, and an accepted result ends the interaction.
            if (itemstack.getItem() == Items.SADDLE && !this.isReady()) {
                this.tryOpenInventoryFor(player);
                return InteractionResult.fromBoolean(((WorldBase) this.state[26]).isClientSide);
            } else {
                InteractionResult result = itemstack.use(player, this, hand);

                if (result.isAccepted()) {
                    return result;
                }
            }
        }

        this.transferRideState(player);
        return InteractionResult.fromBoolean(((WorldBase) this.state[26]).isClientSide);
    }

    @Override
    protected SoundEvent getDeathSound() {
        super.getDeathSound();
        return SoundEvents.SKELETON_DEATH;
    }

    @Override
    protected ResourceHolder getSkeletonSound() {
        // With the slot 72 flag set, untamed gives AMBIENT; tamed raises attackCounter each call,
        // with values up to 5 giving AMBIENT, multiples of 3 above 5 (6, 9, 12) giving RATTLE, and
        // the rest falling through to AMBIENT_DEFAULT.
        if ((boolean) this.state[72]) {
            if (!this.isTamed()) {
                return SoundEvents.AMBIENT;
            }

            ++this.attackCounter;

            if (this.attackCounter > 5 && this.attackCounter % 3 == 0) {
                return SoundEvents.RATTLE;
            }

            if (this.attackCounter <= 5) {
                return SoundEvents.AMBIENT;
            }
        }

        return SoundEvents.AMBIENT_DEFAULT;
    }

    @Override
    protected SoundEvent getLootTable() {
        super.getLootTable();
        return this.isInFluid(FluidTags.WATER) ? SoundEvents.SPLASH : SoundEvents.STEP;
    }

    @Override
    protected SoundEvent onHurtStand(DamageSource damageSourceIn) {
        super.onHurtStand(damageSourceIn);
        return SoundEvents.HURT;
    }

    @Override
    protected float getStandingEyeHeight() {
        return 0.96F;
    }

    @Override
    public Mode getMobType() {
        return Mode.FALLBACK;
    }

    @Override
    public boolean canBeLeashed3() {
        return true;
    }

    @Override
    protected void resetCooldownTimer() {
        // Rolls a new base jump strength from randomSpeed.
        this.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(this.randomSpeed());
    }

    @Override
    public double getMyRidingOffset() {
        // Sits 0.1875 lower than the inherited riding offset.
        return super.getMyRidingOffset() - 0.1875D;
    }

    @Override
    protected void setMoveSpeed2(float speed) {
        // With the slot 72 flag set the speed is fixed at 0.3; otherwise it is speed*25 capped at
        // 0.1, e.g. 0.002 gives 0.05 and 0.01 gives 0.1.
        if ((boolean) this.state[72]) {
            super.setMoveSpeed2(0.3F);
        } else {
            super.setMoveSpeed2(Math.min(0.1F, speed * 25.0F));
        }
    }

    @Override
    public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob otherParent) {
        // The offspring is always a SKELETON_HORSE, whatever the other parent is.
        return EntityType.SKELETON_HORSE.create2(world);
    }

    /**
     * Counts trapped updates; saved as SkeletonTrapTime.
     */
    private int trapTime;
    private boolean trapped;
    /**
     * One shared goal instance, so removeGoal removes the same object that addGoal registered.
     */
    private final EnchantedSpawnEffect trapEvent = new EnchantedSpawnEffect(this);
}
