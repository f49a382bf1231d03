/*
 * Squid model made of a cube body and twelve thin tentacle boxes. setRotationAngles places the
 * tentacles in three rings of four, with radii 9, 7 and 5 and base heights −2, 2 and 11, circling
 * and bobbing over ageInTicks. It also turns the body by head yaw and pitch. setupAnim only
 * forwards to setRotationAngles.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class SquidModel<T extends Entity> extends CompositeModel<T>
{
    private final ModelPart2 body = new ModelPart2(this, 0, 0);
    private final ModelPart2[] tentacles;
    private final ImmutableList<ModelPart2> parts;

    public SquidModel()
    {
        this.body.addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
        // Indexes 0–3, 4–7 and 8–11 form the three rings set up in setRotationAngles; parts lists
        // the body first, then the tentacles in index order.
        this.tentacles = new ModelPart2[12];

        for (int i = 0; i < this.tentacles.length; ++i)
        {
            this.tentacles[i] = new ModelPart2(this, 0, 16);
            this.tentacles[i].addBox(0.0F, 0.0F, 0.0F, 2.0F, 8.0F, 2.0F);
        }

        ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
        builder.add(this.body);
        builder.addAll(Arrays.asList(this.tentacles));
        this.parts = builder.build();
    }

    @Override
    public Iterable<ModelPart2> getModelParts()
    {
        return this.parts;
    }

    @Override
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch)
    {
        // The top ring turns at −0.1π radians per tick, with its four tentacles one radian apart.
        // At ageInTicks 0, tentacle 0 sits at x 0, z 9 and y −2 + sin(0) = −2.
        float f = ageInTicks * (float)Math.PI * -0.1F;

        for (int i = 0; i < 4; ++i)
        {
            this.tentacles[i].offsetY = -2.0F + MathHelper.sin(((float)(i * 2) + ageInTicks) * 0.25F);
            this.tentacles[i].offsetX = MathHelper.sin(f) * 9.0F;
            this.tentacles[i].offsetZ = MathHelper.cos(f) * 9.0F;
            f += 1.0F;
        }

        // The middle ring starts at π/4 and turns the other way at 0.03π per tick.
        f = ((float)Math.PI / 4F) + ageInTicks * (float)Math.PI * 0.03F;

        for (int j = 4; j < 8; ++j)
        {
            this.tentacles[j].offsetY = 2.0F + MathHelper.sin(((float)(j * 2) + ageInTicks) * 0.25F);
            this.tentacles[j].offsetX = MathHelper.sin(f) * 7.0F;
            this.tentacles[j].offsetZ = MathHelper.cos(f) * 7.0F;
            f += 1.0F;
        }

        // The bottom ring starts at 0.47123894 radians, turns at −0.05π per tick and bobs twice as
        // fast, since its sine input is scaled by 0.5 instead of 0.25.
        f = 0.47123894F + ageInTicks * (float)Math.PI * -0.05F;

        for (int k = 8; k < 12; ++k)
        {
            this.tentacles[k].offsetY = 11.0F + MathHelper.sin(((float)k * 1.5F + ageInTicks) * 0.5F);
            this.tentacles[k].offsetX = MathHelper.sin(f) * 5.0F;
            this.tentacles[k].offsetZ = MathHelper.cos(f) * 5.0F;
            f += 1.0F;
        }

        // Head yaw and pitch arrive in degrees and are scaled to radians; pitch tilts the body
        // around Z.
        this.body.rotationY = headYaw * ((float)Math.PI / 180F);
        this.body.rotationZ = headPitch * ((float)Math.PI / 180F);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch)
    {
        this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
    }
}
