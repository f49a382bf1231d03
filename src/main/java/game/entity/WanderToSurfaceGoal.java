/*
 * A dragon behaviour phase that plans a route through the owner's path nodes and exposes the next
 * waypoint, raised randomly above its node, as its target. reset clears the state so that the next
 * stop call plans a fresh path.
 */
package game.entity;

public class WanderToSurfaceGoal extends AbstractBehavior {
   private NavigationPath path;
   private Vec3 targetPos;
   private boolean finished;

   public WanderToSurfaceGoal(DragonEntity model) {
      super(model);
   }

   @Override
   public void stop() {
      // After reset, or with no path, a new path is found. Otherwise the phase switches to HOLDING_PATTERN
      // once the owner is over 10 blocks from the surface above the origin.
      if (this.finished || this.path == null) {
         this.finished = false;
         this.findPath();
      } else if (!((WorldBase)this.owner.dataValues[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, LakeFeature.ORIGIN).withinDistance(this.owner.blockPosition(), 10.0D)) {
         this.owner.getPhaseManager().setPhase(DragonPhaseType.HOLDING_PATTERN);
      }

   }

   @Override
   public Vec3 getPath() {
      return this.targetPos;
   }

   private void findPath() {
      int startNode = this.owner.initNodes();
      Vec3 direction = this.owner.getFlyingPhaseVec(1.0F);
      // Looks up the node nearest a point 40 blocks opposite the flying direction, at a height of
      // 105.
      int nearestNode = this.owner.findNearestNode(-direction.x * 40.0D, 105.0D, -direction.z * 40.0D);
      int targetNode;
      // With a non-empty attack range, the target is wrapped into 0 to 11, correcting Java's
      // negative remainder; for example, nearestNode -5 gives 7.
      if (this.owner.getAttackRange() != null && this.owner.getAttackRange().size() > 0) {
         targetNode = nearestNode % 12;
         if (targetNode < 0) {
            targetNode += 12;
         }
      } else {
         // Otherwise the target is one of nodes 12 to 19, since subtracting 12 and masking with 7
         // keeps three bits; for example, nearestNode 22 gives (10 & 7) + 12 = 14.
         targetNode = (nearestNode - 12 & 7) + 12;
      }

      this.path = this.owner.findPath(startNode, targetNode, (PathNode)null);
      this.computeTarget();
   }

   private void computeTarget() {
      if (this.path != null) {
         this.path.advance();
         // If the path is finished after the first advance, targetPos keeps its previous value.
         if (!this.path.isFinished()) {
            Position nodePos = this.path.getCurrentNodePos();
            this.path.advance();

            // aim somewhere up to 20 blocks above the node
            double targetY;
            do {
               targetY = nodePos.getY() + this.owner.getRandom().nextFloat() * 20.0F;
            } while(targetY < (double)nodePos.getY());

            this.targetPos = new Vec3((double)nodePos.getX(), targetY, (double)nodePos.getZ());
         }
      }

   }

   @Override
   public DragonPhaseType<WanderToSurfaceGoal> getNavigator() {
      return DragonPhaseType.WANDER_TO_SURFACE;
   }

   @Override
   public void reset() {
      // Setting finished makes the next stop call clear the flag and compute a new path.
      this.finished = true;
      this.path = null;
      this.targetPos = null;
   }
}
