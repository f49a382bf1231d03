/*
 * Humanoid model posed from an ArmorStand's stored angles instead of from walking animation.
 * setAngles reads the stand's head, body, arm and leg poses, multiplies each component by pi/180
 * to turn degrees into the radians the model parts use, and resets the head and leg pivots to
 * fixed positions. The limb-swing, age and look arguments are ignored, so the pose changes only
 * when the stand's pose values change. The hat is copied from the head last so it follows the
 * finished head rotation.
 */
package game.entity;

public class ArmorStandModel extends ArmedHumanoidModel<ArmorStand> {
	   @Override
	   public void setAngles(ArmorStand armorStand, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	      // 0.017453292 is pi/180: a stored component of 90 degrees becomes about 1.5708 radians.
	      this.head.rotationZ = 0.017453292F * armorStand.getHeadPose().getX();
	      this.head.rotationY = 0.017453292F * armorStand.getHeadPose().getY();
	      this.head.rotationX = 0.017453292F * armorStand.getHeadPose().getZ();
	      // A fixed pivot at height 1 keeps the head anchored regardless of pose.
	      this.head.setPos(0.0F, 1.0F, 0.0F);
	      this.body.rotationZ = 0.017453292F * armorStand.getBodyPose().getX();
	      this.body.rotationY = 0.017453292F * armorStand.getBodyPose().getY();
	      this.body.rotationX = 0.017453292F * armorStand.getBodyPose().getZ();
	      this.leftArm.rotationZ = 0.017453292F * armorStand.getLeftArmPose().getX();
	      this.leftArm.rotationY = 0.017453292F * armorStand.getLeftArmPose().getY();
	      this.leftArm.rotationX = 0.017453292F * armorStand.getLeftArmPose().getZ();
	      this.rightArm.rotationZ = 0.017453292F * armorStand.getRightArmPose().getX();
	      this.rightArm.rotationY = 0.017453292F * armorStand.getRightArmPose().getY();
	      this.rightArm.rotationX = 0.017453292F * armorStand.getRightArmPose().getZ();
	      this.rightLeg.rotationZ = 0.017453292F * armorStand.getLeftLegPose().getX();
	      this.rightLeg.rotationY = 0.017453292F * armorStand.getLeftLegPose().getY();
	      this.rightLeg.rotationX = 0.017453292F * armorStand.getLeftLegPose().getZ();
	      // Legs pivot 11 units down and 1.9 to either side, reset on every call.
	      this.rightLeg.setPos(1.9F, 11.0F, 0.0F);
	      this.leftLeg.rotationZ = 0.017453292F * armorStand.getRightLegPose().getX();
	      this.leftLeg.rotationY = 0.017453292F * armorStand.getRightLegPose().getY();
	      this.leftLeg.rotationX = 0.017453292F * armorStand.getRightLegPose().getZ();
	      this.leftLeg.setPos(-1.9F, 11.0F, 0.0F);
	      // Runs after all head rotations are set so the overlay matches them.
	      this.hat.copyFrom(this.head);
	   }

	   /**
	    * Passes 0 as the parent's second argument; callers choose scale and texture size.
	    */
	   protected ArmorStandModel(float scale, int textureWidth, int textureHeight) {
	      super(scale, 0.0F, textureWidth, textureHeight);
	   }

	   public ArmorStandModel(float scale) {
	      // Default texture size is 64 by 32.
	      this(scale, 64, 32);
	   }
}
