/*
 * Builds, combines and queries voxel collision shapes. A box becomes a grid-backed shape when its
 * bounds land on a power-of-two grid of at most 8 cells per axis; otherwise its exact bounds are
 * stored as coordinates. Boolean joins build one merged coordinate partition per axis, x then y
 * then z, each sized by the cells of the axes before it, and then combine both bit grids over
 * them. Overlap tests walk the same partitions without building a result. Collision clipping
 * passes a movement offset through shape after shape, and the empty and full singletons are
 * compared by identity.
 */
package game.entity;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.math.DoubleMath;
import com.google.common.math.IntMath;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Stream;

public final class VoxelShapes {
    private static final VoxelShape empty;
    /**
     * A single filled cell in a 1x1x1 grid; fromBox returns this instance for any grid-aligned
     * level-0 box that contains the centre point.
     */
    private static final VoxelShape full = ArrayUtil.make(() -> {
        DiscreteVoxelShape voxels = new BitSetVoxelSet(1, 1, 1);
        voxels.setFilled(0, 0, 0, true, true);
        return new CubeVoxelShape(voxels);
    });
    /**
     * Infinite bounds fail the range check in findDivisionLevel, so fromBox takes its
     * coordinate-array branch, which stretches the full shape's one-cell grid to these bounds.
     */
    public static final VoxelShape infinite = box(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    /**
     * Each shape's collide result is fed into the next one. The magnitude check runs before each
     * shape, so once the offset drops below 1e-7 the remaining shapes are skipped and exactly 0 is
     * returned. An offset that only becomes tiny after the last shape is returned unchanged.
     */
    public static double clipOffset(Direction2.Axis axis, AxisAlignedBox box, Stream<VoxelShape> shapes, double offset) {
        // Casting the method reference to Iterable lets a for-each consume the stream once and
        // still return early.
        for (VoxelShape shape : (Iterable<VoxelShape>) shapes::iterator) {
            if (Math.abs(offset) < 1.0E-7) {
                return 0.0;
            }
            offset = shape.collide(axis, box, offset);
        }
        return offset;
    }

    public static VoxelShape combine(VoxelShape shapeA, VoxelShape shapeB, BooleanOperator op) {
        return join(shapeA, shapeB, op).optimize();
    }

    protected static long lcm(int a, int b) {
        // Dividing b by the gcd first, and multiplying in long, keeps the product small. For
        // example, 4 and 6 give gcd 2, so the result is 4 * 3 = 12.
        return (long) a * (b / IntMath.gcd(a, b));
    }

    /**
     * Example on x: bounds 0.25..0.75 give level 2 (0.25*4 = 1 and 0.75*4 = 3), so x gets 4 parts
     * and cells 1 and 2 are filled. When every axis is level 0, each bound is 0 or 1, so the box
     * is the whole cell or flat; the centre-point test picks full or empty.
     */
    public static VoxelShape fromBox(AxisAlignedBox box) {
        int xLevel = findDivisionLevel(box.minX, box.maxX);
        int yLevel = findDivisionLevel(box.minY, box.maxY);
        int zLevel = findDivisionLevel(box.minZ, box.maxZ);
        if (xLevel >= 0 && yLevel >= 0 && zLevel >= 0) {
            if (xLevel == 0 && yLevel == 0 && zLevel == 0) {
                return box.containsPoint(0.5, 0.5, 0.5) ? getFullShape() : getEmpty();
            } else {
                // The levels may differ, so each axis gets its own part count.
                int xParts = 1 << xLevel;
                int yParts = 1 << yLevel;
                int zParts = 1 << zLevel;
                // The bounds are already known to be within 1e-7 of grid lines, so rounding snaps
                // them to exact cell indices.
                int minXCell = (int)Math.round(box.minX * xParts);
                int maxXCell = (int)Math.round(box.maxX * xParts);
                int minYCell = (int)Math.round(box.minY * yParts);
                int maxYCell = (int)Math.round(box.maxY * yParts);
                int minZCell = (int)Math.round(box.minZ * zParts);
                int maxZCell = (int)Math.round(box.maxZ * zParts);
                BitSetVoxelSet voxels = new BitSetVoxelSet(xParts, yParts, zParts, minXCell, minYCell, minZCell, maxXCell, maxYCell, maxZCell);

                for (long x = minXCell; x < maxXCell; ++x) {
                    for (long y = minYCell; y < maxYCell; ++y) {
                        for (long z = minZCell; z < maxZCell; ++z) {
                            voxels.setFilled((int)x, (int)y, (int)z, false, true);
                        }
                    }
                }

                return new CubeVoxelShape(voxels);
            }
        } else {
            // Unaligned or out-of-range bounds: the full shape's one-cell grid is reused with one
            // explicit cell per axis spanning the box.
            return new ArrayVoxelShape(full.discreteShape, new double[]{box.minX, box.maxX}, new double[]{box.minY, box.maxY}, new double[]{box.minZ, box.maxZ});
        }
    }

    @VisibleForTesting
    protected static MergeableCoords createPartition(int outerCount, DoubleList listA, DoubleList listB, boolean keepA, boolean keepB) {
        int cellsA = listA.size() - 1;
        int cellsB = listB.size() - 1;
        if (listA instanceof UniformDoubleList && listB instanceof UniformDoubleList) {
            long l = lcm(cellsA, cellsB);
            // outerCount is widened to long by the multiplication with l, so the product cannot
            // overflow int.
            if (outerCount * l <= 256L) {
                return new EvenlySpacedCoords(cellsA, cellsB);
            }
        }

        if (listA.getDouble(cellsA) < listB.getDouble(0) - 1.0E-7) {
            return new DisjointPartition(listA, listB, false);
        } else if (listB.getDouble(cellsB) < listA.getDouble(0) - 1.0E-7) {
            return new DisjointPartition(listB, listA, true);
        } else if (cellsA == cellsB && Objects.equals(listA, listB)) {
            if (listA instanceof IdenticalCoords) {
                return (MergeableCoords)listA;
            } else {
                return listB instanceof IdenticalCoords ? (MergeableCoords)listB : new IdenticalCoords(listA);
            }
        } else {
            return new MergedCoords(listA, listB, keepA, keepB);
        }
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return fromBox(new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ));
    }

    // Smallest power-of-two subdivision (up to 8 parts) on which both bounds lie on the grid, or -1.
    private static int findDivisionLevel(double min, double max) {
        if (!(min < -1.0E-7) && !(max > 1.0000001)) {
            for (int level = 0; level <= 3; ++level) {
                double scaledMin = min * (1 << level);
                double scaledMax = max * (1 << level);
                boolean minAligned = Math.abs(scaledMin - Math.floor(scaledMin)) < 1.0E-7;
                boolean maxAligned = Math.abs(scaledMax - Math.floor(scaledMax)) < 1.0E-7;
                if (minAligned && maxAligned) {
                    return level;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * If op were true for (false, false), it would fill space outside both shapes, so such an op
     * is rejected. keepA and keepB say whether a region covered by only one shape survives, which
     * settles the identical and empty cases without partitioning. The y partition is sized by the
     * x cell count, and the z partition by the x cells times the y cells.
     */
    public static VoxelShape join(VoxelShape shapeA, VoxelShape shapeB, BooleanOperator op) {
        if (op.apply(false, false)) {
            throw ArrayUtil.propagate(new IllegalArgumentException());
        } else if (shapeA == shapeB) {
            return op.apply(true, true) ? shapeA : getEmpty();
        } else {
            boolean keepA = op.apply(true, false);
            boolean keepB = op.apply(false, true);
            if (shapeA.isEmpty()) {
                return keepB ? shapeB : getEmpty();
            } else if (shapeB.isEmpty()) {
                return keepA ? shapeA : getEmpty();
            } else {
                MergeableCoords xCoords = createPartition(1, shapeA.getPoints(Direction2.Axis.X), shapeB.getPoints(Direction2.Axis.X), keepA, keepB);
                MergeableCoords yCoords = createPartition(xCoords.getCoords().size() - 1, shapeA.getPoints(Direction2.Axis.Y), shapeB.getPoints(Direction2.Axis.Y), keepA, keepB);
                MergeableCoords zCoords = createPartition((xCoords.getCoords().size() - 1) * (yCoords.getCoords().size() - 1), shapeA.getPoints(Direction2.Axis.Z), shapeB.getPoints(Direction2.Axis.Z), keepA, keepB);
                BitSetVoxelSet voxels = BitSetVoxelSet.combine(shapeA.discreteShape, shapeB.discreteShape, xCoords, yCoords, zCoords, op);
                // A cube shape is used only when all three partitions are evenly spaced; otherwise
                // the merged coordinates are stored explicitly.
                return xCoords instanceof EvenlySpacedCoords && yCoords instanceof EvenlySpacedCoords && zCoords instanceof EvenlySpacedCoords ? new CubeVoxelShape(voxels) : new ArrayVoxelShape(voxels, xCoords.getCoords(), yCoords.getCoords(), zCoords.getCoords());
            }
        }
    }

    public static boolean compare(VoxelShape shapeA, VoxelShape shapeB, BooleanOperator op) {
        return overlaps(shapeA, shapeB, op);
    }

    /**
     * Returns whether op holds on at least one cell of the merged grids. When both shapes are
     * empty but not identical, the empty branch evaluates op(false, false), which has already been
     * checked to be false.
     */
    public static boolean overlaps(VoxelShape shapeA, VoxelShape shapeB, BooleanOperator op) {
        if (op.apply(false, false)) {
            throw ArrayUtil.propagate(new IllegalArgumentException());
        } else if (shapeA == shapeB) {
            return op.apply(true, true);
        } else if (shapeA.isEmpty()) {
            return op.apply(false, !shapeB.isEmpty());
        } else if (shapeB.isEmpty()) {
            return op.apply(!shapeA.isEmpty(), false);
        } else {
            boolean keepA = op.apply(true, false);
            boolean keepB = op.apply(false, true);

            // If the bounds are apart by more than 1e-7 on any axis, no cell is shared, so only
            // the one-sided keep flags decide the result and no partition is built.
            for (Direction2.Axis axis : Direction2.Axis.VALUES) {
                if (shapeA.max(axis) < shapeB.min(axis) - 1.0E-7) {
                    return keepA || keepB;
                }

                if (shapeB.max(axis) < shapeA.min(axis) - 1.0E-7) {
                    return keepA || keepB;
                }
            }

            MergeableCoords xCoords = createPartition(1, shapeA.getPoints(Direction2.Axis.X), shapeB.getPoints(Direction2.Axis.X), keepA, keepB);
            MergeableCoords yCoords = createPartition(xCoords.getCoords().size() - 1, shapeA.getPoints(Direction2.Axis.Y), shapeB.getPoints(Direction2.Axis.Y), keepA, keepB);
            MergeableCoords zCoords = createPartition((xCoords.getCoords().size() - 1) * (yCoords.getCoords().size() - 1), shapeA.getPoints(Direction2.Axis.Z), shapeB.getPoints(Direction2.Axis.Z), keepA, keepB);
            return anyPairMatches(xCoords, yCoords, zCoords, shapeA.discreteShape, shapeB.discreteShape, op);
        }
    }

    /**
     * A box thinner than 1e-6 on any axis returns the offset untouched. The inverted permutation
     * maps the scan so that axisC is the movement axis, and i and j cover the cross-section
     * widened by one cell on each side. Each block's shape is tested against the box translated
     * into that block's local coordinates.
     */
    private static double collideWithBlocks(AxisAlignedBox box, RegionView region, double offset, MobSpawnRule context, AxisPermutation order, Stream<VoxelShape> shapes) {
        if (!(box.getXSize() < 1.0E-6) && !(box.getYSize() < 1.0E-6) && !(box.getZSize() < 1.0E-6)) {
            if (Math.abs(offset) < 1.0E-7) {
                return 0.0;
            } else {
                AxisPermutation iterOrder = order.inverse();
                Direction2.Axis axisA = iterOrder.permute(Direction2.Axis.X);
                Direction2.Axis axisB = iterOrder.permute(Direction2.Axis.Y);
                Direction2.Axis axisC = iterOrder.permute(Direction2.Axis.Z);
                BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
                int minI = MathHelper.floor(box.getMinOnAxis(axisA) - 1.0E-7) - 1;
                int maxI = MathHelper.floor(box.getMaxOnAxis(axisA) + 1.0E-7) + 1;
                int minJ = MathHelper.floor(box.getMinOnAxis(axisB) - 1.0E-7) - 1;
                int maxJ = MathHelper.floor(box.getMaxOnAxis(axisB) + 1.0E-7) + 1;
                double minDist = box.getMinOnAxis(axisC) - 1.0E-7;
                double maxDist = box.getMaxOnAxis(axisC) + 1.0E-7;
                boolean forward = offset > 0.0;
                // The scan starts one cell behind the leading face. For example, moving forward
                // with max 3.5 gives floor(3.4999999) - 1 = 2; an offset of 0.8 then gives endK =
                // floor(4.3000001) + 1 = 5.
                int startK = forward ? MathHelper.floor(box.getMaxOnAxis(axisC) - 1.0E-7) - 1 : MathHelper.floor(box.getMinOnAxis(axisC) + 1.0E-7) + 1;
                int endK = getEndIndex(offset, minDist, maxDist);
                int step = forward ? 1 : -1;

                for (int k = startK; forward ? k <= endK : k >= endK; k += step) {
                    for (int i = minI; i <= maxI; ++i) {
                        for (int j = minJ; j <= maxJ; ++j) {
                            // Counts on how many axes this cell lies on the outer shell of the scanned region.
                            int boundary = 0;
                            if (i == minI || i == maxI) {
                                ++boundary;
                            }

                            if (j == minJ || j == maxJ) {
                                ++boundary;
                            }

                            if (k == startK || k == endK) {
                                ++boundary;
                            }

                            // Cells on all three outer layers are skipped. Cells on one outer
                            // layer are tested only if isCacheable is true, and cells on two only
                            // if they hold the moving piston.
                            if (boundary < 3) {
                                pos.setWithAxes(iterOrder, i, j, k);
                                BlockStateImpl state = region.getBlockState(pos);
                                if ((boundary != 1 || state.isCacheable()) && (boundary != 2 || state.isSameBlock(Blocks2.movingPiston))) {
                                    offset = state.getCollisionShapeAt(region, pos, context).collide(axisC, box.translate(-pos.getX(), -pos.getY(), -pos.getZ()), offset);
                                    if (Math.abs(offset) < 1.0E-7) {
                                        return 0.0;
                                    }

                                    // Recomputing the end index after each hit shortens the
                                    // remaining scan to the distance still allowed.
                                    endK = getEndIndex(offset, minDist, maxDist);
                                }
                            }
                        }
                    }
                }

                // A one-element array holds the offset because the lambda cannot assign a local
                // variable. Unlike the block loop, this pass has no early return near zero.
                final double[] result = new double[]{offset};
                shapes.forEach(shape -> result[0] = shape.collide(axisC, box, result[0]));
                return result[0];
            }
        } else {
            return offset;
        }
    }

    /**
     * For a positive direction, A must reach 1 and B must start at 0 on the axis; a negative
     * direction swaps their roles. The result is true only when both shapes touch the plane and op
     * finds no cell across the last slice of one and the first slice of the other.
     */
    public static boolean isSideCovered(VoxelShape shapeA, VoxelShape shapeB, Direction2 direction) {
        if (shapeA == getFullShape() && shapeB == getFullShape()) {
            return true;
        }
        if (shapeB.isEmpty()) {
            return false;
        }
        Direction2.Axis axis = direction.getAxis();
        Direction2.AxisDirection axisDirection = direction.getAxisDirection();
        VoxelShape side = axisDirection == Direction2.AxisDirection.POSITIVE ? shapeA : shapeB;
        VoxelShape other = axisDirection == Direction2.AxisDirection.POSITIVE ? shapeB : shapeA;
        BooleanOperator op = axisDirection == Direction2.AxisDirection.POSITIVE ? BooleanOperator.AND : BooleanOperator.AND_NOT;
        return DoubleMath.fuzzyEquals(side.max(axis), 1.0, 1.0E-7) && DoubleMath.fuzzyEquals(other.min(axis), 0.0, 1.0E-7) && !overlaps(new ShapeFace(side, axis, side.discreteShape.getSize(axis) - 1), new ShapeFace(other, axis, 0), op);
    }

    public static VoxelShape joinAll(VoxelShape first, VoxelShape... others) {
        // Left fold over union, so each step is optimized; with no other shapes, first is
        // returned.
        return Arrays.stream(others).reduce(first, VoxelShapes::union);
    }

    private static boolean anyPairMatches(MergeableCoords xs, MergeableCoords ys, MergeableCoords zs, DiscreteVoxelShape a, DiscreteVoxelShape b, BooleanOperator op) {
        // In each callback, the first index addresses A's grid and the second addresses B's; the
        // third is unused here. The innermost callback returns false where op holds, and the
        // negation turns a walk that reports false into true.
        return !xs.visitMerges((ia, ja, ka) ->
            ys.visitMerges((ib, jb, kb) ->
                zs.visitMerges((ic, jc, kc) ->
                    !op.apply(a.isFilled(ia, ib, ic), b.isFilled(ja, jb, jc))
                )
            )
        );
    }

    /**
     * A shape that does not touch the shared plane is replaced by empty. The result is true when
     * the OR of the two face slices shares no cell with the full shape under AND. If either shape
     * is the full one, the result is true at once.
     */
    public static boolean leavesNoGap(VoxelShape shapeA, VoxelShape shapeB, Direction2 direction) {
        if (shapeA != getFullShape() && shapeB != getFullShape()) {
            Direction2.Axis axis = direction.getAxis();
            Direction2.AxisDirection axisDirection = direction.getAxisDirection();
            VoxelShape side = axisDirection == Direction2.AxisDirection.POSITIVE ? shapeA : shapeB;
            VoxelShape other = axisDirection == Direction2.AxisDirection.POSITIVE ? shapeB : shapeA;
            if (!DoubleMath.fuzzyEquals(side.max(axis), 1.0, 1.0E-7)) {
                side = VoxelShapes.getEmpty();
            }
            if (!DoubleMath.fuzzyEquals(other.min(axis), 0.0, 1.0E-7)) {
                other = VoxelShapes.getEmpty();
            }
            return !overlaps(VoxelShapes.getFullShape(), join(new ShapeFace(side, axis, side.discreteShape.getSize(axis) - 1), new ShapeFace(other, axis, 0), BooleanOperator.OR), BooleanOperator.AND);
        }
        return true;
    }

    public static VoxelShape getEmpty() {
        return empty;
    }

    public static VoxelShape union(VoxelShape shapeA, VoxelShape shapeB) {
        return combine(shapeA, shapeB, BooleanOperator.OR);
    }

    public static boolean isSeparated(VoxelShape shapeA, VoxelShape shapeB) {
        if (shapeA != getFullShape() && shapeB != getFullShape()) {
            // Two distinct empty shapes give false; otherwise the whole shapes are tested the same
            // way leavesNoGap tests face slices.
            return shapeA.isEmpty() && shapeB.isEmpty() ? false : !overlaps(getFullShape(), join(shapeA, shapeB, BooleanOperator.OR), BooleanOperator.AND);
        }
        return true;
    }

    private static int getEndIndex(double offset, double minDist, double maxDist) {
        // minDist and maxDist already carry the 1e-7 margin. The returned index is the cell
        // reached after moving by offset, plus one more cell in the direction of travel.
        return offset > 0.0 ? MathHelper.floor(maxDist + offset) + 1 : MathHelper.floor(minDist + offset) - 1;
    }

    public static VoxelShape getFace(VoxelShape shape, Direction2 direction) {
        if (shape == getFullShape()) {
            return getFullShape();
        }
        Direction2.Axis axis = direction.getAxis();
        boolean fullFace;
        int faceIndex;
        // A positive direction takes the last cell layer and requires max near 1; a negative
        // direction takes layer 0 and requires min near 0. Otherwise the face is empty.
        if (direction.getAxisDirection() == Direction2.AxisDirection.POSITIVE) {
            fullFace = DoubleMath.fuzzyEquals(shape.max(axis), 1.0, 1.0E-7);
            faceIndex = shape.discreteShape.getSize(axis) - 1;
        } else {
            fullFace = DoubleMath.fuzzyEquals(shape.min(axis), 0.0, 1.0E-7);
            faceIndex = 0;
        }
        return !fullFace ? getEmpty() : new ShapeFace(shape, axis, faceIndex);
    }

    public static VoxelShape getFullShape() {
        return full;
    }

    public static double clipWithBlocks(Direction2.Axis axis, AxisAlignedBox box, RegionView region, double offset, MobSpawnRule context, Stream<VoxelShape> shapes) {
        // collideWithBlocks inverts this permutation to choose its two cross axes and its scan
        // axis.
        return collideWithBlocks(box, region, offset, context, AxisPermutation.between(axis, Direction2.Axis.Z), shapes);
    }

    public interface ShapeConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }

    static {
        // Static initializers run in textual order, so empty is null until this block runs; the
        // initializer of infinite only reaches the branch that uses full. This is a zero-size grid
        // with a single coordinate of 0.0 per axis.
        empty = new ArrayVoxelShape(new BitSetVoxelSet(0, 0, 0), new DoubleArrayList(new double[]{0.0}), new DoubleArrayList(new double[]{0.0}), new DoubleArrayList(new double[]{0.0}));
    }

    public static VoxelShape create(AxisAlignedBox box) {
        return fromBox(box);
    }

    public static boolean joinIsNotEmpty(VoxelShape shapeA, VoxelShape shapeB, BooleanOperator op) {
        // Like overlaps, returns true when op holds on some cell of the merged grids.
        return overlaps(shapeA, shapeB, op);
    }
}
