/*
 * The constructor draws the three offsets, then shuffles 0 to 255 into a permutation table.
 * noise2D and noise3D skew the input onto a lattice of triangles or tetrahedra, find the cell and
 * the order of its corners, hash each corner through perm to one of the first twelve gradients,
 * and add up the corners' contributions from corner, scaled by 70 or 32.
 */
package game.entity;

import java.util.Random;

/**
 * Simplex gradient noise in two and three dimensions over a permutation table shuffled with the
 * given Random, with random per-axis offsets that callers add to their coordinates. Creating one
 * draws three doubles and 256 ints from the Random.
 */
public class SimplexNoise {
    /**
     * The twelve cube-edge gradients, the first four repeated so that the low four bits of a hash
     * pick one.
     */
    protected static final int[][] gradients = new int[][]{{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}, {1, 1, 0}, {0, -1, 1}, {-1, 1, 0}, {0, -1, -1}};
    private static final double SQRT_3 = Math.sqrt(3.0D);
    /**
     * Skew factor for two dimensions, (√3 − 1) / 2 ≈ 0.366; G2, (3 − √3) / 6 ≈ 0.211, undoes it.
     */
    private static final double F2 = 0.5D * (SQRT_3 - 1.0D);
    private static final double G2 = (3.0D - SQRT_3) / 6.0D;
    private static final double F3 = 1.0D / 3.0D;
    private static final double G3 = 1.0D / 6.0D;
    private final int[] permutation = new int[512];
    public final double offsetX;
    public final double offsetY;
    public final double offsetZ;

    public SimplexNoise(Random random) {
        this.offsetX = random.nextDouble() * 256.0D;
        this.offsetY = random.nextDouble() * 256.0D;
        this.offsetZ = random.nextDouble() * 256.0D;

        for (int i = 0; i < 256; ++i) {
            this.permutation[i] = i;
        }

        for (int i = 0; i < 256; ++i) {
            // Swaps slot i with a random slot from i to 255, so any order of the 256 values can
            // result; the same seed always gives the same table.
            int j = random.nextInt(256 - i);
            int k = this.permutation[i];
            this.permutation[i] = this.permutation[i + j];
            this.permutation[i + j] = k;
        }

        for (int i = 0; i < 256; ++i) {
            this.permutation[i + 256] = this.permutation[i];
        }
    }

    private int perm(int index) {
        return this.permutation[index & 255];
    }

    protected static double dot(int[] gradient, double x, double y, double z) {
        return (double) gradient[0] * x + (double) gradient[1] * y + (double) gradient[2] * z;
    }

    /**
     * The contribution of one simplex corner: zero beyond the corner's radius.
     */
    private static double corner(int gradientIndex, double x, double y, double z, double radius) {
        // Weight (radius − d²)^4 times the gradient dot product: with radius 0.5, a corner at
        // squared distance 0.25 weighs 0.25^4 ≈ 0.0039, and one at 0.5 or more adds nothing.
        double t = radius - x * x - y * y - z * z;
        if (t < 0.0D) {
            return 0.0D;
        }
        t *= t;
        return t * t * dot(gradients[gradientIndex], x, y, z);
    }

    /**
     * Noise in about -1 to 1.
     */
    public double noise2D(double x, double y) {
        double skew = (x + y) * F2;
        int i = MathHelper.floor(x + skew);
        int j = MathHelper.floor(y + skew);
        double unskew = (double) (i + j) * G2;
        double x0 = x - ((double) i - unskew);
        double y0 = y - ((double) j - unskew);
        // If x0 > y0 the point lies in the lower triangle of its cell, reached by stepping x
        // first; otherwise y comes first. For x 0.3 and y 0.1 the skew is about 0.146, both floors
        // are 0, and 0.3 > 0.1 makes the middle corner (1, 0).
        int i1 = x0 > y0 ? 1 : 0;
        int j1 = x0 > y0 ? 0 : 1;
        double x1 = x0 - (double) i1 + G2;
        double y1 = y0 - (double) j1 + G2;
        double x2 = x0 - 1.0D + 2.0D * G2;
        double y2 = y0 - 1.0D + 2.0D * G2;
        int ii = i & 255;
        int jj = j & 255;
        // Taking the value mod 12 keeps the index among the twelve edge gradients, so the four
        // repeated entries at the end of the table are never picked here.
        int g0 = this.perm(ii + this.perm(jj)) % 12;
        int g1 = this.perm(ii + i1 + this.perm(jj + j1)) % 12;
        int g2 = this.perm(ii + 1 + this.perm(jj + 1)) % 12;
        double n = corner(g0, x0, y0, 0.0D, 0.5D) + corner(g1, x1, y1, 0.0D, 0.5D) + corner(g2, x2, y2, 0.0D, 0.5D);
        // At (0, 0) all three corners give 0: the first because its offset is zero, the other two
        // because their squared distance, about 0.67, exceeds 0.5. So noise2D(0, 0) is exactly 0.
        return 70.0D * n;
    }

    /**
     * Noise in about -1 to 1.
     */
    public double noise3D(double x, double y, double z) {
        double skew = (x + y + z) * F3;
        int i = MathHelper.floor(x + skew);
        int j = MathHelper.floor(y + skew);
        int k = MathHelper.floor(z + skew);
        double unskew = (double) (i + j + k) * G3;
        double x0 = x - ((double) i - unskew);
        double y0 = y - ((double) j - unskew);
        double z0 = z - ((double) k - unskew);
        int i1;
        int j1;
        int k1;
        int i2;
        int j2;
        int k2;
        // The comparisons rank x0, y0 and z0 and step along the largest first: with x0 ≥ y0 ≥ z0
        // the corners run (0,0,0), (1,0,0), (1,1,0), (1,1,1).
        if (x0 >= y0) {
            if (y0 >= z0) {
                i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0;
            } else if (x0 >= z0) {
                i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1;
            } else {
                i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1;
            }
        } else if (y0 < z0) {
            i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1;
        } else if (x0 < z0) {
            i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1;
        } else {
            i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0;
        }

        double x1 = x0 - (double) i1 + G3;
        double y1 = y0 - (double) j1 + G3;
        double z1 = z0 - (double) k1 + G3;
        double x2 = x0 - (double) i2 + 2.0D * G3;
        double y2 = y0 - (double) j2 + 2.0D * G3;
        double z2 = z0 - (double) k2 + 2.0D * G3;
        double x3 = x0 - 1.0D + 3.0D * G3;
        double y3 = y0 - 1.0D + 3.0D * G3;
        double z3 = z0 - 1.0D + 3.0D * G3;
        int ii = i & 255;
        int jj = j & 255;
        int kk = k & 255;
        int g0 = this.perm(ii + this.perm(jj + this.perm(kk))) % 12;
        int g1 = this.perm(ii + i1 + this.perm(jj + j1 + this.perm(kk + k1))) % 12;
        int g2 = this.perm(ii + i2 + this.perm(jj + j2 + this.perm(kk + k2))) % 12;
        int g3 = this.perm(ii + 1 + this.perm(jj + 1 + this.perm(kk + 1))) % 12;
        // Tetrahedron corners use a radius of 0.6 where triangle corners use 0.5.
        double n = corner(g0, x0, y0, z0, 0.6D) + corner(g1, x1, y1, z1, 0.6D) + corner(g2, x2, y2, z2, 0.6D) + corner(g3, x3, y3, z3, 0.6D);
        return 32.0D * n;
    }
}
