/*
 * Merges two sorted boundary lists, folding values within 1.0E-7, and records for each kept
 * boundary the last index consumed from each list; visitMerges hands each cell between
 * neighbouring boundaries to the visitor with those indices.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.doubles.DoubleList;
import it.unimi.dsi.fastutil.ints.IntArrayList;

public final class MergedCoords implements MergeableCoords
{
    private final DoubleArrayList coords;
    private final IntArrayList indicesA;
    private final IntArrayList indicesB;

    @Override
    public boolean visitMerges(MergeableCoords.MergeVisitor visitor)
    {
        for(int i = 0; i < this.coords.size() - 1; ++i)
        {
            if(!visitor.merge(this.indicesA.getInt(i), this.indicesB.getInt(i), i))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public DoubleList getCoords()
    {
        return this.coords;
    }

    protected MergedCoords(DoubleList listA, DoubleList listB, boolean highResB, boolean highResA)
    {
        int i = 0;
        int j = 0;
        double lastValue = Double.NaN;
        int sizeA = listA.size();
        int sizeB = listB.size();
        int capacity = sizeA + sizeB;
        this.coords = new DoubleArrayList(capacity);
        this.indicesA = new IntArrayList(capacity);
        this.indicesB = new IntArrayList(capacity);

        // Walks both sorted lists at once, merging values closer than 1.0E-7
        while(true)
        {
            boolean hasA = i < sizeA;
            boolean hasB = j < sizeB;

            if(!hasA && !hasB)
            {
                break;
            }

            // Near-ties go to A.
            boolean takeA = hasA && (!hasB || listA.getDouble(i) < listB.getDouble(j) + 1.0E-7D);
            double value = takeA ? listA.getDouble(i++) : listB.getDouble(j++);

            // A value is dropped while the other list has not started or is exhausted, unless that
            // list's flag is set (highResA for B values, highResB for A values), in which case an
            // index of -1 can be stored.
            if((i == 0 || !hasA) && !takeA && !highResA || (j == 0 || !hasB) && takeA && !highResB)
            {
                continue;
            }

            // NaN makes the first value pass; a near-duplicate overwrites the last entry's indices
            // instead.
            if(!(lastValue >= value - 1.0E-7D))
            {
                this.indicesA.add(i - 1);
                this.indicesB.add(j - 1);
                this.coords.add(value);
                lastValue = value;
            }
            else if(!this.coords.isEmpty())
            {
                this.indicesA.set(this.indicesA.size() - 1, i - 1);
                this.indicesB.set(this.indicesB.size() - 1, j - 1);
            }
        }

        // Guarantees one coordinate, so visitMerges visits no cells; needs both lists non-empty.
        if(this.coords.isEmpty())
        {
            this.coords.add(Math.min(listA.getDouble(sizeA - 1), listB.getDouble(sizeB - 1)));
        }
    }
}
