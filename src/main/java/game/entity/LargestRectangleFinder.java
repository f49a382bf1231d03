/*
 * Finds the largest-area rectangle of predicate-matching cells in the plane of two axes around a
 * start cell. For each column along axis0 it measures how far matches reach each way along axis1,
 * capping each column by its inner neighbour. Then for every base row it builds a histogram of
 * those extents and keeps the best span from the stack-based histogram solver.
 */
package game.entity;

import com.google.common.annotations.VisibleForTesting;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntStack;

import java.util.function.Predicate;

public class LargestRectangleFinder {

    // finds the largest rectangle of matching positions around blockPos in the plane spanned by the two axes
    public static LargestRectangleFinder.RectangleResult findLargestRectangle(
            BlockPos blockPos, Direction2.Axis axis0, int limit0, Direction2.Axis axis1, int limit1, Predicate<BlockPos> posPred) {

        // One mutable position serves every count; each count moves it, so it is reset before
        // every call.
        BlockPos.MutableBlockPos mutableblockpos = blockPos.toMutable();
        Direction2 direction2 = Direction2.fromAxisDirection(Direction2.AxisDirection.NEGATIVE, axis0);
        Direction2 direction1 = direction2.opposite();
        Direction2 direction = Direction2.fromAxisDirection(Direction2.AxisDirection.NEGATIVE, axis1);
        Direction2 direction3 = direction.opposite();

        int i = countMatchingSteps(posPred, mutableblockpos.set(blockPos), direction2, limit0);
        int j = countMatchingSteps(posPred, mutableblockpos.set(blockPos), direction1, limit0);
        // j1 is the start column's index in bounds; lower indices lie toward the negative axis0
        // side.
        int j1 = i;
        LargestRectangleFinder.IntBounds[] bounds = new LargestRectangleFinder.IntBounds[i + 1 + j];
        bounds[i] = new LargestRectangleFinder.IntBounds(
                countMatchingSteps(posPred, mutableblockpos.set(blockPos), direction, limit1),
                countMatchingSteps(posPred, mutableblockpos.set(blockPos), direction3, limit1));
        // k shifts rows so that row 0 is the start column's lowest match and row k is the start
        // row.
        int k = bounds[i].min;

        for (int l = 1; l <= i; ++l) {
            // Outer columns are capped by their inner neighbour's extents, so extents never grow
            // moving away from the start.
            LargestRectangleFinder.IntBounds intbounds = bounds[j1 - (l - 1)];
            bounds[j1 - l] = new LargestRectangleFinder.IntBounds(
                    countMatchingSteps(posPred, mutableblockpos.set(blockPos).relative(direction2, l), direction, intbounds.min),
                    countMatchingSteps(posPred, mutableblockpos.set(blockPos).relative(direction2, l), direction3, intbounds.max));
        }

        for (int i1 = 1; i1 <= j; ++i1) {
            LargestRectangleFinder.IntBounds intbounds1 = bounds[j1 + i1 - 1];
            bounds[j1 + i1] = new LargestRectangleFinder.IntBounds(
                    countMatchingSteps(posPred, mutableblockpos.set(blockPos).relative(direction1, i1), direction, intbounds1.min),
                    countMatchingSteps(posPred, mutableblockpos.set(blockPos).relative(direction1, i1), direction3, intbounds1.max));
        }

        int j2 = 0;
        int k2 = 0;
        int k1 = 0;
        int l1 = 0;
        int[] heights = new int[bounds.length];

        // Every column's top is at or above row k, so each rectangle found from a base at or below
        // k crosses the start row.
        for (int i2 = k; i2 >= 0; --i2) {
            for (int j3 = 0; j3 < bounds.length; ++j3) {
                LargestRectangleFinder.IntBounds intbounds2 = bounds[j3];
                int k3 = k - intbounds2.min;
                int l3 = k + intbounds2.max;
                // Example: with k = 2, min 1 and max 3, the column spans rows 1 to 5; at base 2
                // its bar is 4, and at base 0 it is 0.
                heights[j3] = i2 >= k3 && i2 <= l3 ? l3 + 1 - i2 : 0;
            }

            Pair<LargestRectangleFinder.IntBounds, Integer> pair = largestRectangleInHistogram(heights);
            LargestRectangleFinder.IntBounds intbounds3 = pair.getFirst();
            int l2 = 1 + intbounds3.max - intbounds3.min;
            int k4 = pair.getSecond();
            // Strict comparison keeps the higher base row when areas tie.
            if (l2 * k4 > k1 * l1) {
                j2 = intbounds3.min;
                k2 = i2;
                k1 = l2;
                l1 = k4;
            }
        }

        // Returns the corner lowest on both axes, offset by the chosen column minus j1 and the
        // base row minus k.
        return new LargestRectangleFinder.RectangleResult(
                blockPos.relative(axis0, j2 - j1).relative(axis1, k2 - k),
                k1, l1);
    }

    private static int countMatchingSteps(Predicate<BlockPos> posPred, BlockPos.MutableBlockPos pos, Direction2 direction2, int i) {
        int j;
        // Moves before testing, so the start cell is never checked; stops at the first miss or at
        // i, returning 0 when i is 0 or less.
        for (j = 0; j < i && posPred.test(pos.move(direction2)); ++j) {
        }

        return j;
    }

    // returns the bounding box of the largest area rectangle
    // takes an array of the heights of each bar, where all are width 1
    @VisibleForTesting
    static Pair<LargestRectangleFinder.IntBounds, Integer> largestRectangleInHistogram(int[] ints) {
        // Indices on the stack have non-decreasing heights. A lower bar, or the trailing 0 at
        // index length, pops each taller bar, whose span ends at k and starts after the new top.
        // Index 0 is read unchecked, so the array must be non-empty. Example: [2,1,2] ends with
        // bounds 0..2 and height 1.
        int xMin = 0;
        int xMax = 0;
        int maxHeight = 0;
        IntStack intStack = new IntArrayList();
        intStack.push(0);

        for(int k = 1; k <= ints.length; ++k) {
            int l = k == ints.length ? 0 : ints[k];

            while(!intStack.isEmpty()) {
                int currentHeight = ints[intStack.topInt()];
                if (l >= currentHeight) {
                    intStack.push(k);
                    break;
                }

                intStack.popInt();
                int xMinCurr = intStack.isEmpty() ? 0 : intStack.topInt() + 1;
                if (currentHeight * (k - xMinCurr) > maxHeight * (xMax - xMin)) {
                    xMax = k;
                    xMin = xMinCurr;
                    maxHeight = currentHeight;
                }
            }

            if (intStack.isEmpty()) {
                intStack.push(k);
            }
        }

        // xMax is exclusive, so subtracting 1 gives inclusive column indices.
        return new Pair<>(new LargestRectangleFinder.IntBounds(xMin, xMax - 1), maxHeight);
    }

    public static class IntBounds {
        public final int min;
        public final int max;

        @Override
        public String toString() {
            return "IntBounds{min=" + min + ", max=" + max + '}';
        }

        public IntBounds(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    public static class RectangleResult {
        public final BlockPos shape;
        public final int height;
        public final int width;

        public RectangleResult(BlockPos shape, int width, int height) {
            this.shape = shape;
            this.width = width;
            this.height = height;
        }
    }
}
