package game.entity;

/**
 * An object capable of processing and optionally filtering boxes.
 */

public interface ShapeVisitor {

    boolean accept(AxisAlignedBox box);
    
    void translate(double x, double y, double z);
    
    /**
     * The minimum corner comes first, then the maximum, each as x, y, z.
     */
    boolean intersectsBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
}
