/*
 * Computes segments+1 evenly spaced values from 0 to 1 on demand: 4 segments give 0, 0.25, 0.5,
 * 0.75, 1.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.AbstractDoubleList;

public class UniformDoubleList extends AbstractDoubleList
{
    private final int segments;

    UniformDoubleList(int segments)
    {
        this.segments = segments;
    }

    @Override
    public double getDouble(int index)
    {
        return (double)index / (double)this.segments;
    }

    @Override
    public int size()
    {
        return this.segments + 1;
    }
}
