/*
 * Builds the boat's geometry and swings its two oars each frame. The constructor lays out five
 * hull boxes plus two oars from createPaddle, then freezes them into one immutable list that
 * getModelParts serves for rendering. The body part is built apart from that list and is only
 * reachable through getBody. setupAnim reads each oar's angle from the boat and turns it into Z
 * and Y rotations through animatePaddle, which indexes the same paddles array the constructor
 * filled.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class BoatModel extends CompositeModel<BoatEntity>
{
    /**
     * Index 0 is the left oar and index 1 the right one; animatePaddle relies on that order when
     * it mirrors side 1.
     */
    private final ModelPart2[] paddles = new ModelPart2[2];
    /**
     * Kept out of partList, so getModelParts never draws it.
     */
    private final ModelPart2 body;
    private final ImmutableList<ModelPart2> partList;

    @Override
    public Iterable<ModelPart2> getModelParts()
    {
        // Returns the list built in the constructor: five hull pieces then the two oars, with no
        // body.
        return this.getParts();
    }

    public BoatModel()
    {
        ModelPart2
                waterPatchModel = (new ModelPart2(this, 0, 0)).setTextureSize(128, 64),
                baseModel = (new ModelPart2(this, 0, 19)).setTextureSize(128, 64),
                backModel = (new ModelPart2(this, 0, 27)).setTextureSize(128, 64),
                frontModel = (new ModelPart2(this, 0, 35)).setTextureSize(128, 64),
                leftModel = (new ModelPart2(this, 0, 43)).setTextureSize(128, 64);
        // These locals are never read; the box sizes below are written as literals.
        int i = 32, j = 6, k = 20, l = 4, i1 = 28;
        waterPatchModel.addBoxExpanded(-14.0F, -9.0F, -3.0F, 28.0F, 16.0F, 3.0F, 0.0F);
        waterPatchModel.setOffset(0.0F, 3.0F, 1.0F);
        baseModel.addBoxExpanded(-13.0F, -7.0F, -1.0F, 18.0F, 6.0F, 2.0F, 0.0F);
        baseModel.setOffset(-15.0F, 4.0F, 4.0F);
        backModel.addBoxExpanded(-8.0F, -7.0F, -1.0F, 16.0F, 6.0F, 2.0F, 0.0F);
        backModel.setOffset(15.0F, 4.0F, 0.0F);
        frontModel.addBoxExpanded(-14.0F, -7.0F, -1.0F, 28.0F, 6.0F, 2.0F, 0.0F);
        frontModel.setOffset(0.0F, 4.0F, -9.0F);
        leftModel.addBoxExpanded(-14.0F, -7.0F, -1.0F, 28.0F, 6.0F, 2.0F, 0.0F);
        leftModel.setOffset(0.0F, 4.0F, 9.0F);
        // A quarter turn about Z makes the first box, built in the X/Y plane, lie flat.
        waterPatchModel.rotationZ = ((float)Math.PI / 2F);
        baseModel.rotationY = ((float)Math.PI * 1.5F);
        backModel.rotationY = ((float)Math.PI / 2F);
        frontModel.rotationY = (float)Math.PI;
        this.paddles[0] = this.createPaddle(true);
        this.paddles[0].setOffset(3.0F, -5.0F, 9.0F);
        this.paddles[1] = this.createPaddle(false);
        this.paddles[1].setOffset(3.0F, -5.0F, -9.0F);
        // A half turn about Y points the right oar the other way from the left; animatePaddle
        // later overwrites rotationY but keeps this mirroring.
        this.paddles[1].rotationY = (float)Math.PI;
        this.paddles[0].rotationX = 0.19634955F;
        this.paddles[1].rotationX = 0.19634955F;
        // Uses the same box and texture origin as the water patch, but its Y offset is -3 instead
        // of 3.
        this.body = (new ModelPart2(this, 0, 0)).setTextureSize(128, 64);
        this.body.addBoxExpanded(-14.0F, -9.0F, -3.0F, 28.0F, 16.0F, 3.0F, 0.0F);
        this.body.setOffset(0.0F, -3.0F, 1.0F);
        this.body.rotationZ = ((float)Math.PI / 2F);
        ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
        builder.addAll(Arrays.asList(new ModelPart2[] {waterPatchModel, baseModel, backModel, frontModel, leftModel}));
        builder.addAll(Arrays.asList(this.paddles));
        // Paddles are added after the hull, so the oars are the last two entries of the list.
        this.partList = builder.build();
    }

    /**
     * Texture origin (62, 0) for the left oar and (62, 20) for the right, so each oar samples its
     * own region of the 128x64 texture.
     */
    protected ModelPart2 createPaddle(boolean left)
    {
        ModelPart2
                waterPatchModel = (new ModelPart2(this, 62, left ? 0 : 20)).setTextureSize(128, 64);
        int i = 20, j = 7, k = 6;
        float f = -5.0F;
        // The shaft, a 2x2 box running 18 units along Z.
        waterPatchModel.addBox(-1.0F, 0.0F, -5.0F, 2.0F, 2.0F, 18.0F);
        // The blade is a 1-wide box set just past one face of the shaft: from -1.001 on the left
        // oar, from 0.001 on the right, so the two oars carry their blades on opposite sides.
        waterPatchModel.addBox(left ? -1.001F : 0.001F, -3.0F, 8.0F, 1.0F, 6.0F, 7.0F);
        return waterPatchModel;
    }

    public ModelPart2 getBody()
    {
        return this.body;
    }

    public ImmutableList<ModelPart2> getParts()
    {
        return this.partList;
    }

    @Override
    public void setupAnim(BoatEntity boat, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Both oars use the same limbSwing; the boat decides each side's phase.
        this.animatePaddle(boat, 0, limbSwing);
        this.animatePaddle(boat, 1, limbSwing);
    }

    protected void animatePaddle(BoatEntity boat, int side, float limbSwing)
    {
        float f = boat.getPaddleAngle(side, limbSwing);
        ModelPart2 remotemodelrenderer = this.paddles[side];
        // (sin(-f) + 1) / 2 maps the sine into 0..1 to blend between -π/3 and -π/12 radians; at f
        // = 0 the fraction is 0.5, which lands on the midpoint, about -0.654.
        remotemodelrenderer.rotationZ = (float)MathHelper.lerp(-1.0471975803375244D, -0.2617993950843811D, (double)((MathHelper.sin(-f) + 1.0F) / 2.0F));
        // Adding 1 to -f puts the yaw swing out of phase with the roll; at f = 0 the fraction is
        // (sin 1 + 1) / 2 ≈ 0.92 within the -π/4..π/4 range.
        remotemodelrenderer.rotationY = (float)MathHelper.lerp(-0.7853981852531433D, 0.7853981852531433D, (double)((MathHelper.sin(-f + 1.0F) + 1.0F) / 2.0F));

        if (side == 1)
        {
            // Flips the yaw around π so the right oar keeps facing opposite the left, as set up in
            // the constructor.
            remotemodelrenderer.rotationY = (float)Math.PI - remotemodelrenderer.rotationY;
        }
    }
}
