/*
 * Carves ravines. isStartChunk rolls whether a chunk starts one, and carve walks a path from a
 * random point in that chunk. At each step it cuts a region through carveRegion while
 * isSphereInRange keeps the path within reach of the origin chunk. shouldSkip tests each block
 * against a shape stretched along y, so the cut is much taller than it is wide.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

/**
 * Long, narrow and tall cuts: one per start chunk, far higher than wide, that wander slowly.
 */
public class RavineCarver extends WorldCarver<CarverConfig> {
    public RavineCarver(Codec<CarverConfig> codec) {
        super(codec, 256);
    }

    @Override
    public boolean isStartChunk(Random random, int chunkX, int chunkZ, CarverConfig config) {
        // nextFloat lies in [0, 1), so a probability of 1 starts a ravine in every chunk, and a
        // probability of 0 starts one only when the draw is exactly 0.
        return random.nextFloat() <= config.probability;
    }

    @Override
    public boolean carve(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, Random random, int baseLevel, int chunkX, int chunkZ, int originChunkX, int originChunkZ, BitSet carvingMask, CarverConfig config) {
        // Maximum walk length in steps. With a range of 4, this is 7 × 16 = 112.
        int length = (this.getRange() * 2 - 1) * 16;
        double x = (double)(chunkX * 16 + random.nextInt(16));
        // The inner draw is 8 to 47, so y starts between 20 and 66, more often low than high.
        double y = (double)(random.nextInt(random.nextInt(40) + 8) + 20);
        double z = (double)(chunkZ * 16 + random.nextInt(16));
        float yaw = random.nextFloat() * ((float)Math.PI * 2.0F);
        // The initial pitch lies in [-0.125, 0.125) rad, so the ravine starts nearly level.
        float pitch = (random.nextFloat() - 0.5F) / 4.0F;
        // Width is 2 × (2a + b) for two draws in [0, 1), so it ranges from 0 to just under 6.
        float width = (random.nextFloat() * 2.0F + random.nextFloat()) * 2.0F;
        // Up to a quarter of the length is cut off. With 112, between 85 and 112 steps remain.
        int steps = length - random.nextInt(length / 4);
        // The walk gets its own generator seeded from the caller's, so its turns and the seeds
        // given to carveRegion all follow from that one draw.
        Random walk = new Random(random.nextLong());
        float yawChange = 0.0F;
        float pitchChange = 0.0F;

        for(int step = 0; step < steps; ++step) {
            // The radius swells in the middle. At step = steps / 2 the sine is 1 and the radius is
            // 1.5 + width; at both ends it is near 1.5.
            double horizontalRadius = 1.5D + (double)(MathHelper.sin((float)step * (float)Math.PI / (float)steps) * width);
            // The vertical radius is three times the horizontal one, which makes the cut tall and
            // narrow.
            double verticalRadius = horizontalRadius * 3.0D;
            float cos = MathHelper.cos(pitch);
            x += (double)(MathHelper.cos(yaw) * cos);
            y += (double)MathHelper.sin(pitch);
            z += (double)(MathHelper.sin(yaw) * cos);
            // Pitch shrinks by 0.7 each step, so the path keeps returning toward level instead of
            // diving.
            pitch = pitch * 0.7F + pitchChange * 0.05F;
            yaw += yawChange * 0.05F;
            // pitchChange and yawChange are random walks damped by 0.8 and 0.5. Each feeds only 5%
            // into pitch or yaw, so the path bends gently.
            pitchChange = pitchChange * 0.8F + (walk.nextFloat() - walk.nextFloat()) * walk.nextFloat() * 2.0F;
            yawChange = yawChange * 0.5F + (walk.nextFloat() - walk.nextFloat()) * walk.nextFloat() * 4.0F;
            // Once a step falls outside the reach of the origin chunk, the whole walk ends, and
            // the call still reports true.
            if (!this.isSphereInRange(originChunkX, originChunkZ, x, z, step, steps, width)) {
                return true;
            }

            // Each region gets a fresh seed from walk, so carving draws from walk in the same
            // order as the path does.
            this.carveRegion(chunk, biomeGetter, walk.nextLong(), baseLevel, originChunkX, originChunkZ, x, y, z, horizontalRadius, verticalRadius, carvingMask);
        }

        return true;
    }

    @Override
    protected boolean shouldSkip(double dx, double dy, double dz, int y) {
        // A block is kept when dx² + dz² + dy²/6 < 1, so along y it can reach √6, about 2.45, on
        // this scale. With dy at 2 and no horizontal offset, 4/6 is under 1 and the block is
        // carved.
        return dx * dx + dz * dz + dy * dy / 6.0D >= 1.0D;
    }
}
