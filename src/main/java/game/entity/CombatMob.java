/*
 * Defines a breedable, rideable animal whose saddled state and boost timing live in a Saddle
 * helper backed by two synced data entries. registerData defines those entries, the constructor
 * builds the helper over them, and writeExtraData/readExtraData route the helper's state through
 * the saved tag. Riding runs through interactWith (mounting a player on a saddled mob),
 * isRideableLike (carrot on a stick in the first passenger's hand) and pushAlong (handing travel
 * to travelWithSaddle). A lightning strike outside peaceful difficulty replaces the mob with a
 * sword-holding zombified piglin that inherits its position, flags and saddle.
 */
package game.entity;

import java.util.Iterator;

public class CombatMob extends BreedableAnimal implements Tickable, Rideable {
    /**
     * Field initializers and the static block run in textual order, so this boolean key is defined
     * before ticksKey.
     */
    private static final EntityDataKey<Boolean> angryDataKey = SynchedEntityData.defineId(CombatMob.class, PacketCodecs.bool);
    /**
     * Carrot, potato and beetroot: used both as breeding items and as the lure of the second tempt
     * goal.
     */
    private static final Ingredient repairItems;
    private static final EntityDataKey<Integer> ticksKey;
    private final Saddle aiHelper;

    @Override
    public void onTick(final Context context) {
        // Saddling happens unconditionally; a null context only skips the sound.
        this.aiHelper.setSaddled(true);
        if (context != null) {
            ((WorldBase)this.fields[26]).playSoundForEntity((Animal)null, this, SoundEvents.PIG_SADDLE, context, 0.5f, 1.0f);
        }
    }
    
    public CombatMob(final EntityType<? extends CombatMob> entityType, final WorldBase level) {
        super(entityType, level);
        // The helper works on the same synced data store in which registerData defines both keys.
        this.aiHelper = new Saddle((SynchedEntityData)this.fields[9], CombatMob.ticksKey, CombatMob.angryDataKey);
    }
    
    @Override
    protected void playStepSound(final BlockPos blockPos, final BlockState blockState) {
        this.playSound(SoundEvents.PIG_STEP, 0.15f, 1.0f);
    }
    
    @Override
    public void setDeltaMovement(final Vec3 deltaMovement) {
        super.pushAlong(deltaMovement);
    }
    
    @Override
    public void performAttack(final ServerWorld level, final LightningEntity lightningBolt) {
        // On peaceful difficulty the strike falls through to the parent instead of converting the
        // mob.
        if (level.getDifficulty() != Difficulty.PEACEFUL) {
            final SpeedBoostZombie zombifiedPiglinEntity = EntityType.ZOMBIFIED_PIGLIN.create2(level);
            zombifiedPiglinEntity.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
            // The new mob takes this one's coordinates and the two rotation values held in
            // fields[69] and fields[68].
            zombifiedPiglinEntity.moveTo(this.getX(), this.getY(), this.getZ(), (Float)this.fields[69], (Float)this.fields[68]);
            zombifiedPiglinEntity.setNoAI(this.isNoAi());
            zombifiedPiglinEntity.onSpawnFinished(this.isBaby());
            // Saddle item and boost time carry over only when saddled; an unsaddled mob yields a
            // piglin without them.
            if (this.isSaddled()) {
                zombifiedPiglinEntity.setSaddleItem(this.getSaddleItem());
                zombifiedPiglinEntity.setBoostTime(this.getBoostTime());
            }
            // The replacement is persisted and added to the world before this mob is discarded, so
            // the swap completes in one call.
            zombifiedPiglinEntity.setPersistent();
            level.addEntity(zombifiedPiglinEntity);
            this.discard();
        }
        else {
            super.performAttack(level, lightningBolt);
        }
    }
    
    @Override
    protected void aiStep() {
        super.aiStep();
        if (this.isReady()) {
            this.spawnAtLocation(Items.SADDLE);
        }
    }
    
    @Override
    protected void registerData() {
        super.registerData();
        ((SynchedEntityData)this.fields[9]).define(CombatMob.angryDataKey, false);
        ((SynchedEntityData)this.fields[9]).define(CombatMob.ticksKey, 0);
    }
    
    @Override
    public void onSyncedDataUpdated(final EntityDataKey<?> dataParameter) {
        // Only the client reacts to ticksKey changes, letting the helper restore its timing from
        // the synced value; every update still reaches the parent.
        if (CombatMob.ticksKey.equals(dataParameter) && ((WorldBase)this.fields[26]).isClientSide) {
            this.aiHelper.restore();
        }
        super.onSyncedDataUpdated(dataParameter);
    }
    
    @Override
    public void writeExtraData(final CompoundTag compoundTag) {
        super.writeExtraData(compoundTag);
        // The helper's state follows the parent's fields in the same tag; readExtraData reads it
        // back in the same order.
        this.aiHelper.save(compoundTag);
    }
    
    @Override
    public boolean isRideableLike() {
        // A missing passenger (null from getFirstPassenger) or one that is not an Animal yields
        // false.
        if (!(this.getFirstPassenger() instanceof Animal playerEntity)) {
            return false;
        }
        return playerEntity.getMainHandItem().getItem() == Items.CARROT_ON_A_STICK || playerEntity.getOffhandItem().getItem() == Items.CARROT_ON_A_STICK;
    }
    
    @Override
    public boolean isBreedingItem(final ItemStack itemStack) {
        return CombatMob.repairItems.test(itemStack);
    }
    
    @Override
    protected SoundEvent getLootTable() {
        return SoundEvents.PIG_DEATH;
    }
    
    @Override
    public float getMovementSpeed() {
        // With the 0.25 base speed from getAttackRange this gives 0.25 × 0.225 = 0.05625.
        return (float)this.getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.225f;
    }
    
    @Override
    public Entity getFirstPassenger() {
        return this.getPassengers().isEmpty() ? null : this.getPassengers().get(0);
    }
    
    @Override
    public void readExtraData(final CompoundTag compoundTag) {
        super.readExtraData(compoundTag);
        this.aiHelper.load(compoundTag);
    }
    
    @Override
    protected void initBehavior() {
        // Both tempt goals share priority 4, one for carrot on a stick and one for the repairItems
        // foods.
        this.goalSelector.addGoal(0, new JumpGoal(this));
        this.goalSelector.addGoal(1, new MoveToWaterGoal(this, 1.25));
        this.goalSelector.addGoal(3, new FollowTargetGoal(this, 1.0));
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.2, Ingredient.of(Items.CARROT_ON_A_STICK), false));
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.2, false, CombatMob.repairItems));
        this.goalSelector.addGoal(5, new AttackNearestGoal(this, 1.1));
        this.goalSelector.addGoal(6, new ChanceRandomTickable(this, 1.0));
        this.goalSelector.addGoal(7, new TargetNearbyGoal(this, Animal.class, 6.0f));
        this.goalSelector.addGoal(8, new RandomWanderGoal(this));
    }
    
    @Override
    public boolean isActive() {
        return this.isAlive() && !this.isBaby();
    }
    
    @Override
    public InteractionResult interactWith(final Animal player, final Hand interactionHand) {
        // Mounting needs a non-breeding item in hand, a saddled and non-disabled mob and a
        // non-spectator player; feeding a saddled mob still goes to the parent.
        if (!this.isBreedingItem(player.getItemInHand(interactionHand)) && this.isReady() && !this.isDisabled() && !player.isSpectator()) {
            if (!((WorldBase)this.fields[26]).isClientSide) {
                player.startRiding(this);
            }
            // Only the server starts the ride, and the returned result is built from the
            // client-side flag, so it differs between the two sides.
            return InteractionResult.fromBoolean(((WorldBase)this.fields[26]).isClientSide);
        }
        final InteractionResult result = super.interactWith(player, interactionHand);
        // If the parent declined, a held saddle is used on this mob; any other item passes.
        if (!result.isAccepted()) {
            final ItemStack stack = player.getItemInHand(interactionHand);
            return (stack.getItem() == Items.SADDLE) ? stack.use(player, this, interactionHand) : InteractionResult.PASS;
        }
        return result;
    }
    
    @Override
    public boolean isReady() {
        return this.aiHelper.isSaddled();
    }

    /** The saddle that the mob wears. */
    public ItemStack getSaddleItem() {
        return new ItemStack(Items.SADDLE);
    }

    /** The boost time that its saddle last drew. */
    public int getBoostTime() {
        // Read straight from the helper's boostTotal, which performAttack copies to the
        // replacement piglin.
        return this.aiHelper.boostTotal;
    }
    
    @Override
    public boolean canSeeTarget() {
        return this.aiHelper.trySaddle(this.getRandom());
    }
    
    @Override
    public Vec3 findRespawnPosition(final Entity2 entity) {
        final Direction2 direction = this.getDirection();
        // A vertical facing has no side offsets to try, so the parent picks the spot.
        if (direction.getAxis() == Direction2.Axis.Y) {
            return super.findRespawnPosition(entity);
        }
        final int[][] offsets = PhysicsUtil.getSideOffsets(direction);
        final BlockPos origin = this.blockPosition();
        final BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // Try every dismount pose at each side offset until one fits
        final Iterator iterator = entity.getDismountPoses().iterator();
        while (iterator.hasNext()) {
            final Pose pose = (Pose)iterator.next();
            final AxisAlignedBox box = entity.getBoundingBoxForPose(pose);
            for (final int[] offset : offsets) {
                mutablePos.set(origin.getX() + offset[0], origin.getY(), origin.getZ() + offset[1]);
                final double floorHeight = ((WorldBase)this.fields[26]).getFloorHeight(mutablePos);
                // Candidates keep the mob's own block Y; only floor heights accepted by isBelowOne
                // are tried, placing the rider at the block plus that height.
                if (PhysicsUtil.isBelowOne(floorHeight)) {
                    final Vec3 position = Vec3.fromPosition(mutablePos, floorHeight);
                    // The first pose/offset pair whose translated box is clear wins and also sets
                    // the rider's pose.
                    if (PhysicsUtil.isClear((WorldBase)this.fields[26], entity, box.translateByVec(position))) {
                        entity.setPose(pose);
                        return position;
                    }
                }
            }
        }
        return super.findRespawnPosition(entity);
    }
    
    public static AttributeSupplier.AttributeBuilder getAttackRange() {
        return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.25);
    }
    
    @Override
    public void pushAlong(final Vec3 travelVector) {
        travelWithSaddle(this, this.aiHelper, travelVector);
    }
    
    public CombatMob createChild(final ServerWorld level, final AgeableMob ageableEntity) {
        // The child comes from the PIG entity type whatever partner is passed.
        return EntityType.PIG.create2(level);
    }
    
    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.PIG_AMBIENT;
    }
    
    @Override
    public Vec3 getPassengerRidingPosition() {
        // The seat scales with the box: 0.9 tall and 0.9 wide gives (0, 0.54, 0.36).
        return new Vec3(0.0, 0.6f * this.getBbHeight(), this.getBbWidth() * 0.4f);
    }
    
    @Override
    protected SoundEvent getDeathSound(final DamageSource cause) {
        return SoundEvents.PIG_HURT;
    }
    
    @Override
    public AgeableMob getBreedOffspring(final ServerWorld level, final AgeableMob ageableEntity) {
        return this.createChild(level, ageableEntity);
    }
    
    static {
        repairItems = Ingredient.of(Items.CARROT, Items.POTATO, Items.BEETROOT);
        ticksKey = SynchedEntityData.defineId(CombatMob.class, PacketCodecs.integer);
    }
}
