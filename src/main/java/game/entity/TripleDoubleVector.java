/*
 * Final triple of doubles exposed through Offsets, with accessors reading the fields in rotated
 * order: getOffsetX returns sizeZ, getOffsetY returns sizeX, and getOffsetZ returns sizeY.
 */
package game.entity;

public class TripleDoubleVector implements Offsets
{
    protected final double sizeX;
    protected final double sizeY;
    protected final double sizeZ;

    @Override
    public double getOffsetZ()
    {
        return this.sizeY;
    }

    @Override
    public double getOffsetX()
    {
        return this.sizeZ;
    }

    public TripleDoubleVector(double sizeX, double sizeY, double sizeZ)
    {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    @Override
    public double getOffsetY()
    {
        return this.sizeX;
    }
}
