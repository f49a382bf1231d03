/*
 * Base goal that finds a door on or just above a mob's current path and notices when the mob has
 * walked through it. canUse scans the path and leaves the door position in doorPos, start records
 * the horizontal direction from mob to door, and tick ends the goal once the mob is on the far
 * side. setDoorState and isDoorOpen act on the same doorPos, and only while hasDoorOpen is set.
 */
package game.entity;

public abstract class DoorInteractGoal extends Goal2 {
   protected LivingEntity4 mob;
   protected BlockPos doorPos;
   /**
    * True when a door block was found at doorPos, not whether that door is open.
    */
   protected boolean hasDoorOpen;
   private boolean passedDoor;
   /**
    * Direction from the mob to the door's centre, fixed at start and compared against in tick.
    */
   private float doorDirX;
   private float doorDirZ;

   public DoorInteractGoal(LivingEntity4 mob) {
      super();
      this.doorPos = BlockPos.ZERO;
      this.mob = mob;
      if (!FireRegistry.isSupportedMob(mob)) {
         throw new IllegalArgumentException("Unsupported mob type for DoorInteractGoal");
      }
   }

   protected void setDoorState(boolean open) {
      if (this.hasDoorOpen) {
         BlockStateImpl state = ((WorldBase)this.mob.data[26]).getBlockState(this.doorPos);
         if (state.getBlock() instanceof DoorBlock) {
            ((DoorBlock)state.getBlock()).setOpen((WorldBase)this.mob.data[26], state, this.doorPos, open);
         }
      }

   }

   /**
    * Clears hasDoorOpen when the block at doorPos is no longer a door, so later setDoorState calls
    * do nothing.
    */
   protected boolean isDoorOpen() {
      if (!this.hasDoorOpen) {
         return false;
      } else {
         BlockStateImpl state = ((WorldBase)this.mob.data[26]).getBlockState(this.doorPos);
         if (!(state.getBlock() instanceof DoorBlock)) {
            this.hasDoorOpen = false;
            return false;
         } else {
            return state.getValue(DoorBlock.OPEN);
         }
      }
   }

   @Override
   public boolean canContinueToUse() {
      return !this.passedDoor;
   }

   @Override
   public void tick() {
      float dirX = (float)((double)this.doorPos.getX() + 0.5D - this.mob.getX());
      float dirZ = (float)((double)this.doorPos.getZ() + 0.5D - this.mob.getZ());
      // A negative dot product means the mob has crossed the door: with doorDirX 2 at start and
      // dirX -0.3 now, dot is -0.6.
      float dot = this.doorDirX * dirX + this.doorDirZ * dirZ;
      if (dot < 0.0F) {
         this.passedDoor = true;
      }

   }

   @Override
   public void start() {
      this.passedDoor = false;
      this.doorDirX = (float)((double)this.doorPos.getX() + 0.5D - this.mob.getX());
      this.doorDirZ = (float)((double)this.doorPos.getZ() + 0.5D - this.mob.getZ());
   }

   @Override
   public boolean canUse() {
      if (!FireRegistry.isSupportedMob(this.mob)) {
         return false;
      } else if (!(Boolean)this.mob.data[37]) {
         return false;
      } else {
         FireAttribute navigation = (FireAttribute)this.mob.getBodyControl();
         NavigationPath path = navigation.getPath();
         if (path != null && !path.isFinished() && navigation.canOpenDoors()) {
            // Checks path nodes up to two past the current index; a node within 1.5 blocks
            // horizontally (2.25 squared) gives a door candidate one block above it.
            for(int index = 0; index < Math.min(path.getNodeIndex() + 2, path.getNodeCount()); ++index) {
               PathNode node = path.getNode(index);
               this.doorPos = new BlockPos(node.x, node.y + 1, node.z);
               if (!(this.mob.distanceToSqr((double)this.doorPos.getX(), this.mob.getY(), (double)this.doorPos.getZ()) > 2.25D)) {
                  this.hasDoorOpen = DoorBlock.isDoorAt((WorldBase)this.mob.data[26], this.doorPos);
                  if (this.hasDoorOpen) {
                     return true;
                  }
               }
            }

            // No door near the path, so the block above the mob's own position is tried instead.
            this.doorPos = this.mob.blockPosition().up();
            this.hasDoorOpen = DoorBlock.isDoorAt((WorldBase)this.mob.data[26], this.doorPos);
            return this.hasDoorOpen;
         } else {
            return false;
         }
      }
   }
}
