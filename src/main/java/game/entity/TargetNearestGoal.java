/*
 * Finds the nearest entity of a given class that passes a TargetSelector limited to the mob's
 * follow distance, and makes it the mob's target. canUse first rolls a random chance, then calls
 * findTarget, which stores the result in the target field; start hands that field to the mob.
 * setTarget can replace the stored target between those calls.
 */
package game.entity;

import java.util.EnumSet;
import java.util.function.Predicate;

public class TargetNearestGoal<T extends Entity2> extends Goal
{
    protected final Class<T> targetType;
    protected TargetSelector targetConditions;
    /**
     * canUse searches only when nextInt(randomInterval) is 0, so the default of 10 gives one
     * chance in 10 per call; a value of 0 or less searches on every call.
     */
    protected final int randomInterval;
    protected Entity2 target;

    public TargetNearestGoal(LivingEntity4 mobIn, Class<T> targetType, boolean checkSight)
    {
        this(mobIn, targetType, checkSight, false);
    }

    public TargetNearestGoal(LivingEntity4 mobIn, Class<T> targetType, boolean checkSight, boolean onlyNearby)
    {
        this(mobIn, targetType, 10, checkSight, onlyNearby, (Predicate<Entity2>) null);
    }

    public TargetNearestGoal(LivingEntity4 mobIn, Class<T> targetType, int targetChance, boolean checkSight, boolean nearbyOnly, Predicate <Entity2 > targetPredicate)
    {
        super(mobIn, checkSight, nearbyOnly);
        this.targetType = targetType;
        this.randomInterval = targetChance;
        this.setFlags(EnumSet.<Goal2.Flag>of(Goal2.Flag.TARGET));
        // The range is fixed from the follow distance at construction, and the shorter
        // constructors pass a null predicate.
        this.targetConditions = (new TargetSelector()).setRange(this.getFollowDistance()).setFilter(targetPredicate);
    }

    @Override
    public boolean canUse()
    {
        if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0)
        {
            return false;
        }
        else
        {
            this.findTarget();
            return this.target != null;
        }
    }

    protected AxisAlignedBox getTargetSearchArea(double targetDistance)
    {
        // The box grows by the target distance horizontally but by only 4 vertically.
        return this.mob.getBoundingBox().inflateXYZ(targetDistance, 4.0D, targetDistance);
    }

    protected void findTarget()
    {
        // Animal types use findNearestMatching without a box, and other types search the box.
        if (this.targetType != Animal.class && this.targetType != ServerPlayer.class)
        {
            this.target = ((WorldBase)this.mob.level[26]).findNearestOfClass(this.targetType, this.targetConditions, this.mob, this.mob.getX(), this.mob.getEyeY(), this.mob.getZ(), this.getTargetSearchArea(this.getFollowDistance()));
        }
        else
        {
            this.target = ((WorldBase)this.mob.level[26]).findNearestMatching(this.targetConditions, this.mob, this.mob.getX(), this.mob.getEyeY(), this.mob.getZ());
        }
    }

    @Override
    public void start()
    {
        // The last found target is handed to the mob when the goal starts.
        this.mob.setTarget(this.target);
        super.start();
    }

    public void setTarget(Entity2 target)
    {
        // Lets callers replace the stored target before start hands it to the mob.
        this.target = target;
    }
}
