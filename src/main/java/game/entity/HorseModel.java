package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

/**
 * Armor-stand model that adds four extra parts (ears, bridle, saddle flap) to the superclass
 * parts.
 */
public class HorseModel extends ArmorStandModel {
   private final ModelPart leftEar;
   private final ModelPart rightEar;
   private final ModelPart saddleFlap;
   private final ModelPart bridle;

   @Override
public void setLivingAnimations(ArmorStand c, float f, float f1, float f2) {
      this.saddleFlap.rotationZ = 0.0F;
      // 0.017453292 is pi/180, so degrees become radians: 90 degrees gives about 1.5708. The angle
      // is interpolated by f2 between fields[27] and fields[69], then negated.
      this.saddleFlap.rotationY = 0.017453292F * -MathHelper.lerpRotation(f2, (Float)c.fields[27], (Float)c.fields[69]);
      this.saddleFlap.rotationX = 0.0F;
   }

   public HorseModel(float f) {
      // The texture sheet is 64x64. Each ModelPart below takes its (u, v) offset on that sheet,
      // and f inflates every box on all sides.
      super(f, 64, 64);
      this.neck = new ModelPart(this, 0, 0);
      this.neck.addBoxExpanded(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, f);
      this.neck.setOffset(0.0F, 0.0F, 0.0F);
      this.mane = new ModelPart(this, 0, 26);
      this.mane.addBoxExpanded(-6.0F, 0.0F, -1.5F, 12.0F, 3.0F, 3.0F, f);
      this.mane.setOffset(0.0F, 0.0F, 0.0F);
      this.leftSaddleBag = new ModelPart(this, 24, 0);
      this.leftSaddleBag.addBoxExpanded(-2.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, f);
      this.leftSaddleBag.setOffset(-5.0F, 2.0F, 0.0F);
      this.rightSaddleBag = new ModelPart(this, 32, 16);
      // mirror flips this part's texture horizontally.
      this.rightSaddleBag.mirror = true;
      this.rightSaddleBag.addBoxExpanded(0.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, f);
      this.rightSaddleBag.setOffset(5.0F, 2.0F, 0.0F);
      this.leftLeg = new ModelPart(this, 8, 0);
      this.leftLeg.addBoxExpanded(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, f);
      this.leftLeg.setOffset(-1.9F, 12.0F, 0.0F);
      this.rightLeg = new ModelPart(this, 40, 16);
      this.rightLeg.mirror = true;
      this.rightLeg.addBoxExpanded(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, f);
      this.rightLeg.setOffset(1.9F, 12.0F, 0.0F);
      this.leftEar = new ModelPart(this, 16, 0);
      this.leftEar.addBoxExpanded(-3.0F, 3.0F, -1.0F, 2.0F, 7.0F, 2.0F, f);
      this.leftEar.setOffset(0.0F, 0.0F, 0.0F);
      this.leftEar.visible = true;
      this.rightEar = new ModelPart(this, 48, 16);
      this.rightEar.addBoxExpanded(1.0F, 3.0F, -1.0F, 2.0F, 7.0F, 2.0F, f);
      this.rightEar.setOffset(0.0F, 0.0F, 0.0F);
      this.bridle = new ModelPart(this, 0, 48);
      this.bridle.addBoxExpanded(-4.0F, 10.0F, -1.0F, 8.0F, 2.0F, 2.0F, f);
      this.bridle.setOffset(0.0F, 0.0F, 0.0F);
      this.saddleFlap = new ModelPart(this, 0, 32);
      this.saddleFlap.addBoxExpanded(-6.0F, 11.0F, -6.0F, 12.0F, 1.0F, 12.0F, f);
      this.saddleFlap.setOffset(0.0F, 12.0F, 0.0F);
      // The hat part is hidden here and never re-enabled in this class.
      this.hat.visible = false;
   }

   @Override
   public void setAngles(ArmorStand horseentity, float f, float f1, float f2, float f3, float f4) {
      super.setAngles(horseentity, f, f1, f2, f3, f4);
      // The saddle bags show only when hasArms() is true, and the saddle flap only while a base
      // plate is present.
      this.rightSaddleBag.visible = horseentity.hasArms();
      this.leftSaddleBag.visible = horseentity.hasArms();
      this.saddleFlap.visible = !horseentity.hasNoBasePlate();
      // These run after super.setAngles, so the legs always end at these fixed pivots whatever the
      // superclass set.
      this.rightLeg.setOffset(1.9F, 12.0F, 0.0F);
      this.leftLeg.setOffset(-1.9F, 12.0F, 0.0F);
      // Body-pose degrees become radians. Pose X drives rotationZ and pose Z drives rotationX, and
      // the ears and bridle share that mapping.
      this.leftEar.rotationZ = 0.017453292F * horseentity.getBodyPose().getX();
      this.leftEar.rotationY = 0.017453292F * horseentity.getBodyPose().getY();
      this.leftEar.rotationX = 0.017453292F * horseentity.getBodyPose().getZ();
      this.rightEar.rotationZ = 0.017453292F * horseentity.getBodyPose().getX();
      this.rightEar.rotationY = 0.017453292F * horseentity.getBodyPose().getY();
      this.rightEar.rotationX = 0.017453292F * horseentity.getBodyPose().getZ();
      this.bridle.rotationZ = 0.017453292F * horseentity.getBodyPose().getX();
      this.bridle.rotationY = 0.017453292F * horseentity.getBodyPose().getY();
      this.bridle.rotationX = 0.017453292F * horseentity.getBodyPose().getZ();
   }

   @Override
   public void applyArmTransform(HandSide humanoidarm, MatrixStack matrixstack) {
      // Forces the part visible only for the superclass transform, then restores its previous flag
      // so the call leaves visibility unchanged.
      ModelPart modelrenderer = this.getArmPart(humanoidarm);
      boolean flag = modelrenderer.visible;
      modelrenderer.visible = true;
      super.applyArmTransform(humanoidarm, matrixstack);
      modelrenderer.visible = flag;
   }

   public HorseModel() {
      this(0.0F);
   }

   @Override
   protected Iterable<ModelPart> bodyParts() {
      // The extra parts come after the superclass parts in an immutable list.
      return Iterables.concat(super.bodyParts(), ImmutableList.of(this.leftEar, this.rightEar, this.bridle, this.saddleFlap));
   }

   @Override
public void applyLivingAnimations(Entity2 t, float f, float f1, float f2) {
      // Any entity that is not an ArmorStand fails the cast with ClassCastException.
      this.setLivingAnimations((ArmorStand)t, f, f1, f2);
   }
}
