/*
 * Wraps the nearest-target goal with a tick counter. start sets the counter to 200 and canUse
 * refuses while it is above zero. Only decrementCooldown, called from outside, brings it back
 * down.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * Targets the nearest entity of a class; after each target it waits out a cooldown before it may
 * look for the next one.
 */
public class CooldownTargetGoal<T extends Entity2> extends TargetNearestGoal<T>
{
    /** Ticks between two targets. */
    private static final int COOLDOWN = 200;
    private int cooldown = 0;

    public CooldownTargetGoal(Raider raider, Class<T> targetClass, boolean visibleOnly, Predicate<Entity2> predicate)
    {
        super(raider, targetClass, 10, visibleOnly, false, predicate);
    }

    public int getCooldown()
    {
        return this.cooldown;
    }

    public void decrementCooldown()
    {
        // Stops at zero, so the counter never goes negative.
        if (this.cooldown > 0)
        {
            --this.cooldown;
        }
    }

    @Override
    public boolean canUse()
    {
        return this.cooldown <= 0 && super.canUse();
    }

    @Override
    public void start()
    {
        // Set before the parent starts, so canUse fails until 200 decrements have happened.
        this.cooldown = COOLDOWN;
        super.start();
    }
}
