/*
 * Builds a seven-part entity model on a 32×32 texture and animates only its tail. The constructor
 * creates every part with its box and pivot, getModelParts hands them out in a fixed order, and
 * setupAnim forwards to setAngles, which swings the tail sideways as a cosine of the age in ticks.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class PartModel<T extends Entity> extends CompositeModel<T> {
    private final ModelPart2 body;
    private final ModelPart2 head;
    private final ModelPart2 crest;
    private final ModelPart2 leftLeg;
    private final ModelPart2 rightLeg;
    private final ModelPart2 tail;
    private final ModelPart2 wing;

    public PartModel() {
        this.textureWidth = 32;
        this.textureHeight = 32;
        int i = 22;
        this.body = new ModelPart2(this, 0, 0);
        this.body.addBox(-1.0F, -2.0F, 0.0F, 2.0F, 4.0F, 7.0F);
        this.body.setOffset(0.0F, 22.0F, 0.0F);
        this.head = new ModelPart2(this, 11, 0);
        this.head.addBox(-1.0F, -2.0F, -3.0F, 2.0F, 4.0F, 3.0F);
        this.head.setOffset(0.0F, 22.0F, 0.0F);
        this.crest = new ModelPart2(this, 0, 0);
        this.crest.addBox(-1.0F, -2.0F, -1.0F, 2.0F, 3.0F, 1.0F);
        this.crest.setOffset(0.0F, 22.0F, -3.0F);
        this.leftLeg = new ModelPart2(this, 22, 1);
        this.leftLeg.addBox(-2.0F, 0.0F, -1.0F, 2.0F, 0.0F, 2.0F);
        this.leftLeg.setOffset(-1.0F, 23.0F, 0.0F);
        // 0.7853982 rad is π/4, so the two legs tilt 45° in opposite directions about X.
        this.leftLeg.rotationX = -0.7853982F;
        this.rightLeg = new ModelPart2(this, 22, 4);
        this.rightLeg.addBox(0.0F, 0.0F, -1.0F, 2.0F, 0.0F, 2.0F);
        this.rightLeg.setOffset(1.0F, 23.0F, 0.0F);
        this.rightLeg.rotationX = 0.7853982F;
        this.tail = new ModelPart2(this, 22, 3);
        this.tail.addBox(0.0F, -2.0F, 0.0F, 0.0F, 4.0F, 4.0F);
        this.tail.setOffset(0.0F, 22.0F, 7.0F);
        this.wing = new ModelPart2(this, 20, -6);
        this.wing.addBox(0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 6.0F);
        this.wing.setOffset(0.0F, 20.0F, 0.0F);
    }

    @Override
    public Iterable<ModelPart2> getModelParts() {
        // A new immutable list on each call, always the same seven parts in the same order.
        return ImmutableList.of(this.body, this.head, this.crest, this.leftLeg, this.rightLeg, this.tail, this.wing);
    }


    @Override
    public void setAngles(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float f = 1.0F;
        if (!entityIn.isBaby()) {
            // Adults swing wider: the amplitude is 0.45 rad for babies and 1.5 × 0.45 = 0.675 rad
            // otherwise.
            f = 1.5F;
        }

        // Rotation about Y only; at 0.6 rad per tick one full swing takes 2π/0.6 ≈ 10.5 ticks.
        // Every other part keeps its constructor angles.
        this.tail.rotationY = -f * 0.45F * MathHelper.cos(0.6F * ageInTicks);
    }

    @Override
    public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setAngles(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
