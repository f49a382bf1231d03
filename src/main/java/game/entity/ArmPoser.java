/*
 * Static helpers that set arm rotations in radians for held-item poses, driven by the head angles,
 * swing progress or age in ticks. The sword and crossbow holds set absolute angles and then add
 * swayArms' small motion, so the sway must come last.
 */
package game.entity;

public class ArmPoser {
	   public static void poseCrossbowCharge(ModelPart2 pRightArm, ModelPart2 pLeftArm, ModelPart2 pHead, boolean pIsRightArmed) {
	      ModelPart2 modelpart = pIsRightArmed ? pRightArm : pLeftArm;
	      ModelPart2 modelpart1 = pIsRightArmed ? pLeftArm : pRightArm;
	      // The main arm aims slightly inward and the other crosses further, both following the
	      // head's yaw and pitch.
	      modelpart.rotationY = (pIsRightArmed ? -0.3F : 0.3F) + pHead.rotationY;
	      modelpart1.rotationY = (pIsRightArmed ? 0.6F : -0.6F) + pHead.rotationY;
	      modelpart.rotationX = (-(float)Math.PI / 2F) + pHead.rotationX + 0.1F;
	      modelpart1.rotationX = -1.5F + pHead.rotationX;
	   }

	   public static void poseBowDraw(ModelPart2 pRightArm, ModelPart2 pLeftArm, Entity2 pLivingEntity, boolean pIsRightArmed) {
	      ModelPart2 modelpart = pIsRightArmed ? pRightArm : pLeftArm;
	      ModelPart2 modelpart1 = pIsRightArmed ? pLeftArm : pRightArm;
	      modelpart.rotationY = pIsRightArmed ? -0.8F : 0.8F;
	      modelpart.rotationX = -0.97079635F;
	      modelpart1.rotationX = modelpart.rotationX;
	      // The draw length is the crossbow charge duration for the item in use.
	      float f = CrossbowItem.getChargeDuration(pLivingEntity.getUseItem());
	      // Ticks spent using the item are clamped to the charge duration, so f2 runs from 0 at the
	      // start to 1. For example, 5 of 20 ticks give 0.25 and a yaw of 0.5125.
	      float f1 = MathHelper.clamp((float)pLivingEntity.getTicksUsingItem(), 0.0F, f);
	      float f2 = f1 / f;
	      modelpart1.rotationY = MathHelper.lerp(f2, 0.4F, 0.85F) * (float)(pIsRightArmed ? 1 : -1);
	      modelpart1.rotationX = MathHelper.lerp(f2, modelpart1.rotationX, (-(float)Math.PI / 2F));
	   }

	   public static void swayArms(ModelPart2 pRightArm, ModelPart2 pLeftArm, float pAgeInTicks) {
	      // Adds to the existing angles instead of setting them; the arms move as mirror images,
	      // with each roll offset between 0 and 0.1.
	      pRightArm.rotationZ += MathHelper.sin(pAgeInTicks * 0.09F) * 0.05F + 0.05F;
	      pLeftArm.rotationZ -= MathHelper.sin(pAgeInTicks * 0.09F) * 0.05F + 0.05F;
	      pRightArm.rotationX += MathHelper.cos(pAgeInTicks * 0.067F) * 0.05F;
	      pLeftArm.rotationX -= MathHelper.cos(pAgeInTicks * 0.067F) * 0.05F;
	   }

	   public static void poseSwordBlock(ModelPart2 pRightArm, ModelPart2 pLeftArm, boolean pIsRightHanded, float pSwingProgress, float pAgeInTicks) {
	      float f = MathHelper.cos(pSwingProgress * (float)Math.PI);
	      // f and f1 turn swing progress into a forward swing: the pitch term f*1.2 - f1*0.4 is
	      // 0.8 at progress 0 and -0.8 at progress 1.
	      float f1 = MathHelper.cos((1.0F - (1.0F - pSwingProgress) * (1.0F - pSwingProgress)) * (float)Math.PI);
	      pLeftArm.rotationZ = 0.0F;
	      pRightArm.rotationZ = 0.0F;
	      pLeftArm.rotationY = -(0.1F - f * 0.6F);
	      pRightArm.rotationY = 0.1F - f * 0.6F;
	      // Right-handed raises the arms to -π/1.5, otherwise to -π/2.25.
	      float f2 = -(float)Math.PI / (pIsRightHanded ? 1.5F : 2.25F);
	      pLeftArm.rotationX = f2;
	      pRightArm.rotationX = f2;
	      pLeftArm.rotationX += f * 1.2F - f1 * 0.4F;
	      pRightArm.rotationX += f * 1.2F - f1 * 0.4F;
	      // Arguments go left then right, so the sway is mirrored compared with poseCrossbowHold.
	      swayArms(pLeftArm, pRightArm, pAgeInTicks);
	   }

	   public static <T extends LivingEntity4> void poseCrossbowHold(ModelPart2 pRightArm, ModelPart2 pLeftArm, T pLivingEntity, float pSwingProgress, float pAgeInTicks) {
	      float f = MathHelper.cos(pSwingProgress * (float)Math.PI);
	      float f1 = MathHelper.cos((1.0F - (1.0F - pSwingProgress) * (1.0F - pSwingProgress)) * (float)Math.PI);
	      pRightArm.rotationZ = 0.0F;
	      pLeftArm.rotationZ = 0.0F;
	      pRightArm.rotationY = 0.15707964F;
	      pLeftArm.rotationY = -0.15707964F;
	      // The dominant arm is raised further and swings with factor 2.2, the other hangs lower
	      // and swings with 1.2; sine terms at two rates add idle motion.
	      if (pLivingEntity.getDominantArm() == HandSide.RIGHT) {
	         pRightArm.rotationX = -1.8849558F + MathHelper.sin(pAgeInTicks * 0.09F) * 0.15F;
	         pLeftArm.rotationX = -0.0F + MathHelper.sin(pAgeInTicks * 0.19F) * 0.5F;
	         pRightArm.rotationX += f * 2.2F - f1 * 0.4F;
	         pLeftArm.rotationX += f * 1.2F - f1 * 0.4F;
	      } else {
	         pRightArm.rotationX = -0.0F + MathHelper.sin(pAgeInTicks * 0.19F) * 0.5F;
	         pLeftArm.rotationX = -1.8849558F + MathHelper.sin(pAgeInTicks * 0.09F) * 0.15F;
	         pRightArm.rotationX += f * 1.2F - f1 * 0.4F;
	         pLeftArm.rotationX += f * 2.2F - f1 * 0.4F;
	      }

	      swayArms(pRightArm, pLeftArm, pAgeInTicks);
	   }
}
