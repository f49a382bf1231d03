/*
 * Merged axis: boundary coordinates plus a walk over result cells giving source indices.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleList;

interface MergeableCoords
{
    DoubleList getCoords();

    boolean visitMerges(MergeableCoords.MergeVisitor visitor);

    interface MergeVisitor
    {
        boolean merge(int first, int second, int result);
    }
}
