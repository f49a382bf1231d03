/*
 * Builds a 16×16 lightmap of packed colors from a LightmapTexture's color grid. The texture is
 * read as 16-row bands: one band gives sky colors, picked by sky brightness, and the next gives
 * torch colors, picked by factor. In each band, one column is chosen by interpolating between the
 * two nearest columns. Every sky row is added to every torch row per channel, clamped, optionally
 * brightened by gamma, and packed. A texture narrower than 16 is dropped after a warning, so later
 * calls return false.
 */
package game.entity;

public class LightmapColors {
	private float[][] colColors = new float[16][3];
	private float[][] rowColors = new float[16][3];
	private LightmapTexture lightmap = null;

	public boolean fillLightmap(ClientLevel level, float factor, int[] lightmapColors, boolean validColor) {
		if (this.lightmap == null) {
			return false;
		} else {
			int lightmapHeight = this.lightmap.getHeight();

			// With validColor the bands start at row 32, so they need rows 32 to 63.
			if (validColor && lightmapHeight < 64) {
				return false;
			} else {
				int lightmapWidth = this.lightmap.getWidth();

				if (lightmapWidth < 16) {
					warn("Invalid lightmap width: " + lightmapWidth);
					this.lightmap = null;
					return false;
				} else {
					int index = 0;

					if (validColor) {
						index = lightmapWidth * 16 * 2;
					}

					// Brightness 0.2 maps to 0 and about 1.057 to 1 before clamping; a lightning
					// flash forces full sky.
					float skyBlend = 1.1666666F * (level.getSkyBrightness(1.0F) - 0.2F);

					if (level.getLightningFlashTime() > 0) {
						skyBlend = 1.0F;
					}

					skyBlend = Config.clamp01(skyBlend);
					float torchBlend = Config.clamp01(factor + 0.5F);
					// Converts the 0..1 blends to column positions; for example, width 16 and 0.5
					// give 7.5.
					skyBlend *= lightmapWidth - 1;
					torchBlend *= lightmapWidth - 1;
					float nightVision = Config.clamp01((float) Config.getConfigSettings().gamma);
					boolean applyNightVision = nightVision > 1.0E-4F;
					float[][] lightMap = this.lightmap.getColors();
					this.interpolateRows(lightMap, skyBlend, index, lightmapWidth, this.rowColors);
					this.interpolateRows(lightMap, torchBlend, index + lightmapWidth * 16, lightmapWidth, this.colColors);
					float[] rgb = new float[3];

					for (int row = 0; row < 16; ++row) {
						for (int col = 0; col < 16; ++col) {
							for (int c = 0; c < 3; ++c) {
								float sample = this.rowColors[row][c] + this.colColors[col][c];
								sample = Config.clamp01(sample);

								// Mixes toward the curve 1-(1-s)^4 by the gamma setting; s 0.5
								// becomes 0.9375 at gamma 1.
								if (applyNightVision) {
									float notSample = 1.0F - sample;
									notSample = 1.0F - notSample * notSample * notSample * notSample;
									sample = nightVision * notSample + (1.0F - nightVision) * sample;
								}

								rgb[c] = sample;
							}

							int r = (int) (rgb[0] * 255.0F);
							int g = (int) (rgb[1] * 255.0F);
							int b = (int) (rgb[2] * 255.0F);
							// Red goes in the low byte and blue in bits 16 to 23; ColorBlender
							// weights every channel equally, so the order survives its blend.
							lightmapColors[row * 16 + col] = 0xff000000 | b << 16 | g << 8 | r;
						}
					}

					return true;
				}
			}
		}
	}

	private static void warn(String message) {
		Config.warn("CustomColors: " + message);
	}

	/**
	 * At srcIndex 7.5, columns 7 and 8 each get weight 0.5. At a whole number, that single column
	 * is copied.
	 */
	private void interpolateRows(float[][] srcValues, float srcIndex, int srcIndexBase, int lightWidth, float[][] dstValues) {
		int rowLow = (int) Math.floor(srcIndex);
		int rowHigh = (int) Math.ceil(srcIndex);

		if (rowLow == rowHigh) {
			for (int row = 0; row < 16; ++row) {
				float[] fromColor = srcValues[srcIndexBase + row * lightWidth + rowLow];
				float[] toColor = dstValues[row];

				for (int c = 0; c < 3; ++c) {
					toColor[c] = fromColor[c];
				}
			}
		} else {
			float weightHigh = 1.0F - (srcIndex - (float) rowLow);
			float weightLow = 1.0F - ((float) rowHigh - srcIndex);

			for (int row = 0; row < 16; ++row) {
				float[] fromLow = srcValues[srcIndexBase + row * lightWidth + rowLow];
				float[] fromHigh = srcValues[srcIndexBase + row * lightWidth + rowHigh];
				float[] toColor = dstValues[row];

				for (int c = 0; c < 3; ++c) {
					toColor[c] = fromLow[c] * weightHigh + fromHigh[c] * weightLow;
				}
			}
		}
	}

	public LightmapColors(LightmapTexture lightmapTexture) {
		this.lightmap = lightmapTexture;
	}

	private static void info(String message) {
		Config.info("CustomColors: " + message);
	}

	public LightmapTexture getLightmap() {
		return this.lightmap;
	}
}
