/*
 * Builds an entity model from a body box, a head plate carrying three nested tilted layers, and a
 * small neck block hung from horn, which the body carries as a child. Each frame,
 * setRotationAngles runs after the base pose and sways horn by the entity's tick count and its
 * data value at index 19. When setArmed has set the flag, horn is pinned in a fixed tilted pose
 * instead.
 */
package game.entity;

public class ScaledModel<T extends Entity> extends CreatureModel<T> {
   /**
    * Field initializers run after the super constructor returns, so horn already exists when the
    * constructor attaches neck to it.
    */
   private final ModelPart2 neck = (new ModelPart2(this)).setTextureSize(64, 128);
   private boolean armed;

   public ScaledModel(float scale) {
      super(scale, 64, 128);
      this.neck.setOffset(0.0F, -2.0F, 0.0F);
      this.neck.setTextureOffset(0, 0).addBoxExpanded(0.0F, 3.0F, -6.75F, 1.0F, 1.0F, 1.0F, -0.25F);
      this.horn.addChild(this.neck);
      // body is replaced with a new part, and head and horn are hung from it, so both follow the
      // body.
      this.body = (new ModelPart2(this)).setTextureSize(64, 128);
      this.body.setOffset(0.0F, 0.0F, 0.0F);
      this.body.setTextureOffset(0, 0).addBoxExpanded(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, scale);
      this.head = (new ModelPart2(this)).setTextureSize(64, 128);
      this.head.setOffset(-5.0F, -10.03125F, -5.0F);
      this.head.setTextureOffset(0, 64).addBox(0.0F, 0.0F, 0.0F, 10.0F, 2.0F, 10.0F);
      this.body.addChild(this.head);
      this.body.addChild(this.horn);
      // Each of the three stacked layers is a child of the previous one and doubles its parent's
      // tilt, so the tilts add up along the chain.
      ModelPart2 modelrenderer = (new ModelPart2(this)).setTextureSize(64, 128);
      modelrenderer.setOffset(1.75F, -4.0F, 2.0F);
      modelrenderer.setTextureOffset(0, 76).addBox(0.0F, 0.0F, 0.0F, 7.0F, 4.0F, 7.0F);
      modelrenderer.rotationZ = -0.05235988F;
      modelrenderer.rotationX = 0.02617994F;
      this.head.addChild(modelrenderer);
      ModelPart2 modelrenderer1 = (new ModelPart2(this)).setTextureSize(64, 128);
      modelrenderer1.setOffset(1.75F, -4.0F, 2.0F);
      modelrenderer1.setTextureOffset(0, 87).addBox(0.0F, 0.0F, 0.0F, 4.0F, 4.0F, 4.0F);
      modelrenderer1.rotationZ = -0.10471976F;
      modelrenderer1.rotationX = 0.05235988F;
      modelrenderer.addChild(modelrenderer1);
      ModelPart2 modelrenderer2 = (new ModelPart2(this)).setTextureSize(64, 128);
      modelrenderer2.setOffset(1.75F, -2.0F, 2.0F);
      modelrenderer2.setTextureOffset(0, 95).addBoxExpanded(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 1.0F, 0.25F);
      modelrenderer2.rotationZ = -0.20943952F;
      modelrenderer2.rotationX = 0.10471976F;
      modelrenderer1.addChild(modelrenderer2);
   }

   public void setArmed(boolean armed) {
      this.armed = armed;
   }

   @Override
   public void setRotationAngles(T entity, float swing, float swingAmount, float age, float yaw, float pitch) {
      super.setRotationAngles(entity, swing, swingAmount, age, yaw, pitch);
      // The offset is reset on every call; otherwise the armed offset would remain after armed is
      // cleared.
      this.horn.setOffset(0.0F, -2.0F, 0.0F);
      // f is 0.01 times the tick count modulo 10, so 0 to 0.09; at tick 23, f is 0.03. Scaling by
      // 4.5 or 2.5 and by pi/180 limits the sway to 4.5 and 2.5 degrees, in radians.
      float f = 0.01F * (entity.getTickCount() % 10);
      this.horn.rotationZ = MathHelper.sin(((Integer) entity.dataValues[19]).intValue() * f) * 4.5F * 0.017453292F;
      this.horn.rotationY = 0.0F;
      this.horn.rotationX = MathHelper.cos(((Integer) entity.dataValues[19]).intValue() * f) * 2.5F * 0.017453292F;
      if (this.armed) {
         this.horn.setOffset(0.0F, 1.0F, -1.5F);
         this.horn.rotationZ = -0.9F;
      }

   }

   public ModelPart2 getBody() {
      return this.body;
   }

   public ModelPart2 getHead() {
      return this.horn;
   }
}
