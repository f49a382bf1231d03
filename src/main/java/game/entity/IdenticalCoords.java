/*
 * Merges a coordinate list with itself. The merged coordinates are the list unchanged, and
 * visitMerges reports each interval as the same index i in the first list, the second list and the
 * result.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleList;

/**
 * The merge of two equal coordinate lists: each cell of the result is the same cell of both.
 */
public class IdenticalCoords implements MergeableCoords
{
    private final DoubleList coords;

    public IdenticalCoords(DoubleList coords)
    {
        this.coords = coords;
    }

    @Override
    public DoubleList getCoords()
    {
        return this.coords;
    }

    @Override
    public boolean visitMerges(MergeableCoords.MergeVisitor visitor)
    {
        // A list of n coordinates has n - 1 intervals, so 4 coordinates visit i = 0, 1 and 2; with
        // fewer than two coordinates nothing is visited and the method returns true.
        for (int i = 0; i < this.coords.size() - 1; ++i)
        {
            // Stops at the first false from the visitor and returns false.
            if (!visitor.merge(i, i, i))
            {
                return false;
            }
        }

        return true;
    }
}
