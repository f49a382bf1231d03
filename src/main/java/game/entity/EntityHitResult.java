package game.entity;

public class EntityHitResult extends HitResult {
   private final Entity5 entity;

   public EntityHitResult(Entity5 pEntity) {
      // The hit location defaults to the entity's own position.
      this(pEntity, pEntity.position());
   }

   @Override
	public HitResult.Type2 getType() {
      return HitResult.Type2.ENTITY;
   }

   public EntityHitResult(Entity5 pEntity, Vec3 pHitVec) {
      super(pHitVec);
      this.entity = pEntity;
   }

   public Entity5 getEntity() {
      return this.entity;
   }
}
