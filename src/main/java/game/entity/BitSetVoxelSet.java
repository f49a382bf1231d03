/*
 * Keeps one bit per cell of an xSize by ySize by zSize grid in a BitSet, plus a box of filled
 * cells with inclusive minima and exclusive maxima. Every access goes through index, so the z
 * cells of one x, y column are consecutive bits, and z ranges can be tested or filled with single
 * BitSet calls. combine builds a new set by walking three MergeableCoords and applying a
 * BooleanOperator to two shapes cell by cell.
 */
package game.entity;

import java.util.BitSet;

public final class BitSetVoxelSet extends DiscreteVoxelShape
{
    private final BitSet bits;
    /**
     * Maxima are one past the last filled cell; setFilled only widens the box, so clearing cells
     * never shrinks it.
     */
    private int minX;
    private int minY;
    private int minZ;
    private int maxX;
    private int maxY;
    private int maxZ;

    public BitSetVoxelSet(int xSize, int ySize, int zSize)
    {
        // Starts inverted (min at size, max at 0) so the first setFilled with updateBounds sets
        // every bound; in a 4x4x4 grid, filling (1,2,3) gives min (1,2,3) and max (2,3,4).
        this(xSize, ySize, zSize, xSize, ySize, zSize, 0, 0, 0);
    }

    @Override
    protected boolean isZRangeFilled(int min, int max, int x, int y)
    {
        // max is exclusive, so it may equal zSize; coordinates outside the grid return false.
        if(x >= 0 && y >= 0 && min >= 0 && x < this.xSize && y < this.ySize && max <= this.zSize)
        {
            // nextClearBit finds the first unset bit from the start, and one at or past the end
            // means all are set; with zSize 4, column (0,1) is bits 4 to 7, so all set gives 8 >=
            // 8, true.
            return this.bits.nextClearBit(this.index(x, y, min)) >= this.index(x, y, max);
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void fillRange(int min, int max, int x, int y, boolean value)
    {
        // No range check, and the box is not updated.
        this.bits.set(this.index(x, y, min), this.index(x, y, max), value);
    }

    @Override
    public boolean isEmptyVolume() {
        return this.bits.isEmpty();
    }

    @Override
    public void setFilled(int x, int y, int z, boolean updateBounds, boolean filled)
    {
        this.bits.set(this.index(x, y, z), filled);

        if(updateBounds && filled)
        {
            this.minX = Math.min(this.minX, x);
            this.minY = Math.min(this.minY, y);
            this.minZ = Math.min(this.minZ, z);
            this.maxX = Math.max(this.maxX, x + 1);
            this.maxY = Math.max(this.maxY, y + 1);
            this.maxZ = Math.max(this.maxZ, z + 1);
        }
    }

    @Override
    public int getFirstFull(Direction2.Axis axis)
    {
        return axis.choose(this.minX, this.minY, this.minZ);
    }

    @Override
    public int getLastFull(Direction2.Axis axis)
    {
        return axis.choose(this.maxX, this.maxY, this.maxZ);
    }

    static BitSetVoxelSet combine(DiscreteVoxelShape first, DiscreteVoxelShape second, MergeableCoords xCoords, MergeableCoords yCoords, MergeableCoords zCoords, BooleanOperator operator)
    {
        // Coordinate lists hold cell boundaries, so n+1 coordinates give n cells.
        BitSetVoxelSet result = new BitSetVoxelSet(xCoords.getCoords().size() - 1, yCoords.getCoords().size() - 1, zCoords.getCoords().size() - 1);
        // min x, y, z followed by max x, y, z of the filled cells
        int[] bounds = new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        xCoords.visitMerges((xFirst, xSecond, xResult) ->
        {
            // One-element arrays serve as flags the lambdas can change, since captured locals must
            // be effectively final.
            boolean[] filledInX = new boolean[] {false};
            boolean completed = yCoords.visitMerges((yFirst, ySecond, yResult) ->
            {
                boolean[] filledInY = new boolean[] {false};
                boolean innerCompleted = zCoords.visitMerges((zFirst, zSecond, zResult) ->
                {
                    if(operator.apply(first.isFilled(xFirst, yFirst, zFirst), second.isFilled(xSecond, ySecond, zSecond)))
                    {
                        result.bits.set(result.index(xResult, yResult, zResult));
                        bounds[2] = Math.min(bounds[2], zResult);
                        bounds[5] = Math.max(bounds[5], zResult);
                        filledInY[0] = true;
                    }

                    return true;
                });

                // y and x bounds are widened once per slice, only if a cell in it was set.
                if(filledInY[0])
                {
                    bounds[1] = Math.min(bounds[1], yResult);
                    bounds[4] = Math.max(bounds[4], yResult);
                    filledInX[0] = true;
                }

                // Passing the flag outward makes a stop at an inner level end the outer walks.
                return innerCompleted;
            });

            if(filledInX[0])
            {
                bounds[0] = Math.min(bounds[0], xResult);
                bounds[3] = Math.max(bounds[3], xResult);
            }

            return completed;
        });
        result.minX = bounds[0];
        result.minY = bounds[1];
        result.minZ = bounds[2];
        // With no cell set the sentinels remain: min MAX_VALUE and max MIN_VALUE + 1, an inverted
        // box.
        result.maxX = bounds[3] + 1;
        result.maxY = bounds[4] + 1;
        result.maxZ = bounds[5] + 1;
        return result;
    }

    @Override
    public boolean isFilledInternal(int x, int y, int z)
    {
        return this.bits.get(this.index(x, y, z));
    }

    public BitSetVoxelSet(int xSize, int ySize, int zSize, int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
    {
        super(xSize, ySize, zSize);
        this.bits = new BitSet(xSize * ySize * zSize);
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    // Flattens a cell position into its bit index, z varying fastest
    protected int index(int x, int y, int z)
    {
        // In a 2x3x4 grid, (1,2,3) gives (1*3+2)*4+3 = 23, the last of 24 bits.
        return (x * this.ySize + y) * this.zSize + z;
    }

    public BitSetVoxelSet(DiscreteVoxelShape voxelShape)
    {
        super(voxelShape.xSize, voxelShape.ySize, voxelShape.zSize);

        if(voxelShape instanceof BitSetVoxelSet)
        {
            // Same class means same layout, so the bits are cloned whole; other shapes are copied
            // cell by cell.
            this.bits = (BitSet)((BitSetVoxelSet)voxelShape).bits.clone();
        }
        else
        {
            this.bits = new BitSet(this.xSize * this.ySize * this.zSize);

            for(int i = 0; i < this.xSize; ++i)
            {
                for(int j = 0; j < this.ySize; ++j)
                {
                    for(int k = 0; k < this.zSize; ++k)
                    {
                        if(voxelShape.isFilledInternal(i, j, k))
                        {
                            this.bits.set(this.index(i, j, k));
                        }
                    }
                }
            }
        }

        // Bounds come from the source's first and last full values, not from the bits.
        this.minX = voxelShape.getFirstFull(Direction2.Axis.X);
        this.minY = voxelShape.getFirstFull(Direction2.Axis.Y);
        this.minZ = voxelShape.getFirstFull(Direction2.Axis.Z);
        this.maxX = voxelShape.getLastFull(Direction2.Axis.X);
        this.maxY = voxelShape.getLastFull(Direction2.Axis.Y);
        this.maxZ = voxelShape.getLastFull(Direction2.Axis.Z);
    }
}
