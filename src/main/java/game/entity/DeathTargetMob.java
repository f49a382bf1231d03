/*
 * Dragon behaviour phase that flies the dragon along a node path and hands over to LANDING at its
 * end. stop re-plans when the current waypoint is too near, too far or missing. updateTarget
 * builds a new path when none is active. computeTargetPosition takes the next node and lifts it by
 * up to 20 blocks to give the waypoint that getPath returns, which stays null until a path yields
 * a node.
 */
package game.entity;

public class DeathTargetMob extends AbstractBehavior
{
    private NavigationPath activeTarget;
    private static final TargetSelector SEARCH_RANGE = new TargetSelector().setRange(128.0D);
    private Vec3 targetPosition;

    @Override
    public void reset()
    {
        this.activeTarget = null;
        this.targetPosition = null;
    }

    private void updateTarget()
    {
        if (this.activeTarget == null || this.activeTarget.isFinished())
        {
            int initNodes = this.owner.initNodes();
            BlockPos bpos = ((WorldBase) this.owner.slots[26]).transform(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, LakeFeature.ORIGIN);
            Animal entityplayer = ((WorldBase) this.owner.slots[26]).findNearestEntity(SEARCH_RANGE, (double) bpos.getX(), (double) bpos.getY(), (double) bpos.getZ());
            int i;

            if (entityplayer != null)
            {
                Vec3 vec3d = new Vec3(entityplayer.getX(), 0.0D, entityplayer.getZ()).normalize();
                // The end node lies 40 blocks out, opposite the entity's direction from x 0, z 0,
                // at height 105; for an entity at x 30, z 40 the normalized vector is (0.6, 0,
                // 0.8) and the node nearest (-24, 105, -32) is used.
                i = this.owner.findNearestNode(-vec3d.x * 40.0D, 105.0D, -vec3d.z * 40.0D);
            }
            else
            {
                i = this.owner.findNearestNode(40.0D, (double) bpos.getY(), 0.0D);
            }

            PathNode pathpoint = new PathNode(bpos.getX(), bpos.getY(), bpos.getZ());
            this.activeTarget = this.owner.findPath(initNodes, i, pathpoint);

            if (this.activeTarget != null)
            {
                this.activeTarget.advance();
            }
        }

        this.computeTargetPosition();

        // Reaching the end of the path hands over to the LANDING phase.
        if (this.activeTarget != null && this.activeTarget.isFinished())
        {
            this.owner.getPhaseManager().setPhase(DragonPhaseType.LANDING);
        }
    }

    @Override
    public Vec3 getPath()
    {
        return this.targetPosition;
    }

    @Override
    public void stop()
    {
        double d0 = this.targetPosition == null ? 0.0D : this.targetPosition.distanceToSqr(this.owner.getX(), this.owner.getY(), this.owner.getZ());

        // 100 and 22500 are squared distances, so re-planning happens inside 10 blocks or beyond
        // 150 blocks; a null target gives 0 and also re-plans.
        if (d0 < 100.0D || d0 > 22500.0D || (Boolean) this.owner.slots[37] || (Boolean) this.owner.slots[61])
        {
            this.updateTarget();
        }
    }

    @Override
    public DragonPhaseType<DeathTargetMob> getNavigator()
    {
        return DragonPhaseType.DEATH_TARGET;
    }

    private void computeTargetPosition()
    {
        if (this.activeTarget != null && !this.activeTarget.isFinished())
        {
            Position iposition = this.activeTarget.getCurrentNodePos();
            this.activeTarget.advance();
            double d0 = iposition.getX();
            double d1 = iposition.getZ();
            double d2;

            do
            {
                // nextFloat lies in [0, 1), so the height is 0 to 20 above the node and the loop
                // ends after its first pass.
                d2 = iposition.getY() + this.owner.getRandom().nextFloat() * 20.0F;
            }
            while (d2 < iposition.getY());

            this.targetPosition = new Vec3(d0, d2, d1);
        }
    }

    public DeathTargetMob(DragonEntity dragon)
    {
        super(dragon);
    }
}
