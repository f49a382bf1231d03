/*
 * Supplies a one-part model to an entity renderer. The part takes its texture coordinates from
 * column 0 and the row given to the constructor.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * A cube-shaped body, drawn from the given texture row. The code gives the cube no size, so the
 * part has no box of its own and draws nothing.
 */
public class OverlayModel<T extends Entity> extends CompositeModel<T> {
    private final ModelPart2 cube;

    public OverlayModel(int textureV) {
        this.cube = new ModelPart2(this, 0, textureV);
    }

    @Override
    public Iterable<ModelPart2> getModelParts() {
        // Builds a new one-element list on each call.
        return ImmutableList.of(this.cube);
    }

    /** The cube has no pose of its own: the renderer squashes it. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
