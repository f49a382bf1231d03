/*
 * Provides a block position whose coordinates can be changed in place and which can hand out
 * cached neighbor positions instead of allocating new ones. The coordinates live in its own x, y
 * and z fields, and the getters are overridden to report them. Every setter marks the object
 * dirty, and the next one-step offset re-aims all cached neighbors before returning one. The depth
 * counter limits how many levels of neighbors are cached. iterateBetween walks a box using one
 * such object with depth 3.
 */
package game.entity;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

public class CachingMutablePos extends BlockPos
{
    private int x;
    // Cached neighbor positions, indexed by direction; created lazily while depth > 0
    private CachingMutablePos[] neighbors;
    /**
     * Levels of neighbor caching left. At 0 caching is off, and each cached neighbor gets one less
     * than its parent, so depth 3 allows neighbors up to three steps deep.
     */
    private int depth;
    private int y;
    private boolean dirty;
    private int z;

    public CachingMutablePos(int x, int y, int z, int depth)
    {
        // The base coordinates are zero because this class reports its own fields through the
        // overridden getters.
        super(0, 0, 0);
        this.x = x;
        this.y = y;
        this.z = z;
        this.depth = depth;
    }

    public CachingMutablePos(int x, int y, int z)
    {
        this(x, y, z, 0);
    }

    /**
     * Floors each coordinate, so -0.5 becomes -1 rather than 0.
     */
    public CachingMutablePos(double x, double y, double z)
    {
        this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public CachingMutablePos()
    {
        this(0, 0, 0, 0);
    }

    /**
     * Moves every neighbor created so far to this position plus its direction's step; null slots
     * are left for offset to create. setCoords marks each neighbor dirty, so its own neighbors are
     * refreshed only when next used.
     */
    private void refreshNeighbors()
    {
        for (int i = 0; i < 6; ++i)
        {
            CachingMutablePos cachingblockpos$mutableblockpos = this.neighbors[i];

            if (cachingblockpos$mutableblockpos != null)
            {
                Direction2 direction = Direction2.ALL[i];
                cachingblockpos$mutableblockpos.setCoords(this.x + direction.stepX(), this.y + direction.stepY(), this.z + direction.stepZ());
            }
        }

        this.dirty = false;
    }

    public void setFromDoubles(double x, double y, double z)
    {
        this.setCoords(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public void setCoords(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dirty = true;
    }

    public void setOffset(BlockPos pos, Direction2 facing)
    {
        this.x = pos.getX() + facing.stepX();
        this.y = pos.getY() + facing.stepY();
        this.z = pos.getZ() + facing.stepZ();
        this.dirty = true;
    }

    /**
     * Adds the steps of both directions: steps (1,0,0) and (0,1,0) applied to (5,64,5) give
     * (6,65,5).
     */
    public void setToSum(BlockPos pos, Direction2 first, Direction2 second)
    {
        this.x = pos.getX() + first.stepX() + second.stepX();
        this.y = pos.getY() + first.stepY() + second.stepY();
        this.z = pos.getZ() + first.stepZ() + second.stepZ();
        this.dirty = true;
    }

    @Override
    public int getX()
    {
        return this.x;
    }

    @Override
    public int getY()
    {
        return this.y;
    }

    @Override
    public int getZ()
    {
        return this.z;
    }

    /**
     * With caching on, this returns the shared neighbor object for that direction, which moves
     * whenever this position changes. Callers that keep it must call toImmutable.
     */
    @Override
    public BlockPos offset(Direction2 facing)
    {
        if (this.depth <= 0)
        {
            return super.offset(facing, 1).toImmutable();
        }
        else
        {
            if (this.neighbors == null)
            {
                this.neighbors = new CachingMutablePos[Direction2.ALL.length];
            }

            // Refreshing before the lookup keeps existing neighbors in step with coordinates set
            // since the last call.
            if (this.dirty)
            {
                this.refreshNeighbors();
            }

            int i = facing.getIndex();
            CachingMutablePos cachingblockpos$mutableblockpos = this.neighbors[i];

            if (cachingblockpos$mutableblockpos == null)
            {
                int j = this.x + facing.stepX();
                int k = this.y + facing.stepY();
                int l = this.z + facing.stepZ();
                // The new neighbor starts from the current coordinates, so it needs no refresh.
                cachingblockpos$mutableblockpos = new CachingMutablePos(j, k, l, this.depth - 1);
                this.neighbors[i] = cachingblockpos$mutableblockpos;
            }

            return cachingblockpos$mutableblockpos;
        }
    }

    @Override
    public BlockPos offset(Direction2 facing, int steps)
    {
        // Only single steps use the cache; any other count returns a new immutable position.
        return steps == 1 ? this.offset(facing) : super.offset(facing, steps).toImmutable();
    }

    @Override
    public BlockPos toImmutable()
    {
        return new BlockPos(this.x, this.y, this.z);
    }

    /**
     * Each axis is normalized first, so argument order does not matter: (3,0,1) and (1,2,0) span
     * from (1,0,0) to (3,2,1).
     */
    public static Iterable iterateBetween(BlockPos from, BlockPos to)
    {
        final BlockPos blockpos = new BlockPos(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()));
        final BlockPos blockpos1 = new BlockPos(Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()));
        return new Iterable()
        {
            @Override
            public Iterator iterator()
            {
                return new AbstractIterator()
                {
                    private CachingMutablePos current = null;
                    @Override
                    protected Object computeNext()
                    {
                        if (this.current == null)
                        {
                            // The first element is the min corner. Every later element is this
                            // same object moved, so values must be copied to be kept.
                            this.current = new CachingMutablePos(blockpos.getX(), blockpos.getY(), blockpos.getZ(), 3);
                            return this.current;
                        }
                        else if (this.current.equals(blockpos1))
                        {
                            // Stops only after the max corner has been returned, so both corners
                            // are included.
                            return this.endOfData();
                        }
                        else
                        {
                            int i = this.current.getX();
                            int j = this.current.getY();
                            int k = this.current.getZ();

                            // x advances fastest, then z, then y. From (0,0,0) to (1,1,1) the
                            // order is (0,0,0), (1,0,0), (0,0,1), (1,0,1), (0,1,0) and so on.
                            if (i < blockpos1.getX())
                            {
                                ++i;
                            }
                            else if (k < blockpos1.getZ())
                            {
                                i = blockpos.getX();
                                ++k;
                            }
                            else if (j < blockpos1.getY())
                            {
                                i = blockpos.getX();
                                k = blockpos.getZ();
                                ++j;
                            }

                            current.setCoords(i, j, k);
                            return this.current;
                        }
                    }
                };
            }
        };
    }
}
