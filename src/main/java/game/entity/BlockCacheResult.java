/*
 * Holds a block hit result: the hit point passed to HitResult, the block position, the side, a
 * miss flag that getType reports as MISS or BLOCK, and the inside flag stored as cacheable. The
 * with methods build a new result and leave this one unchanged. setPos and setSection change this
 * object in place, so every holder of the same instance sees those changes.
 */
package game.entity;

public class BlockCacheResult extends HitResult {
    private final boolean cacheable;
    private Direction2 direction;
    private final boolean miss;
    private BlockPos pos;

    /**
     * All construction goes through here. The public constructor passes miss as false, and ofMiss
     * passes true with cacheable forced to false.
     */
    private BlockCacheResult(boolean miss, Vec3 pos, Direction2 sideHit, BlockPos blockPos, boolean inside) {
        super(pos);
        this.miss = miss;
        this.direction = sideHit;
        this.pos = blockPos;
        this.cacheable = inside;
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public BlockCacheResult(Vec3 pos, Direction2 sideHit, BlockPos blockpos, boolean inside) {
        this(false, pos, sideHit, blockpos, inside);
    }

    public BlockCacheResult withPos(BlockPos pos) {
        return new BlockCacheResult(this.miss, this.position, this.direction, pos, this.cacheable);
    }

    public BlockPos getBlockPos() {
        return this.getPos();
    }

    public Direction2 getDirection() {
        return this.getSection();
    }

    public Direction2 getSection() {
        return this.direction;
    }

    public static BlockCacheResult ofMiss(Vec3 pos, Direction2 sideHit, BlockPos blockpos) {
        return new BlockCacheResult(true, pos, sideHit, blockpos, false);
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public void setPos(BlockPos pos) {
        this.pos = pos;
    }

    @Override
    public HitResult.Type2 getType() {
        return this.miss ? HitResult.Type2.MISS : HitResult.Type2.BLOCK;
    }

    public BlockCacheResult withSection(Direction2 direction) {
        return new BlockCacheResult(this.miss, this.position, direction, this.pos, this.cacheable);
    }

    public void setSection(Direction2 direction) {
        this.direction = direction;
    }
}
