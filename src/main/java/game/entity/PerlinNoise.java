/*
 * Classic three-dimensional gradient noise. The constructor draws offsets and shuffles a 256-entry
 * permutation from a Random. noise shifts the input into a lattice cell and can quantize its local
 * y. sampleCorners hashes the cell's eight corners through the permutation and blends their
 * gradient dot products.
 */
package game.entity;

import java.util.Random;

public final class PerlinNoise
{
    private final byte[] permutation;
    public final double yOffset;
    public final double xOffset;
    public final double zOffset;

    public PerlinNoise( Random random)
    {
        super();
        // Offsets in [0, 256) are drawn before the shuffle and in x, y, z order; changing either
        // order changes the noise for a given seed.
        this.xOffset = random.nextDouble() * 256.0D;
        this.yOffset = random.nextDouble() * 256.0D;
        this.zOffset = random.nextDouble() * 256.0D;
        this.permutation = new byte[256];

        for(int i = 0; i < 256; ++i) {
            this.permutation[i] = (byte)i;
        }

        // Fisher-Yates shuffle: slot j swaps with a random slot in j..255.
        for(int j = 0; j < 256; ++j) {
            int k = random.nextInt(256 - j);
            byte b0 = this.permutation[j];
            this.permutation[j] = this.permutation[j + k];
            this.permutation[j + k] = b0;
        }

    }

    public double noise( double xIn, double yIn, double zIn, double yScale, double yMax)
    {
        double d0 = xIn + this.xOffset;
        double d1 = yIn + this.yOffset;
        double d2 = zIn + this.zOffset;
        int i = MathHelper.floor(d0);
        int j = MathHelper.floor(d1);
        int k = MathHelper.floor(d2);
        double d3 = d0 - (double)i;
        double d4 = d1 - (double)j;
        double d5 = d2 - (double)k;
        double d13 = MathHelper.smoothstep(d3);
        double d14 = MathHelper.smoothstep(d4);
        double d15 = MathHelper.smoothstep(d5);
        double d11;
        // Quantize the local y to steps of yScale, capped at yMax
        if (yScale != 0.0D) {
            // Example: yScale 0.5, yMax 1 and local y 0.7 give floor(1.4) * 0.5 = 0.5, so 0.2 is
            // sampled while the fade still uses 0.7.
            double d12 = Math.min(yMax, d4);
            d11 = (double)MathHelper.floor(d12 / yScale) * yScale;
        } else {
            d11 = 0.0D;
        }

        return this.sampleCorners(i, j, k, d3, d4 - d11, d5, d13, d14, d15);
    }

    private static double grad( int hash, double x, double y, double z)
    {
        return SimplexNoise.dot(SimplexNoise.gradients[hash & 15], x, y, z);
    }

    public double sampleCorners( int x, int y, int z, double xIn, double yIn, double zIn, double xFade, double yFade, double zFade) {
        int hx0 = this.perm(x) + y;
        int h00 = this.perm(hx0) + z;
        int h01 = this.perm(hx0 + 1) + z;
        int hx1 = this.perm(x + 1) + y;
        int h10 = this.perm(hx1) + z;
        int h11 = this.perm(hx1 + 1) + z;
        return MathHelper.lerp3(xFade, yFade, zFade, grad(this.perm(h00), xIn, yIn, zIn), grad(this.perm(h10), xIn - 1.0D, yIn, zIn), grad(this.perm(h01), xIn, yIn - 1.0D, zIn), grad(this.perm(h11), xIn - 1.0D, yIn - 1.0D, zIn), grad(this.perm(h00 + 1), xIn, yIn, zIn - 1.0D), grad(this.perm(h10 + 1), xIn - 1.0D, yIn, zIn - 1.0D), grad(this.perm(h01 + 1), xIn, yIn - 1.0D, zIn - 1.0D), grad(this.perm(h11 + 1), xIn - 1.0D, yIn - 1.0D, zIn - 1.0D));
    }

    private int perm( int i) {
        // Masking the index wraps sums like perm(x) + y into 0..255, and & 0xFF turns the signed
        // byte back into 0..255.
        return this.permutation[i & 0xFF] & 0xFF;
    }
}
