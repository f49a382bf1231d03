/*
 * After the parent sets the usual humanoid angles, ArmPoser.poseSwordBlock re-poses both arms
 * using the attack time and the age. The aggressive flag is true only for a LivingEntity5 that
 * reports isAggressive; any other entity is posed as not aggressive.
 */
package game.entity;

/**
 * The model of a zombie: a person's shape that holds its arms out in front, raised further while
 * the mob is aggressive. An armour model is drawn on the 64x32 armour texture.
 */
public class GenericEntityModel<T extends Entity> extends ArmedHumanoidModel {
    public GenericEntityModel() {
        this(0.0F, false);
    }

    public GenericEntityModel(float scale, boolean armor) {
        // The width is always 64; the texture height is 32 for armour and 64 otherwise, with no
        // vertical offset.
        this(scale, 0.0F, 64, armor ? 32 : 64);
    }

    protected GenericEntityModel(float scale, float yOffset, int textureWidth, int textureHeight) {
        super(scale, yOffset, textureWidth, textureHeight);
    }

    @Override
    public void setAnglesForEntity(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setAnglesForEntity(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        ArmPoser.poseSwordBlock(this.leftArm, this.rightArm, entity instanceof LivingEntity5 mob && mob.isAggressive(), this.attackTime, ageInTicks);
    }
}
