/*
 * Blends the output of up to three LightmapColors sources according to the level's thunder and
 * rain strength, and writes the result into a lightmap int array or straight into an image. The
 * constructor fills a missing secondary from primary and a missing tertiary from secondary, so
 * either both are null or both are set. updateLightColors has each selected source fill its own
 * buffer: the first success lands in the caller's array and later ones in two scratch arrays. It
 * then mixes them per channel with weights. applyToBuffer wraps that around a copy of an image's
 * pixels and writes back only on success.
 */
package game.entity;

public class ColorBlender {
	private LightmapColors primary;
	private LightmapColors secondary;
	private LightmapColors tertiary;
	/**
	 * Scratch buffers for the second and third source; A and B are always reallocated together, so
	 * checking A's length covers both.
	 */
	private int[] blendBufferA = new int[0];
	/**
	 * Holds one int per image pixel; it is reallocated only when the image's pixel count changes.
	 */
	private int[] tempBuffer = new int[0];
	private int[] blendBufferB = new int[0];

	public ColorBlender(LightmapColors primary, LightmapColors secondary, LightmapColors tertiary) {
		// When both are null they stay null, and updateLightColors then uses primary alone.
		if (secondary != null || tertiary != null) {
			if (secondary == null) {
				secondary = primary;
			}

			if (tertiary == null) {
				tertiary = secondary;
			}
		}

		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	/**
	 * Mixes result, arr1 and arr2 per R, G and B channel into result, with alpha forced to 255; it
	 * returns false and leaves result untouched if the lengths differ. Channels are truncated, not
	 * rounded, and there is no clamp, so a channel stays within 0..255 only while the weights sum
	 * to at most 1.
	 */
	private boolean blendThree(int[] result, float weight0, int[] arr1, float weight1, int[] arr2, float weight2) {
		if (arr1.length == result.length && arr2.length == result.length) {
			for (int i = 0; i < result.length; ++i) {
				int v0 = result[i];
				int r0 = v0 >> 16 & 255;
				int g0 = v0 >> 8 & 255;
				int b0 = v0 >> 0 & 255;
				int v1 = arr1[i];
				int r1 = v1 >> 16 & 255;
				int g1 = v1 >> 8 & 255;
				int b1 = v1 >> 0 & 255;
				int v2 = arr2[i];
				int r2 = v2 >> 16 & 255;
				int g2 = v2 >> 8 & 255;
				int b2 = v2 >> 0 & 255;
				// Example: r0 200 with weight 0.5, r1 100 with weight 0.5 and weight2 0 give r
				// 150.
				int r = (int) ((float) r0 * weight0 + (float) r1 * weight1 + (float) r2 * weight2);
				int g = (int) ((float) g0 * weight0 + (float) g1 * weight1 + (float) g2 * weight2);
				int b = (int) ((float) b0 * weight0 + (float) b1 * weight1 + (float) b2 * weight2);
				result[i] = 0xff000000 | r << 16 | g << 8 | b;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Two-input form of blendThree, with the same length check, truncation and opaque alpha.
	 */
	private boolean blendTwo(int[] result, float weight0, int[] arr1, float weight1) {
		if (arr1.length != result.length) {
			return false;
		} else {
			for (int i = 0; i < result.length; ++i) {
				int v0 = result[i];
				int r0 = v0 >> 16 & 255;
				int g0 = v0 >> 8 & 255;
				int b0 = v0 >> 0 & 255;
				int v1 = arr1[i];
				int r1 = v1 >> 16 & 255;
				int g1 = v1 >> 8 & 255;
				int b1 = v1 >> 0 & 255;
				int r = (int) ((float) r0 * weight0 + (float) r1 * weight1);
				int g = (int) ((float) g0 * weight0 + (float) g1 * weight1);
				int b = (int) ((float) b0 * weight0 + (float) b1 * weight1);
				result[i] = 0xff000000 | r << 16 | g << 8 | b;
			}

			return true;
		}
	}

	/**
	 * Returns whether lightmapColors now holds a lightmap; with no weather, or when RedstoneHelper
	 * reports the level positive or negative, only primary is used.
	 */
	public boolean updateLightColors(ClientLevel level, float factor, int[] lightmapColors, boolean validColor, float lightningLevel) {
		if (this.secondary == null && this.tertiary == null) {
			return this.primary.fillLightmap(level, factor, lightmapColors, validColor);
		} else if (!RedstoneHelper.isPositive(level) && !RedstoneHelper.isNegative(level)) {
			float thunder = level.getThunderLevel(lightningLevel);
			float rain = level.getRainLevel(lightningLevel);

			// Strengths at or below 1.0E-4 count as clear weather.
			if ((thunder > 1.0E-4F) || (rain > 1.0E-4F)) {
				if (thunder > 0.0F) {
					// rain becomes a share of thunder, at most thunder itself, so weight2 is never
					// negative. With all three maps used, weights sum to 1. For example, thunder 0.5
					// and rain 0.25 give rain 0.5, weight1 0.5 and weight2 0.
					rain = Math.min(rain / thunder, thunder);
				}

				float weight1 = 1.0F - thunder;
				float weight2 = thunder - rain;

				if (this.blendBufferA.length != lightmapColors.length) {
					this.blendBufferA = new int[lightmapColors.length];
					this.blendBufferB = new int[lightmapColors.length];
				}

				// bufIndex counts the sources that filled a buffer. Each success writes into the
				// next free slot, so the mix always accumulates into lightmapColors.
				int bufIndex = 0;
				int[][] buffers = new int[][]{lightmapColors, this.blendBufferA, this.blendBufferB};
				float[] weights = new float[3];

				if (weight1 > 1.0E-4F && this.primary.fillLightmap(level, factor, buffers[bufIndex], validColor)) {
					weights[bufIndex] = weight1;
					++bufIndex;
				}

				if (weight2 > 1.0E-4F && this.secondary != null && this.secondary.fillLightmap(level, factor, buffers[bufIndex], validColor)) {
					weights[bufIndex] = weight2;
					++bufIndex;
				}

				if (rain > 1.0E-4F && this.tertiary != null && this.tertiary.fillLightmap(level, factor, buffers[bufIndex], validColor)) {
					weights[bufIndex] = rain;
					++bufIndex;
				}

				// With exactly one success, lightmapColors already holds that source at full
				// strength and no blend is run.
				return bufIndex == 2 ? this.blendTwo(buffers[0], weights[0], buffers[1], weights[1]) : (bufIndex == 3 ? this.blendThree(buffers[0], weights[0], buffers[1], weights[1], buffers[2], weights[2]) : true);
			} else {
				return this.primary.fillLightmap(level, factor, lightmapColors, validColor);
			}
		} else {
			return this.primary.fillLightmap(level, factor, lightmapColors, validColor);
		}
	}

	/**
	 * Copies the image's pixel buffer into tempBuffer, runs updateLightColors on it and returns
	 * its result.
	 */
	public boolean applyToBuffer(ClientLevel level, float factor, NativeImage nativeImage, boolean validColor, float lightningLevel) {
		int pixelCount = nativeImage.getWidth() * nativeImage.getHeight();

		if (this.tempBuffer.length != pixelCount) {
			this.tempBuffer = new int[pixelCount];
		}

		nativeImage.getPixelBuffer().get(this.tempBuffer);
		boolean success = this.updateLightColors(level, factor, this.tempBuffer, validColor, lightningLevel);

		// On failure the image keeps its original pixels.
		if (success) {
			nativeImage.getPixelBuffer().put(this.tempBuffer);
		}

		return success;
	}
}
