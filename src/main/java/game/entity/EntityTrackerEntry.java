/*
 * Adapts an entity to TrackerTarget by supplying a point to aim at, its block position, and a rule
 * for whether a given observer should get it. The entity and the sendVelocity flag are fixed at
 * construction.
 */
package game.entity;

import java.util.List;
import java.util.Optional;

public class EntityTrackerEntry implements TrackerTarget {
   private final boolean sendVelocity;
   private final Entity entity;

   @Override
	public Vec3 getPos() {
      // With sendVelocity set, the point is raised by the bounding-box height, so an entity at
      // y=64 with height 1.8 reports y=65.8; otherwise it is the entity's base position.
      return this.sendVelocity ? this.entity.position().add(0.0D, this.entity.getBbHeight(), 0.0D) : this.entity.position();
   }

   @Override
	public BlockPos getBlockPos() {
      return this.entity.blockPosition();
   }

   @Override
	public boolean shouldSendTo(Entity2 pPlayer) {
      // Entities that are not Entity2 are always sent. Entity2 entities are sent only when alive
      // and listed in the observer's visible-living-entities memory, so an absent memory gives
      // false.
      if (!(this.entity instanceof Entity2)) {
         return true;
      } else {
         Optional<List<Entity2>> optional = pPlayer.getBrain().getMemory(MemoryModuleType.VISIBLE_LIVING_ENTITIES);
         return this.entity.isAlive() && optional.isPresent() && optional.get().contains(this.entity);
      }
   }

   @Override
	public String toString() {
      return "EntityTracker for " + this.entity;
   }

   public EntityTrackerEntry(Entity pEntity, boolean pSendVelocity) {
      this.entity = pEntity;
      this.sendVelocity = pSendVelocity;
   }
}
