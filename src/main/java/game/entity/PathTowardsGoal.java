/*
 * Runs a circling movement phase for its owner. It builds a path between the owner's numbered
 * nodes, flies toward each node in turn and, when a path ends, may hand control to a landing or
 * strafing phase. stop recomputes once the current destination is very near or very far, or when
 * either of two owner data flags is set. updateTarget then either switches phase or builds a new
 * path, and always finishes through updateDestination. target and destination are cleared by
 * reset, while clockwise survives resets and keeps the direction of travel.
 */
package game.entity;

public class PathTowardsGoal extends AbstractBehavior {
   private NavigationPath target;
   private static final TargetSelector searchRange = new TargetSelector().setRange(64.0D);
   private Vec3 destination;
   private boolean clockwise;

   @Override
   public void reset() {
      this.target = null;
      this.destination = null;
   }

   private void updateTarget() {
      if (this.target != null && this.target.isFinished()) {
         BlockPos pos = ((game.entity.WorldBase)this.owner.data[26]).getHeightmapPos(game.entity.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(game.entity.LakeFeature.ORIGIN));
         int rangeIndex = this.owner.getAttackRange() == null ? 0 : this.owner.getAttackRange().getCurrentIndex();
         // Switches to the landing approach with a chance of 1 in (rangeIndex + 3), for example 1 in 3 when
         // there is no attack range. rangeIndex + 3 must stay positive for nextInt.
         if (this.owner.getRandom().nextInt(rangeIndex + 3) == 0) {
            this.owner.getPhaseManager().setPhase(game.entity.DragonPhaseType.LANDING_APPROACH);
            return;
         }

         double dist = 64.0D;
         game.entity.Animal player = ((game.entity.WorldBase)this.owner.data[26]).getNearestPlayer(searchRange, (double)pos.getX(), (double)pos.getY(), (double)pos.getZ());
         if (player != null) {
            // Squared distance divided by 512. For example, 4096 gives 8, ceilLog2(8) is 3, and
            // the roll below becomes 1 in 5.
            dist = pos.distanceSq(player.getPosition(), true) / 512.0D;
         }

         // Only a non-invulnerable player is pursued, either on the distance roll or on a separate
         // 1 in (rangeIndex + 2) roll.
         if (player != null && !((game.entity.ChangeInfo)player.data[5]).invulnerable && (this.owner.getRandom().nextInt(MathHelper.ceilLog2((int)dist) + 2) == 0 || this.owner.getRandom().nextInt(rangeIndex + 2) == 0)) {
            this.pursue(player);
            return;
         }
      }

      if (this.target == null || this.target.isFinished()) {
         int h = this.owner.initNodes();
         int i = h;
         // With a 1 in 8 chance, the direction is reversed and the start index jumps six past h
         // before the usual step of one.
         if (this.owner.getRandom().nextInt(8) == 0) {
            this.clockwise = !this.clockwise;
            i = h + 6;
         }

         if (this.clockwise) {
            ++i;
         } else {
            --i;
         }

         int j;
         // With an attack range index of 0 or more, i wraps into 0..11, so i = -1 becomes 11.
         // Otherwise the subtraction binds before & 7 and the result lands in 12..19; for example,
         // i = 11 gives 12 + 7 = 19.
         if (this.owner.getAttackRange() != null && this.owner.getAttackRange().getCurrentIndex() >= 0) {
            j = i % 12;
            if (j < 0) {
               j += 12;
            }
         } else {
            j = 12 + (i - 12 & 7);
         }

         this.target = this.owner.findPath(h, j, (PathNode)null);
         if (this.target != null) {
            this.target.advance();
         }
      }

      this.updateDestination();
   }

   private void updateDestination() {
      if (this.target != null && !this.target.isFinished()) {
         Position node = this.target.getCurrentNodePos();
         this.target.advance();
         double x = node.getX();
         double z = node.getZ();

         double y;
         do {
            // The destination height is the node's height plus a random 0 up to 20.
            y = node.getY() + (double)(this.owner.getRandom().nextFloat() * 20.0F);
         } while(y < node.getY());

         this.destination = new Vec3(x, y, z);
      }

   }

   public PathTowardsGoal(game.entity.DragonEntity owner) {
      super(owner);
   }

   private void pursue(game.entity.Animal target) {
      this.owner.getPhaseManager().setPhase(game.entity.DragonPhaseType.STRAFE_PLAYER);
      this.owner.getPhaseManager().getPhase(game.entity.DragonPhaseType.STRAFE_PLAYER).setTarget(target);
   }

   @Override
   public void stop() {
      double dist = this.destination == null ? 0.0D : this.destination.distanceToSqr(this.owner.getX(), this.owner.getY(), this.owner.getZ());
      // The thresholds are squared distances: under 10 (100) or over 150 (22500) triggers a
      // recompute. A null destination counts as 0 and so always triggers one.
      if (dist < 100.0D || dist > 22500.0D || (Boolean)this.owner.data[37] || (Boolean)this.owner.data[61]) {
         this.updateTarget();
      }

   }

   @Override
   public Vec3 getPath() {
      return this.destination;
   }

   @Override
   public game.entity.DragonPhaseType<PathTowardsGoal> getNavigator() {
      return game.entity.DragonPhaseType.HOLDING_PATTERN;
   }

   @Override
   public void moveTo(game.entity.EndCrystal nearestCrystal, BlockPos homePos, DamageSource damageSource, game.entity.Animal player) {
      if (player != null && !((game.entity.ChangeInfo)player.data[5]).invulnerable) {
         this.pursue(player);
      }

   }
}
