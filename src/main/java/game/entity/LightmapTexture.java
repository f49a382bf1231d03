/*
 * Value holder for a light map image; the constructor takes the size and colours as given and
 * checks nothing.
 */
package game.entity;

/**
 * The image of a custom light map: its size, and the red, green and blue of each pixel from 0 to 1,
 * row by row (the pixel at x, y is colors[y * width + x]).
 */
public class LightmapTexture {
	private final int width;
	private final int height;
	private final float[][] colors;

	public LightmapTexture(int width, int height, float[][] colors) {
		this.width = width;
		this.height = height;
		// Stores the caller's array itself, so later writes to it show through getColors.
		this.colors = colors;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public float[][] getColors() {
		return this.colors;
	}
}
