/*
 * Gives entity models a render-type function, pose fields shared between an entity's models, and
 * alias methods that all forward to three real hooks: the VertexConsumer render, the six-argument
 * setupAnim and setLivingAnimations. All three hooks do nothing here, so a subclass must override
 * them to draw or pose anything, and code calling any of the alias names then reaches the
 * override.
 */
package game.entity;

import java.util.function.Function;

/**
 * The model of an entity: its parts are posed from the entity's state each frame, then drawn.
 * Models name their two posing steps in several ways; each step is done in one member, which the
 * other names hand on to.
 */
public abstract class ModelBase<T extends Entity> extends ArmPoseRenderer {
    /** How the model's texture is drawn, from the texture's location. */
    protected final Function<ResourceLocation, BufferKeys> renderType;
    public float attackTime;
    public boolean riding;
    /**
     * Starts true, so a new model is posed as young until a caller or copyPropertiesTo sets it.
     */
    public boolean young = true;

    protected ModelBase() {
        // Without an argument, textures are drawn with the entityCutoutNoCull render type.
        this(BufferKeys::entityCutoutNoCull);
    }

    protected ModelBase(Function<ResourceLocation, BufferKeys> renderType) {
        // The same function goes to the superclass and is kept here, so renderType(location) and
        // the superclass draw with the same type.
        super(renderType);
        this.renderType = renderType;
    }

    public BufferKeys renderType(ResourceLocation location) {
        return this.renderType.apply(location);
    }

    /** Draws the model; a buffer that writes vertex elements goes to the form that takes one. */
    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // A Buffer that is not a VertexConsumer is dropped, and nothing is drawn for that call.
        if (buffer instanceof VertexConsumer) {
            this.render(matrices, (VertexConsumer) buffer, light, overlay, red, green, blue, alpha);
        }
    }

    public void render(MatrixStack matrices, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
    }

    /** Draws the model in its own colours. */
    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay) {
        // All four colour factors are 1.0, so the texture is drawn white-tinted and fully opaque.
        this.render(matrices, buffer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void renderArm(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The arm call draws the whole model through render, with the colours it was given.
        this.render(matrices, buffer, light, overlay, red, green, blue, alpha);
    }

    public void renderToBuffer(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.render(matrices, buffer, light, overlay, red, green, blue, alpha);
    }

    /** Hands the pose that the entity shares with its other models to the other model. */
    public void copyPropertiesTo(ModelBase<T> other) {
        // Only these three fields are copied; the angles of the model's parts are not.
        other.attackTime = this.attackTime;
        other.riding = this.riding;
        other.young = this.young;
    }

    public void copyModelStateTo(ModelBase<T> other) {
        this.copyPropertiesTo(other);
    }

    // The pose from the entity's limbs, age and head, set in setupAnim; setRotationAngles,
    // setAngles, setupAngles and setupRotations, the names some models write it under, hand on to
    // it. A model with no parts to move poses nothing.

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
    }

    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
    }

    public void setAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
    }

    public void setupAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
    }

    public void setupRotations(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
    }

    // The pose from the entity's state between ticks, set in setLivingAnimations; prepareMobModel,
    // setLiveAngles, setupPose, animateModel and setupAnim, the names some models write it under,
    // hand on to it. A model that moves nothing between ticks prepares nothing.

    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
    }

    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    public void setLiveAngles(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    public void setupPose(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    public void animateModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    /**
     * Shares the name setupAnim with the six-argument hook but takes four arguments, so the
     * argument count decides whether a call poses from the tick or between ticks.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }
}
