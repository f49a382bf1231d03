/*
 * Four-legged model: the constructor builds a head, a torso, an extra body part and four legs on a
 * 128 by 64 texture, setupAnim swings the legs from limbSwing, and render draws the parent's
 * parts. getChildModels adds body to the child parts, and body is shown only for non-young
 * entities with an egg. setupAnim sets that visibility and render reads it to shift the whole
 * model down by 0.08, so setupAnim must run before render for the shift to match the current
 * entity.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

public class QuadrupedModel<T extends LivingEntity2> extends AnimalModel<T>
{
    private final ModelPart2 body;

    @Override
    public void render(MatrixStack matrices, VertexConsumer vertices, int light, int overlay, float red, float green, float blue, float alpha)
    {
        boolean bodyVisible = body.visible;

        if (bodyVisible)
        {
            // The push before the parent render and the pop after it keep the downward shift from
            // reaching anything drawn later with the same stack. Both depend on the saved
            // bodyVisible, so they stay paired even if body.visible changes in between.
            matrices.push();
            matrices.translate(0.0D, -0.07999999821186066D, 0.0D);
        }

        super.render(matrices, vertices, light, overlay, red, green, blue, alpha);

        if (bodyVisible)
        {
            matrices.pop();
        }
    }

    /**
     * Sets this entity's model rotation angles
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Walking gait: every leg follows cos(limbSwing * 0.39972) scaled by half of
        // limbSwingAmount, and the added PI puts the left and right leg of each pair half a cycle
        // apart. Example: with limbSwing 0 and limbSwingAmount 1, leftLeg.rotationX is 0.5,
        // rightLeg.rotationX is -0.5, leftFrontLeg.rotationZ is -0.5 and rightFrontLeg.rotationZ
        // is 0.5.
        leftLeg.rotationX = MathHelper.cos(limbSwing * 0.6662F * 0.6F) * 0.5F * limbSwingAmount;
        rightLeg.rotationX = MathHelper.cos(limbSwing * 0.6662F * 0.6F + (float)Math.PI) * 0.5F * limbSwingAmount;
        leftFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F * 0.6F + (float)Math.PI) * 0.5F * limbSwingAmount;
        rightFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F * 0.6F) * 0.5F * limbSwingAmount;
        // The other angles are reset on every call so that values from an earlier sprinting frame
        // do not stay on the parts.
        leftFrontLeg.rotationX = 0.0F;
        rightFrontLeg.rotationX = 0.0F;
        leftFrontLeg.rotationY = 0.0F;
        rightFrontLeg.rotationY = 0.0F;
        leftLeg.rotationY = 0.0F;
        rightLeg.rotationY = 0.0F;
        body.rotationX = ((float)Math.PI / 2F);

        // Sprinting adults replace the walk: the rear legs swing on Y at frequency 5 with
        // amplitude 3, the front legs swing with amplitude 8, and the X and Z angles set above are
        // cleared.
        if (!entity.isBaby() && entity.isSprinting())
        {
            // When isDigging is true, front legs move 4 times as fast at double
            // amplitude. With limbSwingAmount 1 they reach up to 8 * 2 = 16.
            float speedFactor = entity.isDigging() ? 4.0F : 1.0F;
            float amplitude = entity.isDigging() ? 2.0F : 1.0F;
            float frequency = 5.0F;
            leftFrontLeg.rotationY = MathHelper.cos(speedFactor * limbSwing * 5.0F + (float)Math.PI) * 8.0F * limbSwingAmount * amplitude;
            leftFrontLeg.rotationZ = 0.0F;
            rightFrontLeg.rotationY = MathHelper.cos(speedFactor * limbSwing * 5.0F) * 8.0F * limbSwingAmount * amplitude;
            rightFrontLeg.rotationZ = 0.0F;
            leftLeg.rotationY = MathHelper.cos(limbSwing * 5.0F + (float)Math.PI) * 3.0F * limbSwingAmount;
            leftLeg.rotationX = 0.0F;
            rightLeg.rotationY = MathHelper.cos(limbSwing * 5.0F) * 3.0F * limbSwingAmount;
            rightLeg.rotationX = 0.0F;
        }

        body.visible = !young && entity.hasEgg();
    }

    @Override
    protected Iterable<ModelPart2> getChildModels()
    {
        // Appending body keeps all of the parent's child parts and adds the body part, so body is
        // handled along with them.
        return Iterables.concat(super.getChildModels(), ImmutableList.of(body));
    }

    public QuadrupedModel(float scale)
    {
        super(12, scale, true, 120.0F, 0.0F, 9.0F, 6.0F, 120);
        textureWidth = 128;
        textureHeight = 64;
        head = new ModelPart2(this, 3, 0);
        head.addBoxExpanded(-3.0F, -1.0F, -3.0F, 6.0F, 5.0F, 6.0F, 0.0F);
        head.setOffset(0.0F, 19.0F, -10.0F);
        torso = new ModelPart2(this);
        torso.setTextureOffset(7, 37).addBoxExpanded(-9.5F, 3.0F, -10.0F, 19.0F, 20.0F, 6.0F, 0.0F);
        torso.setTextureOffset(31, 1).addBoxExpanded(-5.5F, 3.0F, -13.0F, 11.0F, 18.0F, 3.0F, 0.0F);
        torso.setOffset(0.0F, 11.0F, -10.0F);
        body = new ModelPart2(this);
        body.setTextureOffset(70, 33).addBoxExpanded(-4.5F, 3.0F, -14.0F, 9.0F, 18.0F, 1.0F, 0.0F);
        body.setOffset(0.0F, 11.0F, -10.0F);
        int legOffset = 1;
        leftLeg = new ModelPart2(this, 1, 23);
        leftLeg.addBoxExpanded(-2.0F, 0.0F, 0.0F, 4.0F, 1.0F, 10.0F, 0.0F);
        leftLeg.setOffset(-3.5F, 22.0F, 11.0F);
        rightLeg = new ModelPart2(this, 1, 12);
        rightLeg.addBoxExpanded(-2.0F, 0.0F, 0.0F, 4.0F, 1.0F, 10.0F, 0.0F);
        rightLeg.setOffset(3.5F, 22.0F, 11.0F);
        leftFrontLeg = new ModelPart2(this, 27, 30);
        leftFrontLeg.addBoxExpanded(-13.0F, 0.0F, -2.0F, 13.0F, 1.0F, 5.0F, 0.0F);
        leftFrontLeg.setOffset(-5.0F, 21.0F, -4.0F);
        rightFrontLeg = new ModelPart2(this, 27, 24);
        rightFrontLeg.addBoxExpanded(0.0F, 0.0F, -2.0F, 13.0F, 1.0F, 5.0F, 0.0F);
        rightFrontLeg.setOffset(5.0F, 21.0F, -4.0F);
    }
}
