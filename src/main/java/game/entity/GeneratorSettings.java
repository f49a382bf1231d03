/*
 * Holds one flag, fixed at construction: whether structures are generated for the world, which
 * generatesStructures returns.
 */
package game.entity;

/**
 * The settings that a world was made with and that its generation reads.
 */
public class GeneratorSettings {
    private final boolean generateStructures;

    public GeneratorSettings(boolean generateStructures) {
        this.generateStructures = generateStructures;
    }

    public boolean generatesStructures() {
        return this.generateStructures;
    }
}
