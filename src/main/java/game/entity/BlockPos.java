/*
 * The integer position of a block, with arithmetic that returns new positions and static helpers
 * that walk boxes, random samples, distance order and square spirals. pack masks each coordinate
 * into its field. The unpack methods shift a field up to the top bit and back down arithmetically,
 * so negative coordinates survive the round trip. Each iterator hands out one MutableBlockPos that
 * it resets on every step. MutableBlockPos overrides the arithmetic to return immutable copies,
 * but its relative and move methods change the object itself.
 */
package game.entity;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Iterator;
import java.util.Optional;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * The integer coordinates of one block. Immutable; MutableBlockPos is the reusable form that
 * loops move around. A position packs into one long: 26 bits of x, 26 of z and 12 of y.
 */
public class BlockPos extends Position {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * ORIGIN is the same object as ZERO.
     */
    public static final BlockPos ORIGIN = ZERO;
    /** A position as a list of three ints. */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
            list -> list.size() == 3 ? DataResult.success(new BlockPos(list.get(0), list.get(1), list.get(2)))
                    : DataResult.error("Not a block position: " + list),
            pos -> ImmutableList.of(pos.getX(), pos.getY(), pos.getZ()));

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    /**
     * Each mask keeps the low bits of its width; a coordinate outside that width's signed range
     * wraps when packed. The range is -33554432 to 33554431 for 26 bits and -2048 to 2047 for 12
     * bits.
     */
    private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
    private static final long Y_MASK = (1L << Y_BITS) - 1L;
    /**
     * y sits in the lowest bits, z starts at bit 12 and x starts at bit 38.
     */
    private static final int Z_SHIFT = Y_BITS;
    private static final int X_SHIFT = Y_BITS + XZ_BITS;

    public BlockPos(long packed) {
        this(unpackX(packed), unpackY(packed), unpackZ(packed));
    }

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    public BlockPos(Vec3 vec) {
        this(vec.x, vec.y, vec.z);
    }

    public BlockPos(Position pos) {
        this(pos.getX(), pos.getY(), pos.getZ());
    }

    public static long pack(int x, int y, int z) {
        // For example, pack(1, 2, 3) sets bit 38 for x=1, bits 12 and 13 for z=3 and bit 1 for
        // y=2.
        return ((long) x & XZ_MASK) << X_SHIFT | ((long) z & XZ_MASK) << Z_SHIFT | ((long) y & Y_MASK);
    }

    public static int unpackX(long packed) {
        // The left shift is by 0, since x already ends at bit 63. The arithmetic right shift by 38
        // then brings the field down with its sign.
        return (int) (packed << (64 - X_SHIFT - XZ_BITS) >> (64 - XZ_BITS));
    }

    public static int unpackY(long packed) {
        // Shifting left by 52 puts y's top bit at bit 63, and shifting right by 52 brings it back
        // with its sign.
        return (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
    }

    public static int unpackZ(long packed) {
        // Shifting left by 26 lifts z to the top, and shifting right by 38 brings it back. For
        // example, a z of -1 packs as 26 one-bits at bits 12 to 37 and unpacks to -1.
        return (int) (packed << (64 - Z_SHIFT - XZ_BITS) >> (64 - XZ_BITS));
    }

    public static BlockPos fromLong(long packed) {
        return new BlockPos(unpackX(packed), unpackY(packed), unpackZ(packed));
    }

    public static long offset(long packed, Direction2 direction) {
        return offset(packed, direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public static long offset(long packed, int dx, int dy, int dz) {
        // Unpacks, adds and packs again, so a result that passes a field's range wraps within that
        // field.
        return pack(unpackX(packed) + dx, unpackY(packed) + dy, unpackZ(packed) + dz);
    }

    /** The packed position moved down to the bottom layer of its 16-high section. */
    public static long atSectionBottomY(long packed) {
        // Clearing the low 4 bits touches only y, because y is the lowest field. For example, y=37
        // becomes 32 and y=-1 becomes -16.
        return packed & ~15L;
    }

    public long toLong() {
        return pack(this.getX(), this.getY(), this.getZ());
    }

    public BlockPos add(double dx, double dy, double dz) {
        // A zero offset returns this rather than a new object, so a caller that compares by
        // identity sees the same instance.
        return dx == 0.0D && dy == 0.0D && dz == 0.0D ? this
                : new BlockPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
    }

    public BlockPos add(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
    }

    public BlockPos add(Position other) {
        return this.add(other.getX(), other.getY(), other.getZ());
    }

    public BlockPos subtract(Position other) {
        return this.add(-other.getX(), -other.getY(), -other.getZ());
    }

    @Override
    public BlockPos offset(int dx, int dy, int dz) {
        return this.add(dx, dy, dz);
    }

    public BlockPos offset(Direction2 direction) {
        return this.offset(direction, 1);
    }

    @Override
    public BlockPos offset(Direction2 direction, int n) {
        // n scales the unit step: n=0 returns this, and a negative n moves the opposite way.
        return n == 0 ? this : this.add(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public BlockPos offset(Direction2.Axis axis, int n) {
        if (n == 0) {
            return this;
        }
        // Only the coordinate on the given axis changes. For example, Axis.Y with n=-3 at (4,10,2)
        // gives (4,7,2).
        return this.add(axis == Direction2.Axis.X ? n : 0, axis == Direction2.Axis.Y ? n : 0, axis == Direction2.Axis.Z ? n : 0);
    }

    /**
     * Here relative returns a new position, but MutableBlockPos overrides it to move itself, so
     * the same call behaves differently on the two classes.
     */
    public BlockPos relative(Direction2 direction) {
        return this.offset(direction);
    }

    public BlockPos relative(Direction2 direction, int n) {
        return this.offset(direction, n);
    }

    public BlockPos relative(Direction2.Axis axis, int n) {
        return this.offset(axis, n);
    }

    @Override
    public BlockPos up() {
        return this.offset(Direction2.UP);
    }

    @Override
    public BlockPos up(int n) {
        return this.offset(Direction2.UP, n);
    }

    @Override
    public BlockPos down() {
        return this.offset(Direction2.DOWN);
    }

    @Override
    public BlockPos down(int n) {
        return this.offset(Direction2.DOWN, n);
    }

    public BlockPos north() {
        return this.offset(Direction2.NORTH);
    }

    public BlockPos north(int n) {
        return this.offset(Direction2.NORTH, n);
    }

    public BlockPos south() {
        return this.offset(Direction2.SOUTH);
    }

    public BlockPos south(int n) {
        return this.offset(Direction2.SOUTH, n);
    }

    public BlockPos west() {
        return this.offset(Direction2.WEST);
    }

    public BlockPos west(int n) {
        return this.offset(Direction2.WEST, n);
    }

    public BlockPos east() {
        return this.offset(Direction2.EAST);
    }

    public BlockPos east(int n) {
        return this.offset(Direction2.EAST, n);
    }

    public BlockPos toImmutable() {
        // An immutable position serves as its own immutable copy; MutableBlockPos overrides this
        // to make a copy.
        return this;
    }

    public MutableBlockPos toMutable() {
        return new MutableBlockPos(this.getX(), this.getY(), this.getZ());
    }

    /** Every position in the box between the two corners, as one position moved along. */
    public static Iterable<BlockPos> getAllInBoxMutable(BlockPos first, BlockPos second) {
        // The corners may come in any order; taking the minimum and maximum on each axis fixes the
        // box.
        return getAllInBoxMutable(Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()),
                Math.min(first.getZ(), second.getZ()), Math.max(first.getX(), second.getX()),
                Math.max(first.getY(), second.getY()), Math.max(first.getZ(), second.getZ()));
    }

    /**
     * Walks x fastest, then z, then y. The one MutableBlockPos that it hands out is moved on each
     * step, so a caller that keeps a position must take toImmutable.
     */
    public static Iterable<BlockPos> getAllInBoxMutable(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Each size counts both ends, so x1=0 and x2=2 give sizeX 3. The product is taken as a
        // long so that the count of a large box does not overflow int.
        int sizeX = x2 - x1 + 1;
        int sizeY = y2 - y1 + 1;
        int sizeZ = z2 - z1 + 1;
        long total = (long) sizeX * sizeY * sizeZ;
        // Every call to iterator starts a fresh walk with its own cursor and index, so the
        // Iterable can be iterated more than once.
        return () -> new AbstractIterator<BlockPos>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;

            @Override
            protected BlockPos computeNext() {
                if (this.index >= total) {
                    return this.endOfData();
                }
                // Decodes the running index into offsets. For example, with sizeX 3 and sizeZ 2,
                // index 7 gives dx 1, rest 2, dz 0 and dy 1.
                long i = this.index++;
                int dx = (int) (i % sizeX);
                long rest = i / sizeX;
                int dz = (int) (rest % sizeZ);
                int dy = (int) (rest / sizeZ);
                return this.cursor.set(x1 + dx, y1 + dy, z1 + dz);
            }
        };
    }

    public static Stream<BlockPos> getAllInBox(BlockPos first, BlockPos second) {
        // The stream carries the one moving position, so any element that is kept must first be
        // copied with toImmutable.
        return StreamSupport.stream(getAllInBoxMutable(first, second).spliterator(), false);
    }

    /**
     * The positions of the blocks that the box overlaps.
     */
    public static Stream<BlockPos> getAllInBox(AxisAlignedBox box) {
        // The minimum is floored and the maximum becomes ceil minus one, so a face lying exactly
        // on a block boundary does not add the next block. For example, maxX 3.0 gives a last x of
        // 2, while maxX 3.1 gives 3.
        return getAllInBox((int)Math.floor(box.minX), (int)Math.floor(box.minY), (int)Math.floor(box.minZ), (int)Math.ceil(box.maxX) - 1, (int)Math.ceil(box.maxY) - 1, (int)Math.ceil(box.maxZ) - 1);
    }

    public static Stream<BlockPos> getAllInBox(int x1, int y1, int z1, int x2, int y2, int z2) {
        return StreamSupport.stream(getAllInBoxMutable(x1, y1, z1, x2, y2, z2).spliterator(), false);
    }

    /** Positions drawn at random within the box, as one position moved along. */
    public static Iterable<BlockPos> getRandomPositions(Random random, int count, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Each draw is independent, so positions may repeat; count alone decides how many
        // positions come out.
        int sizeX = x2 - x1 + 1;
        int sizeY = y2 - y1 + 1;
        int sizeZ = z2 - z1 + 1;
        return () -> new AbstractIterator<BlockPos>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private int left = count;

            @Override
            protected BlockPos computeNext() {
                if (this.left <= 0) {
                    return this.endOfData();
                }
                --this.left;
                // nextInt needs a positive bound, so on each axis the maximum must be at least the
                // minimum.
                return this.cursor.set(x1 + random.nextInt(sizeX), y1 + random.nextInt(sizeY), z1 + random.nextInt(sizeZ));
            }
        };
    }

    /**
     * The positions within the given reach of the centre, nearest (by the sum of the offsets)
     * first, as one position moved along.
     */
    public static Iterable<BlockPos> getProximitySortedBoxPositionsIterator(BlockPos center, int rx, int ry, int rz) {
        // The largest possible sum of absolute offsets, which is where the outer range stops.
        int maxSum = rx + ry + rz;
        return () -> new AbstractIterator<BlockPos>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            // For each sum from 0 upward, the whole box is scanned and an offset is kept when its
            // absolute values add up to that sum, so the box is scanned once per sum. Within one
            // sum the order is dy, then dx, then dz, each from negative to positive. For example,
            // with every reach at 1, sum 0 gives only the centre and sum 1 gives its six
            // neighbours.
            private final Iterator<int[]> offsets = java.util.stream.IntStream.rangeClosed(0, maxSum).boxed()
                    .flatMap(sum -> java.util.stream.IntStream.rangeClosed(-ry, ry).boxed()
                            .flatMap(dy -> java.util.stream.IntStream.rangeClosed(-rx, rx).boxed()
                                    .flatMap(dx -> java.util.stream.IntStream.rangeClosed(-rz, rz)
                                            .filter(dz -> Math.abs(dx) + Math.abs(dy) + Math.abs(dz) == sum)
                                            .mapToObj(dz -> new int[]{dx, dy, dz}))))
                    .iterator();

            @Override
            protected BlockPos computeNext() {
                if (!this.offsets.hasNext()) {
                    return this.endOfData();
                }
                int[] o = this.offsets.next();
                return this.cursor.setWithOffset(center, o[0], o[1], o[2]);
            }
        };
    }

    /**
     * The positions in square rings around the centre, in the plane of the two directions: the
     * centre first, then each ring out to the radius. One MutableBlockPos is moved along.
     */
    public static Iterable<MutableBlockPos> spiralAround(BlockPos center, int radius, Direction2 first, Direction2 second) {
        // The side of the square is 2*radius+1, and the total is its square. For example, radius 1
        // gives 9 positions: the centre, then the 8 around it.
        int side = 2 * radius + 1;
        long total = (long) side * side;
        return () -> new AbstractIterator<MutableBlockPos>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            // ring, a and b all start at 0, so the first position handed out is the centre.
            private int ring;
            private int a;
            private int b;
            private long handed;

            @Override
            protected MutableBlockPos computeNext() {
                if (this.handed >= total) {
                    return this.endOfData();
                }
                // Steps through the ring's square row by row and keeps only its border.
                while (Math.max(Math.abs(this.a), Math.abs(this.b)) != this.ring) {
                    this.step();
                }
                int offA = this.a;
                int offB = this.b;
                // The counters step past the position being returned, so the next call starts
                // after it.
                this.step();
                ++this.handed;
                // offA is applied along first and offB along second, each scaled by that
                // direction's unit step.
                return this.cursor.set(center.getX() + offA * first.getStepX() + offB * second.getStepX(),
                        center.getY() + offA * first.getStepY() + offB * second.getStepY(),
                        center.getZ() + offA * first.getStepZ() + offB * second.getStepZ());
            }

            private void step() {
                // b runs fastest, from -ring to ring, then a advances. After (ring, ring) the next
                // ring starts at its corner (-ring-1, -ring-1).
                if (this.b < this.ring) {
                    ++this.b;
                } else if (this.a < this.ring) {
                    ++this.a;
                    this.b = -this.ring;
                } else {
                    ++this.ring;
                    this.a = -this.ring;
                    this.b = -this.ring;
                }
            }
        };
    }

    public static Optional<BlockPos> getClosestMatchingPosition(BlockPos center, int horizontal, int vertical, Predicate<BlockPos> predicate) {
        // The same reach applies to x and z, and vertical sets the y reach. The smallest sum of
        // offsets wins; among equal sums, the iteration order decides.
        for (BlockPos pos : getProximitySortedBoxPositionsIterator(center, horizontal, vertical, horizontal)) {
            if (predicate.test(pos)) {
                // The iterator's position is reused, so the match is copied before it is returned.
                return Optional.of(pos.toImmutable());
            }
        }
        return Optional.empty();
    }

    /** The reusable form of a block position: the set and move methods change it in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            // The double coordinates go through MathHelper.floor before being stored.
            this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
        }

        @Override
        public BlockPos add(double dx, double dy, double dz) {
            // Each arithmetic override returns a copy, because the inherited method may return
            // this for a zero offset, which would hand out the mutable object.
            return super.add(dx, dy, dz).toImmutable();
        }

        @Override
        public BlockPos add(int dx, int dy, int dz) {
            return super.add(dx, dy, dz).toImmutable();
        }

        @Override
        public BlockPos offset(Direction2 direction, int n) {
            return super.offset(direction, n).toImmutable();
        }

        @Override
        public BlockPos offset(Direction2.Axis axis, int n) {
            return super.offset(axis, n).toImmutable();
        }

        /**
         * Every set and move method ends here and returns this, so calls can chain.
         */
        public MutableBlockPos set(int x, int y, int z) {
            this.setX(x);
            this.setY(y);
            this.setZ(z);
            return this;
        }

        /**
         * Clamps the coordinate on the axis to min..max, leaving the others.
         */
        public MutableBlockPos clampAxis(Direction2.Axis axis, int min, int max) {
            // Any axis other than X or Y falls to the default branch and clamps z.
            switch (axis) {
                case X:
                    return this.set(MathHelper.clamp(this.getX(), min, max), this.getY(), this.getZ());
                case Y:
                    return this.set(this.getX(), MathHelper.clamp(this.getY(), min, max), this.getZ());
                default:
                    return this.set(this.getX(), this.getY(), MathHelper.clamp(this.getZ(), min, max));
            }
        }

        public MutableBlockPos set(double x, double y, double z) {
            return this.set(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
        }

        public MutableBlockPos set(Position pos) {
            return this.set(pos.getX(), pos.getY(), pos.getZ());
        }

        public MutableBlockPos set(long packed) {
            return this.set(unpackX(packed), unpackY(packed), unpackZ(packed));
        }

        public MutableBlockPos setPos(int x, int y, int z) {
            return this.set(x, y, z);
        }

        public MutableBlockPos setPos(double x, double y, double z) {
            return this.set(x, y, z);
        }

        public MutableBlockPos setPos(Position pos) {
            return this.set(pos);
        }

        public MutableBlockPos setWithOffset(Position pos, Direction2 direction) {
            return this.set(pos.getX() + direction.getStepX(), pos.getY() + direction.getStepY(), pos.getZ() + direction.getStepZ());
        }

        public MutableBlockPos setWithOffset(Position pos, int dx, int dy, int dz) {
            return this.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
        }

        public MutableBlockPos setWithOffsets(Position pos, int dx, int dy, int dz) {
            return this.setWithOffset(pos, dx, dy, dz);
        }

        public MutableBlockPos setFrom(Position pos) {
            return this.set(pos);
        }

        /** Sets the coordinates as relabelled by the axis rotation. */
        public MutableBlockPos setWithAxes(AxisPermutation rotation, int x, int y, int z) {
            return this.set(rotation.select(x, y, z, Direction2.Axis.X), rotation.select(x, y, z, Direction2.Axis.Y),
                    rotation.select(x, y, z, Direction2.Axis.Z));
        }

        public MutableBlockPos setOffset(Position pos, int dx, int dy, int dz) {
            return this.setWithOffset(pos, dx, dy, dz);
        }

        /** Moves this position, as move does. */
        @Override
        public MutableBlockPos relative(Direction2 direction) {
            return this.move(direction);
        }

        /** Moves this position, as move does. */
        @Override
        public MutableBlockPos relative(Direction2 direction, int n) {
            return this.move(direction, n);
        }

        public MutableBlockPos move(Direction2 direction) {
            return this.move(direction, 1);
        }

        public MutableBlockPos move(Direction2 direction, int n) {
            // Moves n steps in place. For example, a direction with step (0,0,-1) and n=3 takes
            // (1,2,3) to (1,2,0).
            return this.set(this.getX() + direction.getStepX() * n, this.getY() + direction.getStepY() * n, this.getZ() + direction.getStepZ() * n);
        }

        public MutableBlockPos move(int dx, int dy, int dz) {
            return this.set(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
        }

        @Override
        public void setX(int x) {
            super.setX(x);
        }

        @Override
        public void setY(int y) {
            super.setY(y);
        }

        @Override
        public void setZ(int z) {
            super.setZ(z);
        }

        @Override
        public BlockPos toImmutable() {
            // Copies the current coordinates into a new BlockPos, so later moves of this object do
            // not change the copy.
            return new BlockPos(this);
        }
    }
}
