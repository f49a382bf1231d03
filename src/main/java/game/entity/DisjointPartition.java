/*
 * Lets a shape merge treat two non-overlapping coordinate lists as one. getDouble and size read
 * through both lists in place. visitMerges reports, for each cell of the result, which cell of
 * each source shape it lies in. It stops as soon as the visitor declines.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.AbstractDoubleList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

/**
 * The merge of two coordinate lists whose ranges do not overlap: the lower list's cells, the gap
 * between the two lists as one cell of neither, then the upper list's cells. Index -1 stands for
 * "outside that shape". When swapped, the lower list is the second shape's.
 */
public class DisjointPartition extends AbstractDoubleList implements MergeableCoords
{
    private final DoubleList lower;
    private final DoubleList upper;
    private final boolean swapped;

    public DisjointPartition(DoubleList lower, DoubleList upper, boolean swapped)
    {
        this.lower = lower;
        this.upper = upper;
        this.swapped = swapped;
    }

    @Override
    public double getDouble(int index)
    {
        return index < this.lower.size() ? this.lower.getDouble(index) : this.upper.getDouble(index - this.lower.size());
    }

    @Override
    public int size()
    {
        return this.lower.size() + this.upper.size();
    }

    @Override
    public DoubleList getCoords()
    {
        return this;
    }

    @Override
    public boolean visitMerges(MergeableCoords.MergeVisitor visitor)
    {
        // A list of n coordinates bounds n-1 cells.
        int lowerCells = this.lower.size() - 1;
        for (int i = 0; i < lowerCells; ++i)
        {
            if (!this.visit(visitor, i, -1, i))
            {
                // A visitor that returns false stops the walk, and the false is passed up to the
                // caller.
                return false;
            }
        }

        // The gap cell runs from the lower list's last coordinate to the upper list's first and
        // belongs to neither shape, so both indices are -1. With lists of 3 and 2 coordinates, the
        // gap is result cell 2 and the only upper cell is result cell 3.
        if (!visitor.merge(-1, -1, lowerCells))
        {
            return false;
        }

        for (int j = 0; j < this.upper.size() - 1; ++j)
        {
            // Upper cells follow the gap, so upper cell j becomes result cell lowerCells + 1 + j.
            if (!this.visit(visitor, -1, j, lowerCells + 1 + j))
            {
                return false;
            }
        }

        return true;
    }

    private boolean visit(MergeableCoords.MergeVisitor visitor, int lowerIndex, int upperIndex, int result)
    {
        // Swapping keeps each index paired with its own shape, so the visitor's first argument
        // stays the first shape's index.
        return this.swapped ? visitor.merge(upperIndex, lowerIndex, result) : visitor.merge(lowerIndex, upperIndex, result);
    }
}
