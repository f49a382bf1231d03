/*
 * Holds a shared 256 by 256 color map, which setColors replaces with the given array, plus three
 * fixed tint values.
 */
package game.entity;

public class ColorTable {
	private static int[] colors = new int[65536];

	public static int getFirstTint() {
		return 4764952;
	}

	public static int getSecondTint() {
		return 6396257;
	}

	// index the 256x256 color map by the two scaled inputs
	public static int lookupColor(double temperature, double humidity) {
		// Temperature 1 and humidity 0.5 give row 127 and column 0, so index 32512; inputs outside
		// 0..1 can index outside the array.
		return colors[(int)((1.0 - humidity * temperature) * 255.0) << 8 | (int)((1.0 - temperature) * 255.0)];
	}

	public static void setColors(int[] colors) {
		ColorTable.colors = colors;
	}

	public static int getThirdTint() {
		return 8431445;
	}
}
