package game.entity;

import javax.annotation.Nonnull;

/**
 * Weighted average of a field over the 6x6x6 integer positions around a point.
 * Each axis weight blends two neighbouring kernel entries by the fractional
 * offset of the point, and the sum is normalised by the total weight.
 */
public class CubicVolumeSampler {

	@Nonnull
	public static Vec3 sample(Vec3 pos, VoxelSource source) {
		int minX = MathHelper.floor(pos.getX());
		int minY = MathHelper.floor(pos.getY());
		int minZ = MathHelper.floor(pos.getZ());
		double fx = pos.getX() - (double) minX;
		double fy = pos.getY() - (double) minY;
		double fz = pos.getZ() - (double) minZ;
		double sampleWeight = 0.0D;
		Vec3 out = Vec3.ZERO;

		// Offsets run from -2 to +3 around the floored position on each axis.
		for (int k = 0; k < 6; ++k) {
			// The kernel 1,4,6,4,1 is padded with zeros. At fx 0, offsets -2..+3 get 1,4,6,4,1,0;
			// at fx 1 they get 0,1,4,6,4,1. The index k+1 stays within the 7 entries.
			double b0 = MathHelper.lerp(fx, weights[k + 1], weights[k]);
			int px = minX - 2 + k;

			for (int j = 0; j < 6; ++j) {
				double b1 = MathHelper.lerp(fy, weights[j + 1], weights[j]);
				int py = minY - 2 + j;

				for (int i = 0; i < 6; ++i) {
					double b2 = MathHelper.lerp(fz, weights[i + 1], weights[i]);
					int pz = minZ - 2 + i;
					double tapWeight = b0 * b1 * b2;
					sampleWeight += tapWeight;
					out = out.add(source.fetch(px, py, pz).scale(tapWeight));
				}
			}
		}

		// Each axis's weights always sum to 16, so sampleWeight is 4096 and is never zero.
		return out.scale(1.0D / sampleWeight);
	}

	private static final double[] weights = new double[] { 0.0D, 1.0D, 4.0D, 6.0D, 4.0D, 1.0D, 0.0D };

	/**
	 * Field value at an integer position.
	 */
	public interface VoxelSource {
		Vec3 fetch(int x, int y, int z);
	}
}
