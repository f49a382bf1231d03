/*
 * Identifies a chunk by x and z and converts it to block and region coordinates with shifts and
 * masks, and to and from a single long. getChunksBetween and getChunksAround return lazy streams
 * that walk a rectangle of chunks row by row, and the hash is computed on first use and then
 * cached.
 */
package game.entity;

import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class ChunkPos {
    public static final long INVALID = pack(1875016, 1875016);
    public final int chunkZ;
    /**
     * Zero means the hash is not yet computed, so a position whose hash is truly zero recomputes
     * it on each call, with the same result.
     */
    private int hash = 0;
    public final int chunkX;
    /** chunkX and chunkZ under their short names. */
    public final int x;
    public final int z;

    /**
     * The arithmetic shift rounds toward negative infinity, so chunk -1 lies in region -1 and
     * getLocalX gives 31, keeping local values in 0 to 31.
     */
    public int getRegionX() {
        return this.chunkX >> 5;
    }

    public int getLocalX() {
        return this.chunkX & 31;
    }

    public int getMinZ() {
        return this.chunkZ << 4;
    }

    public int getLocalZ() {
        return this.chunkZ & 31;
    }

    // Returns the low 32 bits of a packed position
    public static int unpackX(long packed) {
        return (int)(packed & 4294967295L);
    }

    // Returns the high 32 bits of a packed position
    public static int unpackZ(long packed) {
        return (int)(packed >>> 32 & 4294967295L);
    }

    public int getRegionZ() {
        return this.chunkZ >> 5;
    }

    // x goes into the low 32 bits, z into the high 32 bits
    public static long pack(int x, int z) {
        // Masking both values before shifting stops a negative x from sign-extending into the z
        // half; pack(1, -1) is 0xFFFFFFFF00000001.
        return (long)x & 4294967295L | ((long)z & 4294967295L) << 32;
    }

    /**
     * Shifting left by 4 gives the chunk's first block: chunk 2 spans blocks 32 to 47, and chunk
     * -1 spans -16 to -1.
     */
    public int getMinX() {
        return this.chunkX << 4;
    }

    public int getMaxZ() {
        return (this.chunkZ << 4) + 15;
    }

    public ChunkPos(long packed) {
        // The int cast keeps the low 32 bits and the shift brings the high 32 bits down, so this
        // undoes pack.
        this.chunkX = (int)packed;
        this.chunkZ = (int)(packed >> 32);
        this.x = this.chunkX;
        this.z = this.chunkZ;
    }

    public ChunkPos(int x, int z) {
        this.chunkX = x;
        this.chunkZ = z;
        this.x = x;
        this.z = z;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChunkPos)) {
            return false;
        } else {
            ChunkPos chunkpos = (ChunkPos)other;
            return this.chunkX == chunkpos.chunkX && this.chunkZ == chunkpos.chunkZ;
        }
    }

    public int chebyshevDistance(ChunkPos other) {
        return Math.max(Math.abs(this.chunkX - other.chunkX), Math.abs(this.chunkZ - other.chunkZ));
    }

    @Override
    public int hashCode() {
        if (this.hash != 0) {
            return this.hash;
        } else {
            this.hash = 1664525 * this.chunkX + 1013904223 ^ 1664525 * (this.chunkZ ^ 0xDEADBEEF) + 1013904223;
            return this.hash;
        }
    }

    public BlockPos toBlockPos() {
        return new BlockPos(this.getMinX(), 0, this.getMinZ());
    }

    public static Stream<ChunkPos> getChunksBetween(final ChunkPos from, final ChunkPos to) {
        // Inclusive counts on each axis give the size estimate, and k and l step toward to. When
        // both ends of an axis match, its step is never used.
        int i = Math.abs(from.chunkX - to.chunkX) + 1;
        int j = Math.abs(from.chunkZ - to.chunkZ) + 1;
        final int k = from.chunkX < to.chunkX ? 1 : -1;
        final int l = from.chunkZ < to.chunkZ ? 1 : -1;
        return StreamSupport.stream(new Spliterators.AbstractSpliterator<ChunkPos>((long)(i * j), 64) {
            private ChunkPos current;

            @Override
            public boolean tryAdvance(Consumer<? super ChunkPos> consumer) {
                // The first call emits from itself. After that, x advances by k until it reaches
                // to.chunkX, then x resets to from.chunkX and z moves by l, stopping once both
                // match. From (0,0) to (1,1) this yields (0,0), (1,0), (0,1), (1,1).
                if (this.current == null) {
                    this.current = from;
                } else {
                    int ix = this.current.chunkX;
                    int iz = this.current.chunkZ;
                    if (ix == to.chunkX) {
                        if (iz == to.chunkZ) {
                            return false;
                        }

                        this.current = new ChunkPos(from.chunkX, iz + l);
                    } else {
                        this.current = new ChunkPos(ix + k, iz);
                    }
                }

                consumer.accept(this.current);
                return true;
            }
        }, false);
    }

    public long toLong() {
        return pack(this.chunkX, this.chunkZ);
    }

    @Override
    public String toString() {
        return "[" + this.chunkX + ", " + this.chunkZ + "]";
    }

    public ChunkPos(BlockPos pos) {
        // The shift rounds negative coordinates down, so block -1 falls in chunk -1 rather than
        // chunk 0.
        this.chunkX = pos.getX() >> 4;
        this.chunkZ = pos.getZ() >> 4;
        this.x = this.chunkX;
        this.z = this.chunkZ;
    }

    /**
     * Covers the square of side 2 * radius + 1 around the chunk; radius 1 gives 9 chunks, starting
     * at (x - 1, z - 1).
     */
    public static Stream<ChunkPos> getChunksAround(ChunkPos chunkPos, int radius) {
        return getChunksBetween(new ChunkPos(chunkPos.chunkX - radius, chunkPos.chunkZ - radius),
                new ChunkPos(chunkPos.chunkX + radius, chunkPos.chunkZ + radius));
    }

    public int getMaxX() {
        return (this.chunkX << 4) + 15;
    }
}
