/*
 * Makes a mob follow the entity that getNearestPlayer returns with a 10-range selector, as long as
 * that target holds a matching item in either hand. The mob looks at the target and walks until it
 * is within 2.5 blocks. canUse decrements a cooldown first, and reset sets that cooldown to 100,
 * so after the goal stops, 100 canUse calls fail before a target is searched for again. When
 * canHoldFood is set, the goal also ends if a target within 6 blocks moves or turns.
 */
package game.entity;

import java.util.EnumSet;

public class TemptGoal extends Goal2
{
    private double savedY;
    private double lastYaw;
    private double lastPitch;
    private final boolean canHoldFood;
    private final double speed;
    private final Ingredient temptPredicate;
    protected final PathfinderMob mob;
    private double savedZ;
    private boolean engaged;
    private double savedX;
    private int cooldown;
    private static final TargetSelector TEMPT_TARGETING = new TargetSelector().setRange(10.0D).setAllowInvisible().setAllowHidden().setIgnoreTeam().setIgnoreOwnership();
    protected Animal temptingPlayer;

    protected boolean isTemptable()
    {
        return this.canHoldFood;
    }

    public TemptGoal(PathfinderMob creature, double speedIn, boolean hasFood, Ingredient temptPredicate)
    {
        this.mob = creature;
        this.speed = speedIn;
        this.temptPredicate = temptPredicate;
        this.canHoldFood = hasFood;
        this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
        if (!(creature.getNavigation() instanceof FireAttribute) && !(creature.getNavigation() instanceof GroundNavigation))
        {
            throw new IllegalArgumentException("Unsupported mob type for TemptGoal");
        }
    }

    @Override
    public void reset()
    {
        this.temptingPlayer = null;
        this.mob.getNavigation().stop();
        this.cooldown = 100;
        this.engaged = false;
    }

    @Override
    public boolean canContinueToUse()
    {
        if (this.isTemptable())
        {
            // 36 is 6 squared, so the stillness checks apply only within 6 blocks; farther away,
            // the saved position just follows the target.
            if (this.mob.distanceToSqr(this.temptingPlayer) < 36.0D)
            {
                // 0.01 is 0.1 squared, so moving more than 0.1 from the saved spot ends the goal.
                if (this.temptingPlayer.distanceToSqr(this.savedX, this.savedY, this.savedZ) > 0.010000000000000002D)
                {
                    return false;
                }

                // A change of more than 5 in entityData slot 68 or 69 since the previous check
                // also ends the goal.
                if (Math.abs((double) (Float) this.temptingPlayer.entityData[68] - this.lastPitch) > 5.0D || Math.abs((double) (Float) this.temptingPlayer.entityData[69] - this.lastYaw) > 5.0D)
                {
                    return false;
                }
            }
            else
            {
                this.savedX = this.temptingPlayer.getX();
                this.savedY = this.temptingPlayer.getY();
                this.savedZ = this.temptingPlayer.getZ();
            }

            // Recorded on every call, so the limit of 5 applies to the change between two
            // consecutive checks.
            this.lastPitch = (Float) this.temptingPlayer.entityData[68];
            this.lastYaw = (Float) this.temptingPlayer.entityData[69];
        }

        // canUse runs again here, which picks the nearest target again and retests both hands;
        // once the goal has started, cooldown is 0 at this point.
        return this.canUse();
    }

    public boolean isEngaged()
    {
        return this.engaged;
    }

    @Override
    public void tick()
    {
        this.mob.getLookControl().setLookAt(this.temptingPlayer, (float) (this.mob.getMaxHeadYRot() + 20), (float) this.mob.getMaxHeadXRot());
        // 6.25 is 2.5 squared, so the mob halts within 2.5 blocks and otherwise paths toward the
        // target at speed.
        if (this.mob.distanceToSqr(this.temptingPlayer) < 6.25D)
        {
            this.mob.getNavigation().stop();
        }
        else
        {
            this.mob.getNavigation().moveTo(this.temptingPlayer, this.speed);
        }

    }

    @Override
    public boolean canUse()
    {
        if (this.cooldown > 0)
        {
            --this.cooldown;
            return false;
        }
        else
        {
            this.temptingPlayer = ((WorldBase) this.mob.entityData[26]).getNearestPlayer(TEMPT_TARGETING, this.mob);
            if (this.temptingPlayer == null)
            {
                return false;
            }
            else
            {
                return this.isTemptingItem(this.temptingPlayer.getMainHandItem()) || this.isTemptingItem(this.temptingPlayer.getOffhandItem());
            }
        }
    }

    @Override
    public void start()
    {
        // Anchors the stillness check at the target's position when the goal begins.
        this.savedX = this.temptingPlayer.getX();
        this.savedY = this.temptingPlayer.getY();
        this.savedZ = this.temptingPlayer.getZ();
        this.engaged = true;
    }

    protected boolean isTemptingItem(ItemStack stack)
    {
        return this.temptPredicate.test(stack);
    }

    public TemptGoal(PathfinderMob creature, double speedIn, Ingredient temptPredicate, boolean hasFood)
    {
        // Same as the other constructor, with the last two arguments swapped.
        this(creature, speedIn, hasFood, temptPredicate);
    }
}
