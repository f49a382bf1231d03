/*
 * Maps a biome and horizontal coordinates to an int colour.
 */
package game.entity;

public interface ColorProvider {
   int getColor(Biome biome, double x, double z);
}
