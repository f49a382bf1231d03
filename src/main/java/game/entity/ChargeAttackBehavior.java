/*
 * Drives a mob's crossbow attack as a four-state cycle, advanced once per tick: start drawing the
 * crossbow, wait for its charge duration, pause a random time, then fire at the attack target and
 * start over. It may run only while an attack target is remembered and the mob holds a crossbow,
 * passes MobInteractionUtil.isRiderOf with the target and passes canStrikeTarget. Each tick also
 * points the look-target memory at the target. The cycle position lives in the state and
 * chargeTicks fields. onStop ends any item use and, if a crossbow is held, clears the splash flag
 * and the use item's charged flag.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class ChargeAttackBehavior<E extends LivingEntity4 & PotionThrowing, T extends Entity2> extends CooldownBehavior<E> {

    private int chargeTicks;
    private ChargeAttackBehavior.ChargeState state = ChargeAttackBehavior.ChargeState.UNCHARGED;

    /**
     * Starting requires ATTACK_TARGET to hold a value and LOOK_TARGET to be registered.
     */
    public ChargeAttackBehavior() {
        super(ImmutableMap.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT), 1200);
    }

    @Override
    protected void onTick(ServerWorld level, E mob, long time) {
        Entity2 entity = getTarget(mob);
        this.setTarget(mob, entity);
        this.updateCharge(mob, entity);
    }

    private void setTarget(LivingEntity4 mob, Entity2 target) {
        mob.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
    }

    private void updateCharge(E mob, Entity2 target) {
        if (this.state == ChargeAttackBehavior.ChargeState.UNCHARGED) {
            mob.startUsingItem(Targeting.getHand(mob, Items.CROSSBOW));
            this.state = ChargeAttackBehavior.ChargeState.CHARGING;
            mob.setSplash(true);
        } else if (this.state == ChargeAttackBehavior.ChargeState.CHARGING) {
            // An interrupted draw falls back to UNCHARGED so the next tick restarts it, but the
            // duration check below still runs on this tick.
            if (!mob.isUsingItem()) {
                this.state = ChargeAttackBehavior.ChargeState.UNCHARGED;
            }

            int i = mob.getTicksUsingItem();
            ItemStack itemstack = mob.getUseItem();
            if (i >= CrossbowItem2.getChargeDuration(itemstack)) {
                mob.releaseUsingItem();
                this.state = ChargeAttackBehavior.ChargeState.CHARGED;
                // The pause is 20 to 39 ticks, since nextInt(20) yields 0 to 19; with 25 the mob
                // fires on the 25th CHARGED tick.
                this.chargeTicks = 20 + mob.getRandom().nextInt(20);
                mob.setSplash(false);
            }
        } else if (this.state == ChargeAttackBehavior.ChargeState.CHARGED) {
            --this.chargeTicks;
            // Counts down once per tick while CHARGED.
            if (this.chargeTicks == 0) {
                this.state = ChargeAttackBehavior.ChargeState.READY_TO_ATTACK;
            }
        } else if (this.state == ChargeAttackBehavior.ChargeState.READY_TO_ATTACK) {
            // Fires at the target, then clears the crossbow's charged flag so the cycle restarts
            // from UNCHARGED on the next tick.
            mob.update(target, 1.0F);
            ItemStack itemstack1 = mob.getItemInHand(Targeting.getHand(mob, Items.CROSSBOW));
            CrossbowItem2.setCharged(itemstack1, false);
            this.state = ChargeAttackBehavior.ChargeState.UNCHARGED;
        }

    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E mob) {
        Entity2 entity = getTarget(mob);
        return mob.isHolding(Items.CROSSBOW) && MobInteractionUtil.isRiderOf(mob, entity) && MobInteractionUtil.canStrikeTarget(mob, entity, 0);
    }

    @Override
    protected boolean canContinue(ServerWorld level, E mob, long time) {
        // canContinue checks that the memory holds a value before checkExtraStartConditions
        // unwraps it through getTarget.
        return mob.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET) && this.checkExtraStartConditions(level, mob);
    }

    @Override
    protected void onStop(ServerWorld level, E mob, long time) {
        if (mob.isUsingItem()) {
            mob.stopUsingItem();
        }

        if (mob.isHolding(Items.CROSSBOW)) {
            mob.setSplash(false);
            CrossbowItem2.setCharged(mob.getUseItem(), false);
        }

    }

    private static Entity2 getTarget(Entity2 entity) {
        // Unwraps the attack-target memory without a check, so callers depend on the ATTACK_TARGET
        // start requirement and canContinue's hasMemoryValue test.
        return entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).get();
    }

    static enum ChargeState {
        UNCHARGED,
        CHARGING,
        CHARGED,
        READY_TO_ATTACK;
    }

}
