/*
 * Goal holding the JUMP flag. It calls jump on the look control on about 80% of ticks while the
 * mob is in lava, or in water deeper than its fluid jump threshold. The constructor also turns on
 * floating.
 */
package game.entity;

import java.util.EnumSet;

public class JumpGoal extends Goal2 {

    private final LivingEntity4 mob;

    public JumpGoal(LivingEntity4 mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal2.Flag.JUMP));
        mob.getBodyControl().setCanFloat(true);
    }

    @Override
    public boolean canUse() {
        return this.mob.isInWater() && this.mob.getFluidHeight(FluidTags.WATER) > this.mob.getFluidJumpThreshold() || this.mob.isInLava();
    }

    @Override
    public void tick() {
        if (this.mob.getRandom().nextFloat() < 0.8F) {
            this.mob.getLookControl().jump();
        }

    }
}
