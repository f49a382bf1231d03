/*
 * Renders a model as separate head and body part groups that subclasses supply. For young entities
 * each group is drawn under its own pushed matrix with its own scale and offset; otherwise both
 * groups are drawn with the caller's matrix unchanged. The shorter constructors chain down to the
 * full one and fill in default scales and offsets.
 */
package game.entity;

import java.util.function.Function;

public abstract class TwoPartModel<E extends Entity> extends ModelBase<E> {
    private final boolean scaleHead;
    private final float headScale;
    private final float bodyScale;
    private final float headY;
    private final float bodyY;
    private final float headZ;

    /**
     * Defaults are headScale 2, bodyScale 2 and bodyY 24.
     */
    protected TwoPartModel(boolean scaleHead, float headY, float headZ) {
        this(scaleHead, headY, headZ, 2.0F, 2.0F, 24.0F);
    }

    protected TwoPartModel() {
        this(false, 5.0F, 2.0F);
    }

    protected TwoPartModel(boolean scaleHead, float headY, float headZ, float headScale, float bodyScale, float bodyY) {
        this(BufferKeys::create, scaleHead, headY, headZ, headScale, bodyScale, bodyY);
    }

    protected TwoPartModel(java.util.function.Function<ResourceLocation, BufferKeys> render,
            boolean scaleHead, float headY, float headZ, float headScale, float bodyScale, float bodyY) {
        super(render);
        this.scaleHead = scaleHead;
        this.headY = headY;
        this.headZ = headZ;
        this.headScale = headScale;
        this.bodyScale = bodyScale;
        this.bodyY = bodyY;
    }

    protected abstract Iterable<ModelPart2> headParts();

    protected abstract Iterable<ModelPart2> bodyParts();

    @Override
    public void render(MatrixStack matrix, Buffer builder, int light, int overlay, float red, float green, float blue, float alpha) {
        if (this.young) {
            matrix.push();
            if (this.scaleHead) {
                // For example, headScale 2 gives 1.5/2 = 0.75; the head shrinks only when
                // scaleHead is set.
                float f = 1.5F / this.headScale;
                matrix.scale(f, f, f);
            }

            // Offsets are given in sixteenths of a unit, e.g. headY 5 becomes 0.3125.
            matrix.translate(0.0D, (double)(this.headY / 16.0F), (double)(this.headZ / 16.0F));
            this.headParts().forEach((part) -> {
                part.renderHierarchy(matrix, builder, light, overlay, red, green, blue, alpha);
            });
            // The pop discards the head's scale and translation so they do not carry over into the
            // body transform.
            matrix.pop();
            matrix.push();
            // With the defaults, bodyScale 2 halves the body and bodyY 24 shifts it by 1.5 units.
            float f1 = 1.0F / this.bodyScale;
            matrix.scale(f1, f1, f1);
            matrix.translate(0.0D, (double)(this.bodyY / 16.0F), 0.0D);
            this.bodyParts().forEach((part) -> {
                part.renderHierarchy(matrix, builder, light, overlay, red, green, blue, alpha);
            });
            matrix.pop();
        } else {
            // Adults apply no extra scale or offset, and the head is still drawn before the body.
            this.headParts().forEach((part) -> {
                part.renderHierarchy(matrix, builder, light, overlay, red, green, blue, alpha);
            });
            this.bodyParts().forEach((part) -> {
                part.renderHierarchy(matrix, builder, light, overlay, red, green, blue, alpha);
            });
        }

    }
}
