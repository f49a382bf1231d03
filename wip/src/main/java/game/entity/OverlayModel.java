package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * A cube-shaped body, one block wide at full size, standing on the ground. The texture row
 * chooses the cube: the outer, see-through cube lies at row 0, a smaller inner cube further down.
 */
public class OverlayModel<T extends Entity> extends CompositeModel<T> {
    private final ModelPart2 cube;

    public OverlayModel(int textureV) {
        this.cube = new ModelPart2(this, 0, textureV);
        if (textureV > 0) {
            this.cube.addBox(-3.0F, 17.0F, -3.0F, 6.0F, 6.0F, 6.0F);
        } else {
            this.cube.addBox(-4.0F, 16.0F, -4.0F, 8.0F, 8.0F, 8.0F);
        }
    }

    @Override
    public Iterable<ModelPart2> getModelParts() {
        return ImmutableList.of(this.cube);
    }

    /** The cube has no pose of its own: the renderer squashes it. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
