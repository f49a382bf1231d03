package game.entity;

/**
 * Copies an entity's bounding-box width, height and depth into posX, posY and posZ when built and
 * on each update. It finishes once the entity's Boolean in fields[18] is true. The scale arguments
 * go into volume and pitch, and it is available only while the entity is off the ground.
 */
public class ScaledSizeEntity extends AbstractToggleableEntity {
   private final Entity entity;

   @Override
   public void update() {
      if ((Boolean)this.entity.fields[18]) {
         this.setDone();
      } else {
         this.posX = this.entity.getBbWidth();
         this.posY = this.entity.getBbHeight();
         this.posZ = this.entity.getBbDepth();
      }

   }

   public ScaledSizeEntity(SoundEvent sound, Context context, Entity entity) {
      // Defaults both scales to 1.0.
      this(sound, context, 1.0F, 1.0F, entity);
   }

   public ScaledSizeEntity(SoundEvent sound, Context context, float scaleWidth, float scaleHeight, Entity entity) {
      super(sound, context);
      this.volume = scaleWidth;
      this.pitch = scaleHeight;
      this.entity = entity;
      this.posX = this.entity.getBbWidth();
      this.posY = this.entity.getBbHeight();
      this.posZ = this.entity.getBbDepth();
   }

   @Override
   public boolean isAvailable() {
      return !this.entity.isOnGround();
   }
}
