/*
 * Builds a twelve-legged model with a boxy body, a small head and a three-segment tail, all
 * attached beneath one root part, and poses it every frame. The constructor creates the parts and
 * applies a neutral leg pose. setupAnim turns the root by yaw and pitch, moves the legs through
 * animateLegs, shifts the head toward a target and swings the tail.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class MultiLegModel extends CompositeModel<Blaze> {

    private final ModelPart2[] legs;

    private final ModelPart2 head;

    /**
     * These are per-leg rest rotations in multiples of π, one entry per leg. animateLegs feeds
     * restAngleX into rotationZ and restAngleZ into rotationX.
     */
    private static final float[] restAngleY = {0.0F, 0.0F, 0.0F, 0.0F, 0.25F, 1.75F, 1.25F, 0.75F, 0.0F, 0.0F, 0.0F, 0.0F};
    private static final float[] restAngleX = {1.75F, 0.25F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F, 0.5F, 1.25F, 0.75F, 0.0F, 0.0F};
    private static final float[] restAngleZ = {0.0F, 0.0F, 0.25F, 1.75F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.75F, 1.25F};
    /**
     * These are per-leg base offsets. animateLegs puts offsetY into a leg's offsetX, and offsetX
     * plus 16 into its offsetY. All six arrays need at least 12 entries.
     */
    private static final float[] offsetY = {0.0F, 0.0F, 8.0F, -8.0F, -8.0F, 8.0F, 8.0F, -8.0F, 0.0F, 0.0F, 8.0F, -8.0F};
    private static final float[] offsetX = {-8.0F, -8.0F, -8.0F, -8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 8.0F, 8.0F, 8.0F};
    private static final float[] offsetZ = {8.0F, -8.0F, 0.0F, 0.0F, -8.0F, -8.0F, 8.0F, 8.0F, 8.0F, -8.0F, 0.0F, 0.0F};

    private final ModelPart2[] tailSegments;

    private final ModelPart2 root;


    @Override
    public void setupAnim(Blaze blaze, float limbSwing, float limbSwingAmount, float ageInTicks, float yaw, float pitch) {
        // blaze.dataValues[19] must hold an Integer or the cast throws. The shifted age drives
        // getFlameRotation and getFlameTime, while animateLegs gets the raw ageInTicks.
        float age = ageInTicks - (float) ((Integer) blaze.dataValues[19]).intValue();
        // Multiplying by π/180 converts degrees to radians.
        this.root.rotationY = yaw * 0.017453292F;
        this.root.rotationZ = pitch * 0.017453292F;
        // The spread is 0 when getFlameRotation gives 1. When it gives 0, the spread is 0.55 and
        // the leg factor drops to about 0.45, pulling the legs inward.
        this.animateLegs(ageInTicks, (1.0F - blaze.getFlameRotation(age)) * 0.55F);
        this.head.offsetZ = -8.25F;
        // The camera entity is the default target; an alert blaze uses findAttackTarget instead,
        // which may be null.
        Entity target = Minecraft.getInstance().getCameraEntity();
        if (blaze.isAlert()) {
            target = blaze.findAttackTarget();
        }

        // With no target, head offsetX and offsetY keep whatever the previous frame set.
        if (target != null) {
            Vec3 blazePos = target.getPosition(0.0F);
            Vec3 pos = blaze.getPosition(0.0F);
            if (blazePos.y - pos.y > 0.0D) {
                this.head.offsetY = 0.0F;
            } else {
                this.head.offsetY = 1.0F;
            }

            // Shift the head sideways depending on which side the target is on.
            Vec3 lookVec = blaze.getViewVector(0.0F);
            // This is the dot product of the horizontal look vector with the horizontal
            // target-to-blaze direction rotated a quarter turn about Y, so its sign tells which
            // side the target lies on.
            double side = (new Vec3(lookVec.x, 0.0D, lookVec.z)).dot((new Vec3(pos.x - blazePos.x, 0.0D, pos.z - blazePos.z)).normalize().rotateY((float)((Math.PI / 2D))));
            // A square root with the sign kept widens small values: a side of 0.25 gives offsetX
            // 1.0, and -0.25 gives -1.0.
            this.head.offsetX = MathHelper.sqrt((float) Math.abs(side)) * 2.0F * (float) Math.signum(side);
        }

        this.head.visible = true;
        float flameTime = blaze.getFlameTime(age);
        // All three segments swing in phase with amplitudes of 0.05π, 0.1π and 0.15π; at a
        // flameTime of 0 they are about 0.157, 0.314 and 0.471.
        this.tailSegments[0].rotationY = MathHelper.cos(flameTime) * 3.1415927F * 0.05F;
        this.tailSegments[1].rotationY = MathHelper.cos(flameTime) * 3.1415927F * 0.1F;
        // The offsets of segments 1 and 2 are reset to constants every frame; segment 0's offsets
        // are never set here.
        this.tailSegments[1].offsetX = -1.5F;
        this.tailSegments[1].offsetY = 0.5F;
        this.tailSegments[1].offsetZ = 14.0F;
        this.tailSegments[2].rotationY = MathHelper.cos(flameTime) * 3.1415927F * 0.15F;
        this.tailSegments[2].offsetX = 0.5F;
        this.tailSegments[2].offsetY = 0.5F;
        this.tailSegments[2].offsetZ = 6.0F;
    }

    /**
     * Each coordinate is the base offset times (1 + 0.01·sin(1.5·time + i) − spread). For leg 0 at
     * time 0 and spread 0 this gives offsetX 0, offsetY 16 − 8 = 8 and offsetZ 8.
     */
    private void animateLegs(float time, float spread) {
        for (int i = 0; i < this.legs.length; ++i) {
            this.legs[i].rotationZ = 3.1415927F * restAngleX[i];
            this.legs[i].rotationY = 3.1415927F * restAngleY[i];
            this.legs[i].rotationX = 3.1415927F * restAngleZ[i];
            this.legs[i].offsetX = offsetY[i] * (1.0F + MathHelper.sin(time * 1.5F + (float) i) * 0.01F - spread);
            this.legs[i].offsetY = 16.0F + offsetX[i] * (1.0F + MathHelper.sin(time * 1.5F + (float) i) * 0.01F - spread);
            this.legs[i].offsetZ = offsetZ[i] * (1.0F + MathHelper.sin(time * 1.5F + (float) i) * 0.01F - spread);
        }

    }


    public MultiLegModel() {
        this.textureWidth = 64;
        this.textureHeight = 64;
        this.legs = new ModelPart2[12];
        this.root = new ModelPart2(this);
        this.root.setTextureOffset(0, 0).addBox(-6.0F, 10.0F, -8.0F, 12.0F, 12.0F, 16.0F);
        this.root.setTextureOffset(0, 28).addBox(-8.0F, 10.0F, -6.0F, 2.0F, 12.0F, 12.0F);
        this.root.setTextureOffset(0, 28).addBoxMirrored(6.0F, 10.0F, -6.0F, 2.0F, 12.0F, 12.0F, true);
        this.root.setTextureOffset(16, 40).addBox(-6.0F, 8.0F, -6.0F, 12.0F, 2.0F, 12.0F);
        this.root.setTextureOffset(16, 40).addBox(-6.0F, 22.0F, -6.0F, 12.0F, 2.0F, 12.0F);

        // Every leg shares one 2×9×2 box and hangs directly under root.
        for (int i = 0; i < this.legs.length; ++i) {
            this.legs[i] = new ModelPart2(this, 0, 0);
            this.legs[i].addBox(-1.0F, -4.5F, -1.0F, 2.0F, 9.0F, 2.0F);
            this.root.addChild(this.legs[i]);
        }

        this.head = new ModelPart2(this, 8, 0);
        this.head.addBox(-1.0F, 15.0F, 0.0F, 2.0F, 2.0F, 1.0F);
        this.root.addChild(this.head);
        this.tailSegments = new ModelPart2[3];
        this.tailSegments[0] = new ModelPart2(this, 40, 0);
        this.tailSegments[0].addBox(-2.0F, 14.0F, 7.0F, 4.0F, 4.0F, 8.0F);
        this.tailSegments[1] = new ModelPart2(this, 0, 54);
        this.tailSegments[1].addBox(0.0F, 14.0F, 0.0F, 3.0F, 3.0F, 7.0F);
        this.tailSegments[2] = new ModelPart2(this);
        this.tailSegments[2].setTextureOffset(41, 32).addBox(0.0F, 14.0F, 0.0F, 2.0F, 2.0F, 6.0F);
        this.tailSegments[2].setTextureOffset(25, 19).addBox(1.0F, 10.5F, 3.0F, 1.0F, 9.0F, 9.0F);
        // The tail is chained root → 0 → 1 → 2, so each segment is positioned under its parent.
        this.root.addChild(this.tailSegments[0]);
        this.tailSegments[0].addChild(this.tailSegments[1]);
        this.tailSegments[1].addChild(this.tailSegments[2]);
        // This gives the legs their rest layout before the first setupAnim runs.
        this.animateLegs(0.0F, 0.0F);
    }

    @Override
    public Iterable<ModelPart2> getModelParts() {
        // Only root is listed; every other part is attached beneath it.
        return ImmutableList.of(this.root);
    }
}
