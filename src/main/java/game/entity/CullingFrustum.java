/*
 * Culls axis-aligned boxes against six planes derived once from a modelView and a projection
 * matrix. translate records a camera position that accept, isPointVisible and isBoundsVisible
 * subtract from each box before testing. Those tests reject a box only when all eight corners lie
 * on or behind some plane, while intersectsBox takes coordinates as given and applies a stricter
 * any-corner test to four planes. Setting alwaysVisible makes every test report visible.
 */
package game.entity;

public class CullingFrustum implements ShapeVisitor
{
    /**
     * Slots 0–5 hold the -X, +X, -Y, +Y, -Z, +Z clip directions set by calculatePlanes.
     */
    private final Insets[] planes;
    private double cameraX;
    private double cameraY;
    private double cameraZ;
    public boolean alwaysVisible;
    
    @Override
    public void translate(final double x, final double y, final double z) {
        // Only stored; planes are unchanged and the offset is applied per query in
        // isBoxVisibleRaw.
        this.cameraX = x;
        this.cameraY = y;
        this.cameraZ = z;
    }
    
    private boolean isBoxVisible(final float x1, final float y1, final float z1, final float x2, final float y2, final float z2) {
        // A corner is behind when a·x + b·y + c·z + d ≤ 0: plane (1, 0, 0, 5) with x from −10 to
        // −5 gives −5 and 0, both behind, so the box is culled; x2 = −4 gives 1 and it survives
        // that plane.
        for (int i = 0; i < 6; ++i) {
            final Insets plane = this.planes[i];
            final float a = plane.getA();
            final float b = plane.getB();
            final float c = plane.getC();
            final float d = plane.getD();
            if ((a * x1 + b * y1 + c * z1 + d <= 0.0f) && (a * x2 + b * y1 + c * z1 + d <= 0.0f) && (a * x1 + b * y2 + c * z1 + d <= 0.0f) && (a * x2 + b * y2 + c * z1 + d <= 0.0f) && (a * x1 + b * y1 + c * z2 + d <= 0.0f) && (a * x2 + b * y1 + c * z2 + d <= 0.0f) && (a * x1 + b * y2 + c * z2 + d <= 0.0f) && (a * x2 + b * y2 + c * z2 + d <= 0.0f)) {
                return false;
            }
            
        }
        return true;
    }
    
    private void addPlane(final Matrix4f matrix, final int i, final int j, final int k, final int i2) {
        // Each plane starts as (i, j, k, 1), is transformed by the combined matrix and normalized
        // before going into slot i2.
        final Insets pluginEntrypoint = new Insets(i, j, k, 1.0f);
        pluginEntrypoint.transform(matrix);
        pluginEntrypoint.normalize();
        this.planes[i2] = pluginEntrypoint;
    }
    
    @Override
    public boolean intersectsBox(final double minX, final double minY, final double minZ, final double maxX, final double maxY, final double maxZ) {
        if (this.alwaysVisible) {
            return true;
        }
        // No camera offset is subtracted here, unlike isBoxVisibleRaw, so coordinates must already
        // be in the planes' space.
        final float x1 = (float)minX;
        final float y1 = (float)minY;
        final float z1 = (float)minZ;
        final float x2 = (float)maxX;
        final float y2 = (float)maxY;
        final float z2 = (float)maxZ;
        for (int i = 0; i < 6; ++i) {
            final Insets pluginEntrypoint = this.planes[i];
            final float a = pluginEntrypoint.getA();
            final float b = pluginEntrypoint.getB();
            final float c = pluginEntrypoint.getC();
            final float d = pluginEntrypoint.getD();
            // The four side planes reject the box if any corner lies behind them; the last two only if every corner does
            if (i < 4) {
                if ((a * x1 + b * y1 + c * z1 + d <= 0.0f) || (a * x2 + b * y1 + c * z1 + d <= 0.0f) || (a * x1 + b * y2 + c * z1 + d <= 0.0f) || (a * x2 + b * y2 + c * z1 + d <= 0.0f) || (a * x1 + b * y1 + c * z2 + d <= 0.0f) || (a * x2 + b * y1 + c * z2 + d <= 0.0f) || (a * x1 + b * y2 + c * z2 + d <= 0.0f) || (a * x2 + b * y2 + c * z2 + d <= 0.0f)) {
                    return false;
                }
                continue;
            }
            else {
                if ((a * x1 + b * y1 + c * z1 + d <= 0.0f) && (a * x2 + b * y1 + c * z1 + d <= 0.0f) && (a * x1 + b * y2 + c * z1 + d <= 0.0f) && (a * x2 + b * y2 + c * z1 + d <= 0.0f) && (a * x1 + b * y1 + c * z2 + d <= 0.0f) && (a * x2 + b * y1 + c * z2 + d <= 0.0f) && (a * x1 + b * y2 + c * z2 + d <= 0.0f) && (a * x2 + b * y2 + c * z2 + d <= 0.0f)) {
                    return false;
                }
                continue;
            }
        }
        return true;
    }
    
    public boolean isPointVisible(final double minX, final double minY, final double minZ) {
        // A zero-size box, so the all-corners test reduces to this single point.
        return this.isBoxVisibleRaw(minX, minY, minZ, minX, minY, minZ);
    }
    
    public boolean isBoundsVisible(final Offsets offsets) {
        return this.isBoxVisibleRaw(offsets.getOffsetY(), offsets.getOffsetZ(), offsets.getOffsetX(), offsets.getOffsetY(), offsets.getOffsetZ(), offsets.getOffsetX());
    }
    
    public double getCameraX() {
        return this.cameraX;
    }
    
    public CullingFrustum(final Matrix4f matrix4f, final Matrix4f matrix4f2) {
        this.planes = new Insets[6];
        this.alwaysVisible = false;
        this.calculatePlanes(matrix4f, matrix4f2);
    }
    
    public double getCameraY() {
        return this.cameraY;
    }
    
    private boolean isBoxVisibleRaw(final double x1, final double y1, final double z1, final double x2, final double y2, final double z2) {
        if (this.alwaysVisible) {
            return true;
        }
        // Subtraction happens in double before narrowing to float, keeping precision for positions
        // far from the origin.
        return this.isBoxVisible((float)(x1 - this.cameraX), (float)(y1 - this.cameraY), (float)(z1 - this.cameraZ), (float)(x2 - this.cameraX), (float)(y2 - this.cameraY), (float)(z2 - this.cameraZ));
    }
    
    public Insets[] getPlanes() {
        // Returns the internal array, so changing its entries affects later tests.
        return this.planes;
    }
    
    @Override
    public boolean accept(final AxisAlignedBox box) {
        return this.isBoxVisibleRaw(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
    }
    
    private void calculatePlanes(final Matrix4f modelView, final Matrix4f projection) {
        final Matrix4f matrix = projection.copy();
        // Projection times modelView, then transposed, so one transform per plane carries it out
        // of clip space.
        matrix.multiply(modelView);
        matrix.transpose();
        // Slot order matters: intersectsBox applies its any-corner test to slots 0–3 and the
        // all-corners test to slots 4 and 5.
        this.addPlane(matrix, -1, 0, 0, 0);
        this.addPlane(matrix, 1, 0, 0, 1);
        this.addPlane(matrix, 0, -1, 0, 2);
        this.addPlane(matrix, 0, 1, 0, 3);
        this.addPlane(matrix, 0, 0, -1, 4);
        this.addPlane(matrix, 0, 0, 1, 5);
    }
    
    public double getCameraZ() {
        return this.cameraZ;
    }
}
