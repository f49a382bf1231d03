/*
 * Carves cave tunnels from one start chunk into the chunk being generated. isStartChunk rolls the
 * configured probability. carve then picks a tunnel count, and for each tunnel a start point
 * inside the start chunk, an optional room that adds branches, and one carveTunnel per branch.
 * carveTunnel moves a point with a drifting yaw and pitch and hollows an ellipsoid around it each
 * step. shouldSkip trims each ellipsoid to a rounded shape with a flat floor. Every tunnel draws
 * its own seed, so tunnels do not share random state.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

/**
 * Winding tunnels: each start chunk sends out a few tunnels that wander by a turning yaw and
 * pitch and hollow a sphere at every step, now and then opening a round room.
 */
public class CaveCarver extends WorldCarver<CarverConfig> {
    public CaveCarver(Codec<CarverConfig> codec, int height) {
        super(codec, height);
    }

    @Override
    public boolean isStartChunk(Random random, int chunkX, int chunkZ, CarverConfig config) {
        return random.nextFloat() <= config.probability;
    }

    @Override
    public boolean carve(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, Random random, int baseLevel, int chunkX, int chunkZ, int originChunkX, int originChunkZ, BitSet carvingMask, CarverConfig config) {
        int length = this.getLength(random);
        // The nested draws skew the count low: the inner bound is 1 to 15, so the count falls from
        // 0 to 14, and zero tunnels is common.
        int tunnels = random.nextInt(random.nextInt(this.getMaxTunnels()) + 1);

        for(int i = 0; i < tunnels; ++i) {
            double x = (double)(chunkX * 16 + random.nextInt(16));
            double y = (double)this.getY(random);
            double z = (double)(chunkZ * 16 + random.nextInt(16));
            int branches = 1;
            if (random.nextInt(4) == 0) {
                float roomRadius = 1.0F + random.nextFloat() * 6.0F;
                // The room is centred one block east of the start; a roomRadius of 2 gives a
                // horizontal radius of 3.5 and a vertical radius of 1.75.
                this.carveRegion(chunk, biomeGetter, random.nextLong(), baseLevel, originChunkX, originChunkZ, x + 1.0D, y, z, 1.5D + roomRadius, (1.5D + roomRadius) * 0.5D, carvingMask);
                branches += random.nextInt(4);
            }

            for(int j = 0; j < branches; ++j) {
                float yaw = random.nextFloat() * ((float)Math.PI * 2.0F);
                // Pitch starts within about ±0.125 radians, so tunnels begin nearly level.
                float pitch = (random.nextFloat() - 0.5F) / 4.0F;
                float radius = this.getRadius(random);
                // Each branch takes a fresh seed from the shared random, so branches from one
                // start take different paths.
                this.carveTunnel(chunk, biomeGetter, random.nextLong(), baseLevel, originChunkX, originChunkZ, x, y, z, radius, yaw, pitch, length, this.getVerticalScale(), carvingMask);
            }
        }

        return true;
    }

    /** Walks one tunnel step by step, hollowing the part of it that falls in the origin chunk. */
    protected void carveTunnel(ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, long seed, int baseLevel, int chunkX, int chunkZ, double x, double y, double z, float radius, float yaw, float pitch, int length, double verticalScale, BitSet carvingMask) {
        // The tunnel's turns depend only on this seed and the start values, and the same seed is
        // handed to every carveRegion step.
        Random random = new Random(seed);
        float yawChange = 0.0F;
        float pitchChange = 0.0F;

        for(int step = 0; step < length; ++step) {
            // The sine makes tunnels thin at both ends and widest midway; with length 100 and
            // radius 2, step 0 gives 1.5 and step 50 gives 3.5.
            double horizontalRadius = 1.5D + (double)(MathHelper.sin((float)Math.PI * (float)step / (float)length) * radius);
            double verticalRadius = horizontalRadius * verticalScale;
            float cos = MathHelper.cos(pitch);
            x += (double)(MathHelper.cos(yaw) * cos);
            y += (double)MathHelper.sin(pitch);
            z += (double)(MathHelper.sin(yaw) * cos);
            // Pitch is damped by 0.7 each step, pulling tunnels back toward level, while yaw keeps
            // accumulating, so tunnels keep turning.
            pitch = pitch * 0.7F + pitchChange * 0.1F;
            yaw += yawChange * 0.1F;
            pitchChange = pitchChange * 0.9F + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawChange = yawChange * 0.75F + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
            // The first step found out of range ends the whole tunnel, not just that step.
            if (!this.isSphereInRange(chunkX, chunkZ, x, z, step, length, radius)) {
                return;
            }

            this.carveRegion(chunk, biomeGetter, seed, baseLevel, chunkX, chunkZ, x, y, z, horizontalRadius, verticalRadius, carvingMask);
        }
    }

    @Override
    protected boolean shouldSkip(double dx, double dy, double dz, int y) {
        // The offsets are relative to the radii; a point is carved only inside the unit sphere and
        // above -0.7, which cuts a flat floor into each ellipsoid.
        return dy <= -0.7D || dx * dx + dy * dy + dz * dz >= 1.0D;
    }

    /** Steps of one tunnel: about the span of the chunks a carver reaches. */
    protected int getLength(Random random) {
        // With a range of 8, the span is 15 chunks or 240 blocks, and the length falls from 181 to
        // 240 steps.
        int span = (this.getRange() * 2 - 1) * 16;
        return span - random.nextInt(span / 4);
    }

    protected float getRadius(Random random) {
        // The radius runs from 0 up to 3, weighted toward the middle because it adds two draws.
        return random.nextFloat() * 2.0F + random.nextFloat();
    }

    protected double getVerticalScale() {
        return 1.0D;
    }

    protected int getMaxTunnels() {
        return 15;
    }

    protected int getY(Random random) {
        // With a height of 128, the inner bound runs from 8 to 127 and y falls from 0 to 126,
        // favouring lower values.
        return random.nextInt(random.nextInt(this.height - 8) + 8);
    }
}
