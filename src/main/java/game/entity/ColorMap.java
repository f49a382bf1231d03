package game.entity;

public class ColorMap {
	private static int[] colors = new int[65536];

	public static int getColor(double temperature, double downfall) {
		// Row from the combined value, column from temperature; out-of-range lookups yield magenta
		int index = (int) ((1.0D - downfall * temperature) * 255.0D) << 8 | (int) ((1.0D - temperature) * 255.0D);
		return index >= colors.length ? -65281 : colors[index];
	}

	/**
	 * The array is held as given. Indices past its length read as magenta.
	 */
	public static void setColors(int[] colorsIn) {
		colors = colorsIn;
	}
}
