/*
 * Pairs two even splits of one axis, sizeA and sizeB cells, as sizeA*sizeB/gcd finer cells, each
 * with its source cell on both sides.
 */
package game.entity;

import com.google.common.math.IntMath;

import it.unimi.dsi.fastutil.doubles.DoubleList;

public final class EvenlySpacedCoords implements MergeableCoords
{
    private final UniformDoubleList coords;
    private final int sizeA;
    private final int sizeB;
    private final int gcd;

    EvenlySpacedCoords(int sizeA, int sizeB)
    {
        this.coords = new UniformDoubleList((int)VoxelShapes.lcm(sizeA, sizeB));
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.gcd = IntMath.gcd(sizeA, sizeB);
    }

    @Override
    public DoubleList getCoords()
    {
        return this.coords;
    }

    @Override
    public boolean visitMerges(MergeVisitor visitor)
    {
        int i = this.sizeA / this.gcd;
        int j = this.sizeB / this.gcd;

        for(int k = 0; k < this.sizeA * j; ++k)
        {
            // Sizes 2 and 3 give six cells; cell 4 maps to A cell 4/3 = 1 and B cell 4/2 = 2.
            if(!visitor.merge(k / j, k / i, k))
            {
                return false;
            }
        }

        return true;
    }
}
