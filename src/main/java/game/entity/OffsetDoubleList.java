/*
 * Presents another double list shifted by a constant, computing each value on read instead of
 * copying, so the size and contents follow the wrapped list as it changes.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.AbstractDoubleList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

/**
 * A view of a coordinate list with every value moved by the same offset.
 */
public class OffsetDoubleList extends AbstractDoubleList
{
    private final DoubleList delegate;
    private final double offset;

    public OffsetDoubleList(DoubleList delegate, double offset)
    {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public double getDouble(int index)
    {
        // The offset is added at every read: delegate values 0.0 and 1.0 with offset 0.5 read as
        // 0.5 and 1.5.
        return this.delegate.getDouble(index) + this.offset;
    }

    @Override
    public int size()
    {
        return this.delegate.size();
    }
}
