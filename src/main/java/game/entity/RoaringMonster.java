/*
 * Defines a hostile mob whose combat runs on three tick counters saved with the entity. A landed
 * hit starts a 10-tick attack timer. A blocked attack either stuns the mob for 40 ticks or knocks
 * the blocker back. A stun that runs out starts a 20-tick roar, which damages and scatters nearby
 * entities halfway through. While any counter runs, base movement speed is held at 0, and a roar
 * or stun also blocks targeting. Pathing treats leaves as open, and with griefing on the mob
 * breaks certain blocks it touches.
 */
package game.entity;

import java.util.Random;
import java.util.function.Predicate;

public class RoaringMonster extends Monster {

    /**
     * Matches every living entity except other RoaringMonsters, so a roar never hits its own kind;
     * illagers pass here and are filtered later.
     */
    private static final Predicate<Entity> targetPredicate = l -> l.isAlive() && !(l instanceof RoaringMonster);

    private int roarTick;
    private int stunTick;
    private int attackTick;

    @Override
    public boolean canSpawnHere(RegionView region) {
        // Spawning fails if any block lies inside the current bounding box.
        return !region.hasBlocksIn(getBoundingBox());
    }

    @Override
    protected PathNavigation createBodyControl(WorldBase level) {
        // Supplies the navigation whose path finder treats leaves as open.
        return new MobPathNavigation(this, level);
    }

    @Override
    public double getWalkSpeed() {
        return 2.1;
    }

    @Override
    public boolean canBecomePatrolLeader() {
        return false;
    }

    @Override
    public boolean isRideableLike() {
        // Counts as rideable only while its AI runs and the first passenger is a Entity2.
        return !isNoAi() && getControllingPassenger() instanceof Entity2;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ROARING_MONSTER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ROARING_MONSTER_HURT;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        playSound(SoundEvents.ROARING_MONSTER_STEP, 0.15F, 1.0F);
    }

    @Override
    public SoundEvent getAttackRange() {
        return SoundEvents.ROARING_MONSTER_CELEBRATE;
    }

    @Override
    protected SoundEvent getLootTable() {
        return SoundEvents.ROARING_MONSTER_DEATH;
    }

    @Override
    public int getHeadYawLimit() {
        return 45;
    }

    @Override
    public void readExtraData(CompoundTag tag) {
        super.readExtraData(tag);
        // Reads the same three keys writeExtraData stores, so a stun, roar or attack in progress
        // resumes after a reload.
        attackTick = tag.getInt("AttackTick");
        stunTick = tag.getInt("StunTick");
        roarTick = tag.getInt("RoarTick");
    }

    @Override
    public void writeExtraData(CompoundTag tag) {
        super.writeExtraData(tag);
        tag.putInt("AttackTick", attackTick);
        tag.putInt("StunTick", stunTick);
        tag.putInt("RoarTick", roarTick);
    }

    @Override
    protected boolean isActionInProgress() {
        // Any running counter counts as an action, and updateLootingPickup then pins base movement
        // speed to 0.
        return super.isActionInProgress() || attackTick > 0 || stunTick > 0 || roarTick > 0;
    }

    public int getRoarTick() {
        return roarTick;
    }

    public int getAttackTick() {
        return attackTick;
    }

    public int getStunTick() {
        return stunTick;
    }

    // Hurts and pushes back nearby living entities, then sprays particles from the body's center.
    private void roarAttack() {
        // A dead mob does nothing here; otherwise entities in a box grown by 4 on every side are
        // affected.
        if (!isAlive()) {
            return;
        }
        ((WorldBase) slots[26]).getEntitiesOfClass(Entity2.class, getBoundingBox().inflate(4.0), targetPredicate).forEach(l -> {
            // Illagers in the box take no damage but are still knocked back.
            if (!(l instanceof AbstractIllager)) {
                l.hurt(DamageSource.mobMeleeAttack(this), 6);
            }
            knockBack(l);
        });
        Vec3 center = getBoundingBox().getCenter();
        for (int k = 0; k < 40; k++) {
            // Each of the 40 particles gets a random velocity, Gaussian with spread 0.2 per axis,
            // so they burst outward from one point.
            double d = (((Random) slots[14]).nextGaussian() * 0.2);
            double d1 = ((Random) slots[14]).nextGaussian() * 0.2;
            double d2 = ((Random) slots[14]).nextGaussian() * 0.2;
            ((WorldBase) slots[26]).addAlwaysVisibleParticle(ParticleTypes.BURST, center.x, center.y, center.z, d, d1, d2);
        }
    }

    private void spawnRoarParticles() {
        // Roughly one call in six emits a particle, so a 40-tick stun averages about seven.
        if (((Random) slots[14]).nextInt(6) == 0) {
            // extraSlots[64] is converted from degrees to radians. The point sits one body width
            // out along that angle, jittered by up to 0.3 on X and Z, and 0.3 below the top of the
            // box.
            double d = getX() - (double) getBbWidth() * Math.sin((float) extraSlots[64] * ((float) Math.PI / 180F)) +
                    (((Random) slots[14]).nextDouble() * 0.6D - 0.3D);
            double d1 = getY() + getBbHeight() - 0.3D;
            double d2 = getZ() + (double) getBbWidth() * Math.cos((float) extraSlots[64] * ((float) Math.PI / 180F)) +
                    (((Random) slots[14]).nextDouble() * 0.6D - 0.3D);
            ((WorldBase) slots[26]).addAlwaysVisibleParticle(ParticleTypes.TINTED_EFFECT, d, d1, d2, 0.49803921568627452D, 0.51372549019607838D, 0.5725490196078431372D);
        }
    }

    @Override
    public void updateLootingPickup() {
        super.updateLootingPickup();
        if (isAlive()) {
            if (isActionInProgress()) {
                getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0);
            } else {
                // Eases the base speed 10% of the way toward 0.35 with an owner or 0.3 without, so
                // after an action it climbs from 0 to 0.03, then 0.057, rather than snapping back.
                double d0 = getOwner() != null ? 0.35D : 0.3D;
                double d1 = getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
                getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(MathHelper.lerp(0.1D, d1, d0));
            }
            // Break touched blocks of the breakable kind; jump when none of them broke.
            if ((Boolean) slots[37] && ((WorldBase) slots[26]).getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING)) {
                boolean flag = false;
                // Checks every block position from the floored minimum to the floored maximum of a
                // box grown by 0.2.
                AxisAlignedBox bb = getBoundingBox().inflate(0.2D);
                for (BlockPos blockpos : BlockPos.getAllInBoxMutable(MathHelper.floor(bb.minX), MathHelper.floor(bb.minY), MathHelper.floor(bb.minZ), MathHelper.floor(bb.maxX), MathHelper.floor(bb.maxY), MathHelper.floor(bb.maxZ))) {
                    if (((WorldBase) slots[26]).getBlockState(blockpos).getBlock() instanceof PermissionBlock) {
                        // destroyBlock comes before the OR so it still runs for each matching
                        // block after an earlier one has broken.
                        flag = ((WorldBase) slots[26]).destroyBlock(blockpos, true, this) || flag;
                    }
                }
                if (!flag && (Boolean) slots[72]) {
                    jump();
                }
            }
            if (roarTick > 0) {
                roarTick--;
                // Counting down from 20, this reaches 10 on the tenth update, so the roar lands
                // halfway through.
                if (roarTick == 10) {
                    roarAttack();
                }
            }
            if (attackTick > 0) {
                attackTick--;
            }

            if (stunTick > 0) {
                stunTick--;
                spawnRoarParticles();
                // A stun that runs out plays the roar sound and starts the 20-tick roar, during
                // which targeting stays blocked.
                if (stunTick == 0) {
                    playSound(SoundEvents.ROARING_MONSTER_ROAR, 1.0F, 1.0F);
                    roarTick = 20;
                }
            }
        }
    }

    @Override
    public void setFlag(int flag, boolean set) {
    }

    @Override
    protected void updateControlFlags() {
        // Goals stay in control unless a LivingEntity4 rider outside ALLIES is steering. Jumping
        // is also off while in a BoatEntity.
        boolean flag = !(getControllingPassenger() instanceof LivingEntity4) || getControllingPassenger().getType().is(MiscTags.ALLIES);
        boolean flag1 = !(getVehicle() instanceof BoatEntity);
        goalSelector.setControlFlag(Goal2.Flag.MOVE, flag);
        goalSelector.setControlFlag(Goal2.Flag.JUMP, flag && flag1);
        goalSelector.setControlFlag(Goal2.Flag.LOOK, flag);
        goalSelector.setControlFlag(Goal2.Flag.TARGET, flag);
    }

    @Override
    public Entity getControllingPassenger() {
        // First passenger, or null when nobody rides.
        return getPassengers().isEmpty() ? null : getPassengers().get(0);
    }

    @Override
    public boolean canTargetEntity(Entity target) {
        // Refuses every target while stunned or roaring.
        return stunTick > 0 || roarTick > 0 ? false : super.canTargetEntity(target);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Status 4 lets receivers mirror this 10-tick timer and sound through handleEntityEvent.
        attackTick = 10;
        ((WorldBase) slots[26]).onEntityStatus(this, (byte) 4);
        playSound(SoundEvents.ROARING_MONSTER_ATTACK, 1.0F, 1.0F);
        return super.doHurtTarget(target);
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 4 mirrors doHurtTarget and event 39 mirrors the stun set in onAttackBlocked,
        // keeping the counters in step where the status is received.
        if (id == 4) {
            attackTick = 10;
            playSound(SoundEvents.ROARING_MONSTER_ATTACK, 1.0F, 1.0F);
        } else if (id == 39) {
            stunTick = 40;
        }
        super.handleEntityEvent(id);
    }

    public static AttributeSupplier.AttributeSupplierBuilder createAttributes19() {
        // MOVEMENT_SPEED 0.3 matches the value updateLootingPickup eases back to when there is no
        // owner.
        return AbstractHostileMob.createAttributes3().add(Attributes.MAX_HEALTH, 100.0D).add(Attributes.MOVEMENT_SPEED, 0.3D).add(Attributes.KNOCKBACK_RESISTANCE, 0.75D).add(Attributes.ATTACK_DAMAGE, 12.0D).add(Attributes.ATTACK_KNOCKBACK, 1.5D).add(Attributes.FOLLOW_RANGE, 32.0);
    }

    // Either gets stunned by the blocking target or pushes it away.
    @Override
    protected void onAttackBlocked(Entity2 target) {
        // Nothing happens while a roar runs. Otherwise a draw below 0.5 chooses the stun, and
        // anything else chooses knockback.
        if (roarTick == 0) {
            if (((Random) slots[14]).nextDouble() < 0.5D) {
                stunTick = 40;
                playSound(SoundEvents.ROARING_MONSTER_STUNNED, 1.0F, 1.0F);
                ((WorldBase) slots[26]).onEntityStatus(this, (byte) 39);
                target.onStunned(this);
            } else {
                knockBack(target);
            }

            target.slots[4] = Boolean.valueOf(true);
        }
    }

    private void knockBack(Entity entity) {
        double d0 = entity.getX() - getX();
        double d1 = entity.getZ() - getZ();
        // Dividing by the squared distance makes the push fall off with distance: at distance 2
        // along X the push is 2, and at 1 it is 4. The 0.001 floor avoids dividing by zero when
        // both stand at one spot.
        double d2 = Math.max(d0 * d0 + d1 * d1, 0.001D);
        entity.push(d0 / d2 * 4.0D, 0.2D, d1 / d2 * 4.0D);
    }

    public RoaringMonster(EntityType<? extends RoaringMonster> type, WorldBase level) {
        super(type, level);
        slots[32] = 1.0F;
        forcedLoot = 20;
    }

    @Override
    protected void initBehavior() {
        super.initBehavior();
        goalSelector.addGoal(0, new JumpGoal(this));
        goalSelector.addGoal(4, new RoaringAttackGoal());
        goalSelector.addGoal(5, new MoveTowardsTargetGoal(this, 0.4D));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Animal.class, 6.0F));
        goalSelector.addGoal(10, new LookAtPlayerGoal(this, LivingEntity4.class, 8.0F));

        targetSelector.addGoal(2, new FloatGoal(this, Monster.class).alertOthers());
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Animal.class, true));
        targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, AbstractTrader.class, true));
        targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, GolemEntity.class, true));
    }

    static class MobPathNavigation extends FireAttribute {

        @Override
        protected PathFinder createPathFinder(int maxVisitedNodes) {
            // Also stores the evaluator in nodeEvaluator, so navigation and the path finder share
            // the leaf-aware evaluator.
            nodeEvaluator = new LeafAwareNodeEvaluator();
            return new PathFinder(nodeEvaluator, maxVisitedNodes);
        }

        public MobPathNavigation(LivingEntity4 mob, WorldBase level) {
            super(mob, level);
        }
    }

    static class LeafAwareNodeEvaluator extends WalkNodeEvaluator {

        @Override
        protected PathType adjustCellType(BlockCollisionView world, boolean canOpenDoors, boolean canPassDoors, BlockPos pos, PathType cellType) {
            // Only LEAVES is remapped to OPEN; every other cell type falls through to the walking
            // evaluator.
            return cellType == PathType.LEAVES ? PathType.OPEN : super.adjustCellType(world, canOpenDoors, canPassDoors, pos, cellType);
        }
    }

    class RoaringAttackGoal extends MeleeAttackGoal {

        public RoaringAttackGoal() {
            super(RoaringMonster.this, 1.0D, true);
        }

        @Override
        protected double getAttackReachSq(Entity2 entity) {
            // Squared reach is (2 × (width − 0.1))² plus the target's width, unsquared. With a
            // width of, say, 1.95 and a 0.6-wide target it is 3.7² + 0.6 = 14.29.
            float baseRange = RoaringMonster.this.getBbWidth() - 0.1F;
            return (baseRange * 2F * baseRange * 2F) + entity.getBbWidth();
        }
    }
}
