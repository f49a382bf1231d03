package game.entity;

import java.util.function.Function;

/**
 * The model of an entity: its parts are posed from the entity's state each frame, then drawn.
 * Models name their steps in several ways; each step is one ring of names, and a model overrides
 * one name of a ring: a call under any other name of the ring goes round to it.
 */
public abstract class ModelBase<T extends Entity> extends ArmPoseRenderer {
    private static final int POSE_NAMES = 5;
    private static final int PREPARE_NAMES = 6;
    /** How the model's texture is drawn, from the texture's location. */
    protected final Function<ResourceLocation, BufferKeys> renderType;
    public float attackTime;
    public boolean riding;
    public boolean young = true;
    private int poseHops;
    private int prepareHops;

    protected ModelBase() {
        this(BufferKeys::entityCutoutNoCull);
    }

    protected ModelBase(Function<ResourceLocation, BufferKeys> renderType) {
        super(renderType);
        this.renderType = renderType;
    }

    public BufferKeys renderType(ResourceLocation location) {
        return this.renderType.apply(location);
    }

    /** Draws the model; a buffer that writes vertex elements goes to the form that takes one. */
    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (buffer instanceof VertexConsumer) {
            this.render(matrices, (VertexConsumer) buffer, light, overlay, red, green, blue, alpha);
        }
    }

    public void render(MatrixStack matrices, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
    }

    /** Draws the model in its own colours. */
    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay) {
        this.render(matrices, buffer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void renderArm(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.render(matrices, buffer, light, overlay, red, green, blue, alpha);
    }

    public void renderToBuffer(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        this.render(matrices, buffer, light, overlay, red, green, blue, alpha);
    }

    /** Hands the pose that the entity shares with its other models to the other model. */
    public void copyPropertiesTo(ModelBase<T> other) {
        other.attackTime = this.attackTime;
        other.riding = this.riding;
        other.young = this.young;
    }

    public void copyModelStateTo(ModelBase<T> other) {
        this.copyPropertiesTo(other);
    }

    // The pose from the entity's limbs, age and head: setupAnim, setRotationAngles, setAngles,
    // setupAngles, setupRotations.

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        if (this.poseHops++ < POSE_NAMES) {
            this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
        }
        this.poseHops--;
    }

    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        if (this.poseHops++ < POSE_NAMES) {
            this.setAngles(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
        }
        this.poseHops--;
    }

    public void setAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        if (this.poseHops++ < POSE_NAMES) {
            this.setupAngles(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
        }
        this.poseHops--;
    }

    public void setupAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        if (this.poseHops++ < POSE_NAMES) {
            this.setupRotations(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
        }
        this.poseHops--;
    }

    public void setupRotations(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        if (this.poseHops++ < POSE_NAMES) {
            this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
        }
        this.poseHops--;
    }

    // The pose from the entity's state between ticks: prepareMobModel, setLivingAnimations,
    // setLiveAngles, setupPose, animateModel, setupAnim.

    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (this.prepareHops++ < PREPARE_NAMES) {
            this.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
        }
        this.prepareHops--;
    }

    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (this.prepareHops++ < PREPARE_NAMES) {
            this.setLiveAngles(entity, limbSwing, limbSwingAmount, partialTicks);
        }
        this.prepareHops--;
    }

    public void setLiveAngles(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (this.prepareHops++ < PREPARE_NAMES) {
            this.setupPose(entity, limbSwing, limbSwingAmount, partialTicks);
        }
        this.prepareHops--;
    }

    public void setupPose(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (this.prepareHops++ < PREPARE_NAMES) {
            this.animateModel(entity, limbSwing, limbSwingAmount, partialTicks);
        }
        this.prepareHops--;
    }

    public void animateModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (this.prepareHops++ < PREPARE_NAMES) {
            this.setupAnim(entity, limbSwing, limbSwingAmount, partialTicks);
        }
        this.prepareHops--;
    }

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (this.prepareHops++ < PREPARE_NAMES) {
            this.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
        }
        this.prepareHops--;
    }
}
