/*
 * Wraps one packed quad of four vertices, each a run of ints whose fifth and sixth entries hold
 * the U and V floats as raw bits. The array is kept at the small or large size chosen by Config
 * and is resized on construction and on every getVertexData call. Derived data is computed on
 * first request and cached in fields: face bounds, sprite mapper, facing, the UV-mapped copy, an
 * alternate quad and a pool of frame arrays.
 */
package game.entity;

public class QuadData implements BuilderVisitor {
    /**
     * Four equal vertex runs, so the length of one vertex is always length / 4.
     */
    protected int[] vertexData;
    private boolean cached;
    protected final int tintIndex;

    protected Direction2 facing;
    private int[] positionedData = null;
    private AwgArrayPoolFactory quadCache;
    private QuadData alternate;
    private final boolean shaded;

    protected FloatMapper sprite;
    private FaceBounds lighting;

    public boolean isShaded() {
        return this.shaded;
    }

    public FaceBounds getLighting() {
        if (this.lighting == null) {
            this.lighting = new FaceBounds(this.getVertexData());
        }
        return this.lighting;
    }

    protected void resizeVertexData() {
        if (Config.useExtendedQuads()) {
            // Switches only between the two known sizes; an array of any other length is left as
            // it is.
            if (vertexData.length == CurveConstants.SMALL_SIZE) {
                vertexData = resizeArray(vertexData, CurveConstants.LARGE_SIZE);
            }
        } else {
            if (vertexData.length == CurveConstants.LARGE_SIZE) {
                vertexData = resizeArray(vertexData, CurveConstants.SMALL_SIZE);
            }
        }
    }

    private static int[] applyTransform(final int[] data, FloatMapper transform) {
        // Works on a clone, so the stored vertex data keeps its unmapped UVs.
        final int[] out = data.clone();
        final int vertexLength = out.length / 4;

        for (int i = 0; i < 4; i++) {
            final int vertexStart = i * vertexLength;
            float u = Float.intBitsToFloat(out[vertexStart + 4]);
            float v = Float.intBitsToFloat(out[vertexStart + 4 + 1]);

            float newU = transform.mapU(u);
            float newV = transform.mapV(v);

            out[vertexStart + 4] = Float.floatToRawIntBits(newU);
            out[vertexStart + 4 + 1] = Float.floatToRawIntBits(newV);
        }

        return out;
    }

    public double getAverageU() {
        FaceBounds lighting = this.getLighting();
        // Midpoint of the face bounds on the Y axis; for example, bounds 0.25 to 0.75 give 0.5.
        return (lighting.getMaxY() + lighting.getMinY()) / 2.0f;
    }

    public QuadData(int[] packedVertices, int tint, Direction2 direction, FloatMapper sprite, boolean shading) {
        this.vertexData = packedVertices;
        this.tintIndex = tint;
        this.facing = direction;
        this.sprite = sprite;
        this.shaded = shading;
        this.resizeVertexData();
    }

    public KeyFrame[] getQuads(int len) {
        if (this.quadCache == null) {
            this.quadCache = new AwgArrayPoolFactory();
        }
        return this.quadCache.borrowArray(len);
    }

    public boolean hasFacing() {
        return this.getLighting().isFullFace(this.facing);
    }

    public QuadData getOrCreateAlternate() {
        if (this.cached) {
            return this.alternate;
        }

        // Runs at most once: cached is set even when no alternate is created, so a null result
        // stays null on later calls even if sprite changes.
        if (this.alternate == null && this.sprite != null && this.sprite.data != null) {
            this.alternate = new TransformedCurve(this, this.sprite.data);
        }

        this.cached = true;
        return this.alternate;
    }

    public int[] getPackedData() {
        if (this.positionedData == null) {
            this.positionedData = applyTransform(this.getVertexData(), this.getSpriteInfo());
        }

        // Rebuilds the mapped copy when the vertex array has been resized since it was cached, so
        // the returned array's length matches the vertex data.
        if (this.positionedData.length != this.getVertexData().length) {
            this.positionedData = applyTransform(this.getVertexData(), this.getSpriteInfo());
        }

        return this.positionedData;
    }

    public boolean isShadeable() {
        return this.getLighting().isCoplanar(this.facing);
    }

    public FloatMapper getSpriteInfo() {
        if (this.sprite == null) {
            this.sprite = computeSpriteBounds(this.getVertexData());
        }
        return this.sprite;
    }

    private static int[] resizeArray(int[] data, int size) {
        final int vertexLength1 = data.length / 4;
        final int vertexLength2 = size / 4;
        // Each vertex is copied into its own run of the new size. For example, resizing 16 ints to
        // 24 copies 4 ints per vertex into runs of 6 and leaves 2 zeros in each, while shrinking
        // drops the tail of each vertex.
        final int[] resized = new int[vertexLength2 * 4];
        for (int vertex = 0; vertex < 4; vertex++) {
            System.arraycopy(data, vertex * vertexLength1, resized, vertex * vertexLength2, Math.min(vertexLength1, vertexLength2));
        }

        return resized;
    }

    public boolean isFullyShaded() {
        return this.hasFacing() && this.isShadeable();
    }

    public int[] getVertexData() {
        this.resizeVertexData();
        return this.vertexData;
    }

    private static FloatMapper computeSpriteBounds(final int[] data) {
        // Starting values of 1 and 0 keep the bounds inside 0 to 1: a U of 1.5 leaves minU at 1
        // unless another vertex is lower. For example, UVs from 0.25 to 0.5 give a mapper centred
        // at 0.375.
        float minU = 1;
        float minV = 1;
        float maxU = 0;
        float maxV = 0;
        final int vertexLength = data.length / 4;

        for (int i = 0; i < 4; i++) {
            final int vertexStart = i * vertexLength;
            float u = Float.intBitsToFloat(data[vertexStart + 4]);
            float v = Float.intBitsToFloat(data[vertexStart + 4 + 1]);
            minU = Math.min(minU, u);
            minV = Math.min(minV, v);
            maxU = Math.max(maxU, u);
            maxV = Math.max(maxV, v);
        }

        return Config.mapperFactory().createMapper((minU + maxU) / 2f, (minV + maxV) / 2f);
    }

    public int getTint() {
        return this.tintIndex;
    }

    public Direction2 getDirection() {
        if (this.facing == null) {
            // Derived from the vertex data only when no facing was passed to the constructor.
            this.facing = ModelRotator.getFacing(this.getVertexData());
        }
        return this.facing;
    }

    public boolean hasTint() {
        // -1 marks a quad with no tint index.
        return this.tintIndex != -1;
    }

    public float getAverageAlpha() {
        FaceBounds lighting = this.getLighting();
        return (lighting.getMaxX() + lighting.getMinX()) / 2.0f;
    }

    @Override
    public String toString() {
        return "vertexData: " + this.vertexData.length + ", tint: " + this.tintIndex + ", facing: " + this.facing + ", sprite: " + this.sprite;
    }

    @Override
    public void build(QuadBuilder builder) {
        // Calls through ReflectorHelper, passing the builder and this quad, instead of calling a
        // method directly.
        ReflectorHelper.invokeMethod(ReflectorHelper.buildMethod, builder, this);
    }

    public double getAverageV() {
        FaceBounds lighting = this.getLighting();
        return (lighting.getMaxZ() + lighting.getMinZ()) / 2.0f;
    }
}
