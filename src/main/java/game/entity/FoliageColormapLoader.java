/*
 * Reads the foliage colormap texture into an int array, and its apply step hands an array to
 * ColorTable.
 */
package game.entity;

import java.io.IOException;

public class FoliageColormapLoader extends AbstractTask<int[]> {
	private static final ResourceLocation FOLIAGE_TEXTURE = new ResourceLocation("textures/colormap/foliage.png");

	@Override
	protected int[] load(Lookup manager, Profiler logger) {
		return this.loadColormap(manager, logger);
	}

	protected int[] loadColormap(Lookup manager, Profiler profiler) {
		try {
			return NbtFileReader.readNbtFile(manager, FOLIAGE_TEXTURE);
		}
		catch (IOException e) {
			// An IOException is rethrown as an unchecked IllegalStateException that keeps the
			// cause.
			throw new IllegalStateException("Failed to load foliage color texture", e);
		}
	}

	@Override
	protected void apply(int[] is, Lookup manager, Profiler profiler) {
		ColorTable.setColors(is);
	}
}
