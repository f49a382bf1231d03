/*
 * A nearest-target goal that can be switched off. While it is disabled, canUse returns false
 * without asking the parent goal. It starts out enabled.
 */
package game.entity;

import java.util.function.Predicate;

public class ToggleableTrigger<T extends Entity2> extends TargetNearestGoal<T>
{
    private boolean enabled = true;

    public ToggleableTrigger(Raider raider, Class<T> targetClass, int interval, boolean visibleOnly, boolean reachableOnly, Predicate<Entity2> predicate)
    {
        super(raider, targetClass, interval, visibleOnly, reachableOnly, predicate);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public boolean canUse()
    {
        // Because && short-circuits, the parent's canUse is only called while the goal is enabled.
        return this.enabled && super.canUse();
    }
}
