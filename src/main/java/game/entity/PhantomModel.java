/*
 * Builds a tree of model parts in the constructor and animates it each frame. body is the root and
 * holds leftWing, a front part, leftWingOuter and rightWing; leftWing carries leftTip,
 * leftWingOuter carries rightWingOuter, and rightWing carries rightTip. setupAnim forwards to
 * setRotationAngles. That method overwrites the wing rotations set in the constructor using only
 * ageInTicks, so the flap depends on age alone.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class PhantomModel<T extends Entity> extends CompositeModel<T> {
    // 腹部
    private final ModelPart2 body;

    // 左翼（根部）
    private final ModelPart2 leftWing;
    // 左翼（翼展长梢部）
    private final ModelPart2 leftTip;
    // 左翼（覆盖外层）
    private final ModelPart2 leftWingOuter;

    // 右翼（根部）
    private final ModelPart2 rightWing;
    // 右翼（翼展长梢部）
    private final ModelPart2 rightTip;
    // 右翼（覆盖外层）
    private final ModelPart2 rightWingOuter;


    @Override
    public Iterable<ModelPart2> getModelParts() {
        // Only body is listed: every other part is attached beneath it, so drawing body draws the
        // whole tree.
        return ImmutableList.of(body);
    }

    @Override
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // 按实体存活时间计算扇翅相位
        float f = ageInTicks * 0.13F;
        // f2 is the swing amplitude in degrees.
        float f2 = 16.0F;
        // 0.017453292 converts degrees to radians, so the outer wing parts swing between +16 and
        // -16 degrees.
        leftWingOuter.rotationX = MathHelper.cos(f) * f2 * 0.017453292F;
        // At ageInTicks 0, cos is 1, so the outer parts sit at +16 degrees, about 0.279 radians.
        // They return there every 2*pi/0.13, about 48.3 ticks.
        rightWingOuter.rotationX = MathHelper.cos(f) * f2 * 0.017453292F;
        // Negating the left side makes the right side move as its mirror image.
        rightWing.rotationX = -leftWingOuter.rotationX;
        rightTip.rotationX = -rightWingOuter.rotationX;
        // 5 + cos * 5 stays between 0 and 10, so these parts tilt between 0 and -10 degrees, at
        // twice the flap rate.
        leftWing.rotationZ = -(5.0F + MathHelper.cos(f * 2.0F) * 5.0F) * 0.017453292F;
        // At ageInTicks 0 both get -10 degrees. leftTip is a child of leftWing, so the tip's tilt
        // is applied on top of its parent's.
        leftTip.rotationZ = -(5.0F + MathHelper.cos(f * 2.0F) * 5.0F) * 0.017453292F;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public PhantomModel() {
        textureWidth = 64;
        textureHeight = 64;

        // The two numbers are this part's offset into the 64 by 64 texture.
        body = new ModelPart2(this, 0, 8);
        // The box corner sits at (-3, -2, -8) from the part's pivot, with size 5 by 3 by 9 in
        // model units.
        body.addBox(-3.0F, -2.0F, -8.0F, 5.0F, 3.0F, 9.0F);

        // 左翼
        leftWing = new ModelPart2(this, 3, 20);
        leftWing.addBox(-2.0F, 0.0F, 0.0F, 3.0F, 2.0F, 6.0F);
        // The pivot is placed relative to the parent, body.
        leftWing.setOffset(0.0F, -2.0F, 1.0F);
        body.addChild(leftWing);

        // 左翼长梢部
        leftTip = new ModelPart2(this, 4, 29);
        leftTip.addBox(-1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 6.0F);
        leftTip.setOffset(0.0F, 0.5F, 6.0F);
        leftWing.addChild(leftTip);

        // 左翼覆盖层
        leftWingOuter = new ModelPart2(this, 23, 12);
        leftWingOuter.addBox(0.0F, 0.0F, 0.0F, 6.0F, 2.0F, 9.0F);
        leftWingOuter.setOffset(2.0F, -2.0F, -8.0F);

        // 右翼覆盖层
        rightWingOuter = new ModelPart2(this, 16, 24);
        rightWingOuter.addBox(0.0F, 0.0F, 0.0F, 13.0F, 1.0F, 9.0F);
        rightWingOuter.setOffset(6.0F, 0.0F, 0.0F);
        // rightWingOuter hangs from leftWingOuter, so it moves with every rotation of that part.
        leftWingOuter.addChild(rightWingOuter);


        // 右翼（镜像）
        rightWing = new ModelPart2(this, 23, 12);
        // Mirrored parts use a box origin at -width so the box grows toward -X, opposite the left
        // side.
        rightWing.mirror = true;
        rightWing.addBox(-6.0F, 0.0F, 0.0F, 6.0F, 2.0F, 9.0F);
        rightWing.setOffset(-3.0F, -2.0F, -8.0F);

        // 右翼梢部（镜像）
        rightTip = new ModelPart2(this, 16, 24);
        rightTip.mirror = true;
        rightTip.addBox(-13.0F, 0.0F, 0.0F, 13.0F, 1.0F, 9.0F);
        rightTip.setOffset(-6.0F, 0.0F, 0.0F);
        rightWing.addChild(rightTip);


        // 旋转设置
        leftWingOuter.rotationX = 0.1F;
        rightWingOuter.rotationX = 0.1F;
        rightWing.rotationX = -0.1F;
        rightTip.rotationX = -0.1F;
        // 整个腹部倾斜
        body.rotationZ = -0.1F;

        // 腹部前端部件
        ModelPart2 renderer = new ModelPart2(this, 0, 0);
        renderer.addBox(-4.0F, -2.0F, -5.0F, 7.0F, 3.0F, 5.0F);
        renderer.setOffset(0.0F, 1.0F, -7.0F);
        renderer.rotationZ = 0.2F;
        body.addChild(renderer);

        // 腹部加两个翼膀
        body.addChild(leftWingOuter);
        body.addChild(rightWing);
    }
}
