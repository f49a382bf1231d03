/*
 * Hit result that names the struck entity and always reports type ENTITY; the one-argument
 * constructor takes the entity's current position as the hit point.
 */
package game.entity;

public class EntityHitResult extends HitResult {
   private final Entity entity;

   public EntityHitResult(Entity pEntity) {
      this(pEntity, pEntity.position());
   }

   @Override
	public HitResult.Type2 getType() {
      return HitResult.Type2.ENTITY;
   }

   public EntityHitResult(Entity pEntity, Vec3 pHitVec) {
      super(pHitVec);
      this.entity = pEntity;
   }

   public Entity getEntity() {
      return this.entity;
   }
}
