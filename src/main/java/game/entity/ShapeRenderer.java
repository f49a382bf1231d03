package game.entity;

import ntf.native_.Loader;

public class ShapeRenderer implements BoxRenderer<AxisAlignedBox> {
    // Constant pools, filled in by the native class initializer.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        Loader.registerNativesForClass(171, ShapeRenderer.class);
        ShapeRenderer.ntfLoader();
        ShapeRenderer.ntfClinit();
    }

    @Override
    public void render(final MatrixStack matrixStack, final AxisAlignedBox boundingBox3, final Buffer buffer, final BoundingBox boundingBox, final float n, final float n2, final float n3, final float n4) {
        final AxisAlignedBox translate = boundingBox3.translate(boundingBox.getX(), boundingBox.getDy(), boundingBox.getZ());
        final Matrix4f positionMatrix = matrixStack.peek().getPositionMatrix();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.minY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.minY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.minY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.minY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.minY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.minY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.minY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.minY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.maxY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.maxY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.maxY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.maxY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.maxY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.maxY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.maxY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.maxY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.minY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.maxY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.minY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.maxY, (float) translate.minZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.minY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.maxX, (float) translate.maxY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.minY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
        buffer.fromMatrixPosition(positionMatrix, (float) translate.minX, (float) translate.maxY, (float) translate.maxZ).fromColorFloats(n, n2, n3, n4).initialize();
    }

    public static native void class__5();

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
