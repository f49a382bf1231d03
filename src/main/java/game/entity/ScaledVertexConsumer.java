/*
 * Vertex buffer that passes each overridden call to the wrapped buffer unchanged, except texture
 * coordinates, which are multiplied by 16 and run through the FloatMapper's mapU and mapV first.
 */
package game.entity;

public class ScaledVertexConsumer extends ForwardingVertexBuilder implements Buffer {
    private final FloatMapper scale;
    private final Buffer delegate2;

    public Buffer fromLightPair(int endIndex, int beginIndex) {
        return this.delegate2.fromLightPair(endIndex, beginIndex);
    }

    public Buffer fromUv(float u, float v) {
        // For example u = 0.25 reaches the delegate as mapU(4.0); emitQuadVertex applies the same
        // scaling, so both paths agree.
        return this.delegate2.fromUv(this.scale.mapU(u * 16.0F), this.scale.mapV(v * 16.0F));
    }

    public Buffer createColorInt(int red, int beginIndex, int endIndex, int blue) {
        return this.delegate2.createColorInt(red, beginIndex, endIndex, blue);
    }

    public void initialize() {
        this.delegate2.initialize();
    }

    public Buffer fromCoords(int x, int y) {
        return this.delegate2.fromCoords(x, y);
    }

    public void emitQuadVertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        this.delegate2.emitQuadVertex(x, y, z, red, green, blue, alpha, this.scale.mapU(u * 16.0F), this.scale.mapV(v * 16.0F), overlay, light, nx, ny, nz);
    }

    public Buffer createDoubleVector(double x, double y, double z) {
        return this.delegate2.createDoubleVector(x, y, z);
    }

    public Buffer fromLightCoords(int endIndex, int beginIndex) {
        return this.delegate2.fromLightCoords(endIndex, beginIndex);
    }

    /**
     * The mapper is registered with RenderFlags only while flags are enabled; the builder goes
     * both to the superclass and to delegate2, which every override here writes to.
     */
    public ScaledVertexConsumer(Buffer builder, FloatMapper mapper) {
        super(builder);
        if (RenderFlags.isEnabled()) {
            RenderFlags.register(mapper);
        }

        this.delegate2 = builder;
        this.scale = mapper;
    }

    public Buffer createFloatVector(float x, float y, float z) {
        return this.delegate2.createFloatVector(x, y, z);
    }

    public Buffer fromPacked(int packedColor) {
        return this.delegate2.fromPacked(packedColor);
    }
}
