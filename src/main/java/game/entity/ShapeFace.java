/*
 * Builds a one-cell-thick discrete shape by copying the slice at index along the chosen axis out
 * of the delegate's discrete shape. The other two axes take their point lists from the delegate,
 * and the chosen axis takes SLICE_COORDS, so the slice keeps the delegate's geometry across the
 * face.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleList;

/**
 * One layer of a shape along an axis, stretched over the whole block on that axis: what the
 * shape shows at a face.
 */
public class ShapeFace extends VoxelShape
{
    private static final DoubleList SLICE_COORDS = new UniformDoubleList(1);
    private final VoxelShape delegate;
    private final Direction2.Axis axis;

    public ShapeFace(VoxelShape delegate, Direction2.Axis axis, int index)
    {
        // The layer comes from a static helper because the super constructor needs the discrete
        // shape before any field of this object is set.
        super(layer(delegate.discreteShape, axis, index));
        this.delegate = delegate;
        this.axis = axis;
    }

    private static DiscreteVoxelShape layer(DiscreteVoxelShape shape, Direction2.Axis axis, int index)
    {
        int xSize = axis == Direction2.Axis.X ? 1 : shape.getXSize();
        int ySize = axis == Direction2.Axis.Y ? 1 : shape.getYSize();
        int zSize = axis == Direction2.Axis.Z ? 1 : shape.getZSize();
        BitSetVoxelSet layer = new BitSetVoxelSet(xSize, ySize, zSize);
        for (int x = 0; x < xSize; ++x)
        {
            for (int y = 0; y < ySize; ++y)
            {
                for (int z = 0; z < zSize; ++z)
                {
                    // The cut axis always reads at index, and the other two follow the loop: for
                    // axis Y and index 3, layer cell (x, 0, z) copies the delegate's cell (x, 3,
                    // z).
                    int sx = axis == Direction2.Axis.X ? index : x;
                    int sy = axis == Direction2.Axis.Y ? index : y;
                    int sz = axis == Direction2.Axis.Z ? index : z;
                    if (shape.isFilled(sx, sy, sz))
                    {
                        layer.setFilled(x, y, z, true, true);
                    }
                }
            }
        }

        return layer;
    }

    @Override
    protected DoubleList getPoints(Direction2.Axis axis)
    {
        return axis == this.axis ? SLICE_COORDS : this.delegate.getPoints(axis);
    }
}
