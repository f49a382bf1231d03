/*
 * An AI goal for an AbstractTrader that halts the trader's navigation when it starts and clears
 * its trading player when it stops. canUse allows it only for a living trader on the ground that
 * is not trading and whose data[4] flag is false. The trading player must also exist, be close and
 * have a non-null slots[11].
 */
package game.entity;

import java.util.EnumSet;

public class MoveGoal extends Goal2
{
    private final AbstractTrader mob;

    public MoveGoal(AbstractTrader mobIn)
    {
        this.mob = mobIn;
        // The goal claims both jump and move control.
        this.setFlags(EnumSet.of(Goal2.Flag.JUMP, Goal2.Flag.MOVE));
    }

    @Override
    public boolean canUse()
    {
        if (!this.mob.isAlive())
        {
            return false;
        }
        else if (this.mob.isTrading())
        {
            return false;
        }
        else if (!this.mob.isOnGround())
        {
            return false;
        }
        else if ((Boolean)this.mob.data[4])
        {
            return false;
        }
        else
        {
            Animal livingentity = this.mob.getTradingPlayer();

            if (livingentity == null)
            {
                return false;
            }
            else if (this.mob.distanceToSqr(livingentity) > 16.0D)
            {
                return false;
            }
            else
            {
                return (ContainerMenu2)livingentity.slots[11] != null;
            }
        }
    }

    @Override
    public void start()
    {
        this.mob.getNavigation().stop();
    }

    @Override
    public void stop()
    {
        // With the trading player cleared, canUse fails until a new one is set.
        this.mob.setTradingPlayer((Animal)null);
    }
}
