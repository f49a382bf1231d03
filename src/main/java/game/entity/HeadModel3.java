/*
 * A single-box head model on a 32 by 32 texture whose yaw and pitch follow the entity's head
 * angles; setupAnim forwards to setRotationAngles, and getModelParts exposes the one part for
 * rendering.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class HeadModel3<T extends Entity> extends CompositeModel<T>
{
    private final ModelPart2 head;

    public HeadModel3()
    {
        this.textureWidth = 32;
        this.textureHeight = 32;
        this.head = new ModelPart2(this, 0, 0);
        // A 6 by 8 by 6 box whose corner sits at (-3, -6, -3), so it reaches from 6 units above
        // the pivot to 2 below.
        this.head.addBoxExpanded(-3.0F, -6.0F, -3.0F, 6.0F, 8.0F, 6.0F, 0.0F);
        this.head.setOffset(0.0F, 0.0F, 0.0F);
    }

    @Override
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Degrees scaled to radians; pitch drives the Z rotation here.
        this.head.rotationY = netHeadYaw * 0.017453292F;
        this.head.rotationZ = headPitch * 0.017453292F;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public Iterable<ModelPart2> getModelParts()
    {
        return ImmutableList.of(this.head);
    }
}
