/*
 * Builds a head and seven other parts and poses them each frame. setupPose, also reached through
 * setLivingAnimations, resets the offsets to the constructor's values and shifts some of them when
 * crouching or sprinting. It records that choice in animationState. setupAnim then turns the head
 * from its angle inputs and swings limbs with cosines of f scaled by g, picking the gait from
 * animationState. headParts and bodyParts pass the head and the other seven parts to TwoPartModel
 * as separate groups.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class PigModel<T extends Entity> extends TwoPartModel<T> {
   protected final ModelPart2 leftEar;
   protected final ModelPart2 body;
   protected final ModelPart2 leftFrontLeg;
   protected final ModelPart2 tail;
   /**
    * setupPose sets this to 0 when crouching, 2 when sprinting and 1 otherwise. It starts at 1, so
    * setupAnim has a gait before the first setupPose.
    */
   protected int animationState = 1;
   protected final ModelPart2 rightFrontLeg;
   protected final ModelPart2 leftHindLeg;
   protected final ModelPart2 rightEar;
   protected final ModelPart2 head = new ModelPart2(this);

   @Override
   public void setupAnim(T entity, float f, float g, float h, float i, float j) {
      // Angles j and i are converted from degrees to radians by multiplying by pi/180.
      this.head.rotationZ = j * 0.017453292F;
      this.head.rotationY = i * 0.017453292F;
      // Only the body is tipped by pi/2 here; the tail keeps whatever rotation setupPose gave it.
      if (this.animationState != 3) {
         this.body.rotationZ = 1.5707964F;
         if (this.animationState == 2) {
            // When sprinting, the front legs lag each other by 0.3 and the ears run half a cycle
            // against them. The hind leg swings 0.314 around 1.728 radians.
            this.rightFrontLeg.rotationZ = MathHelper.cos(f * 0.6662F) * g;
            this.leftFrontLeg.rotationZ = MathHelper.cos(f * 0.6662F + 0.3F) * g;
            this.rightEar.rotationZ = MathHelper.cos(f * 0.6662F + 3.1415927F + 0.3F) * g;
            this.leftEar.rotationZ = MathHelper.cos(f * 0.6662F + 3.1415927F) * g;
            this.leftHindLeg.rotationZ = 1.7278761F + 0.31415927F * MathHelper.cos(f) * g;
         } else {
            // The right front leg and left ear share one phase, opposite the left front leg and
            // right ear. With f = 0 and g = 1 they sit at +1 and -1 radians.
            this.rightFrontLeg.rotationZ = MathHelper.cos(f * 0.6662F) * g;
            this.leftFrontLeg.rotationZ = MathHelper.cos(f * 0.6662F + 3.1415927F) * g;
            this.rightEar.rotationZ = MathHelper.cos(f * 0.6662F + 3.1415927F) * g;
            this.leftEar.rotationZ = MathHelper.cos(f * 0.6662F) * g;
            if (this.animationState == 1) {
               // The hind leg's swing amplitude is pi/4 in state 1 and 0.471 in state 0.
               this.leftHindLeg.rotationZ = 1.7278761F + 0.7853982F * MathHelper.cos(f) * g;
            } else {
               this.leftHindLeg.rotationZ = 1.7278761F + 0.47123894F * MathHelper.cos(f) * g;
            }
         }
      }
   }

   /** The model with its boxes at their own size. */
   public PigModel() {
      this(0.0F);
   }

   /**
    * f is passed to every box as the same extra size, so 0 keeps the boxes at their given
    * dimensions.
    */
   public PigModel(float f) {
      super(true, 10.0F, 4.0F);
      this.head.addNamedBox("main", -2.5F, -2.0F, -3.0F, 5, 4, 5, f, 0, 0);
      this.head.addNamedBox("nose", -1.5F, 0.0F, -4.0F, 3, 2, 2, f, 0, 24);
      this.head.addNamedBox("ear1", -2.0F, -3.0F, 0.0F, 1, 1, 2, f, 0, 10);
      this.head.addNamedBox("ear2", 1.0F, -3.0F, 0.0F, 1, 1, 2, f, 6, 10);
      this.head.setOffset(0.0F, 15.0F, -9.0F);
      this.body = new ModelPart2(this, 20, 0);
      this.body.addBoxExpanded(-2.0F, 3.0F, -8.0F, 4.0F, 16.0F, 6.0F, f);
      this.body.setOffset(0.0F, 12.0F, -10.0F);
      this.tail = new ModelPart2(this, 0, 15);
      this.tail.addBoxExpanded(-0.5F, 0.0F, 0.0F, 1.0F, 8.0F, 1.0F, f);
      // The offsets and tail angle set here are the values setupPose restores on every call.
      this.tail.rotationZ = 0.9F;
      this.tail.setOffset(0.0F, 15.0F, 8.0F);
      this.leftHindLeg = new ModelPart2(this, 4, 15);
      this.leftHindLeg.addBoxExpanded(-0.5F, 0.0F, 0.0F, 1.0F, 8.0F, 1.0F, f);
      this.leftHindLeg.setOffset(0.0F, 20.0F, 14.0F);
      this.rightFrontLeg = new ModelPart2(this, 8, 13);
      this.rightFrontLeg.addBoxExpanded(-1.0F, 0.0F, 1.0F, 2.0F, 6.0F, 2.0F, f);
      this.rightFrontLeg.setOffset(1.1F, 18.0F, 5.0F);
      this.leftFrontLeg = new ModelPart2(this, 8, 13);
      this.leftFrontLeg.addBoxExpanded(-1.0F, 0.0F, 1.0F, 2.0F, 6.0F, 2.0F, f);
      this.leftFrontLeg.setOffset(-1.1F, 18.0F, 5.0F);
      this.rightEar = new ModelPart2(this, 40, 0);
      this.rightEar.addBoxExpanded(-1.0F, 0.0F, 0.0F, 2.0F, 10.0F, 2.0F, f);
      this.rightEar.setOffset(1.2F, 14.1F, -5.0F);
      this.leftEar = new ModelPart2(this, 40, 0);
      this.leftEar.addBoxExpanded(-1.0F, 0.0F, 0.0F, 2.0F, 10.0F, 2.0F, f);
      this.leftEar.setOffset(-1.2F, 14.1F, -5.0F);
   }

   @Override
   public void setupPose(T entity, float f, float g, float h) {
      // The reset must come first because the crouch branch uses ++ and +=. Without it, those
      // shifts would add up call after call.
      this.body.offsetY = 12.0F;
      this.body.offsetZ = -10.0F;
      this.head.offsetY = 15.0F;
      this.head.offsetZ = -9.0F;
      this.leftHindLeg.offsetY = 20.0F;
      this.leftHindLeg.offsetZ = 14.0F;
      this.rightEar.offsetY = this.leftEar.offsetY = 14.1F;
      this.rightEar.offsetZ = this.leftEar.offsetZ = -5.0F;
      this.rightFrontLeg.offsetY = this.leftFrontLeg.offsetY = 18.0F;
      this.rightFrontLeg.offsetZ = this.leftFrontLeg.offsetZ = 5.0F;
      this.tail.rotationZ = 0.9F;
      this.tail.offsetY = 15.0F;
      this.tail.offsetZ = 8.0F;
      // Crouch example: body offsetY goes from 12 to 13, head from 15 to 17 and tail from 15 to
      // 16. The hind leg moves from Y 20 to 16 and from Z 14 to 16.
      if (entity.isCrouching()) {
         ++this.body.offsetY;
         this.head.offsetY += 2.0F;
         ++this.tail.offsetY;
         this.leftHindLeg.offsetY += -4.0F;
         this.leftHindLeg.offsetZ += 2.0F;
         this.tail.rotationZ = 1.5707964F;
         // If setupAnim runs after this, it replaces the hind leg angle, because every state other
         // than 3 assigns it there.
         this.leftHindLeg.rotationZ = 1.5707964F;
         this.animationState = 0;
      } else if (entity.isSprinting()) {
         // Sprinting raises the hind leg to the tail's offsetY, which is 15 after the reset.
         this.leftHindLeg.offsetY = this.tail.offsetY;
         this.leftHindLeg.offsetZ += 2.0F;
         this.tail.rotationZ = 1.5707964F;
         this.leftHindLeg.rotationZ = 1.5707964F;
         this.animationState = 2;
      } else {
         this.animationState = 1;
      }
   }

   @Override
   public void setLivingAnimations(T entity, float f, float g, float h) {
      this.setupPose(entity, f, g, h);
   }

   @Override
   protected Iterable<ModelPart2> headParts() {
      return ImmutableList.of(this.head);
   }

   @Override
   protected Iterable<ModelPart2> bodyParts() {
      return ImmutableList.of(this.body, this.rightFrontLeg, this.leftFrontLeg, this.rightEar, this.leftEar, this.tail, this.leftHindLeg);
   }
}
