/*
 * Has a single getter, so any object that can name one biome can serve as an entry.
 */
package game.entity;

/**
 * One entry of a biome list in a matching rule: the biome it names.
 */
public interface BiomeMatcher {
    Biome getBiome();
}
