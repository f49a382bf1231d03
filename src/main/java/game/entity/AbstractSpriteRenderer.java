/*
 * After the inherited angle setup, passes both arms, the attack time, the age in ticks and a
 * per-entity flag from the subclass's isValid to ArmPoser.poseSwordBlock.
 */
package game.entity;

public abstract class AbstractSpriteRenderer<T extends AbstractHostileMob> extends ArmedHumanoidModel<T> {
	public abstract boolean isValid(T entity);

	protected AbstractSpriteRenderer(float scale, float yOffset, int textureWidth, int textureHeight) {
		super(scale, yOffset, textureWidth, textureHeight);
	}

	@Override
	public void setAnglesForEntity(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.setAnglesForEntity(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Runs after the super call, so the posing routine gets the last say over the arm angles.
		ArmPoser.poseSwordBlock(this.leftArm, this.rightArm, this.isValid(entity), this.attackTime, ageInTicks);
	}
}
