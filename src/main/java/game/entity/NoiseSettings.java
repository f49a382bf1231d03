/*
 * Immutable terrain shape settings: all twelve values are set once by the constructor and exposed
 * through getters, with no range checks. The nested NoiseSamplingSettings and the two
 * SlideSettings are held by reference.
 */
package game.entity;

/**
 * The shape of the terrain noise: the world height, the size of a noise cell, how the noise is
 * sampled and slid at the top and bottom, and the switches for islands, amplified terrain,
 * aquifers and large biomes.
 */
public class NoiseSettings {
    private final int height;
    private final NoiseSamplingSettings noiseSamplingSettings;
    /**
     * Top and bottom slides share a type, so swapping them at construction is also not caught by
     * the compiler.
     */
    private final SlideSettings topSlide;
    private final SlideSettings bottomSlide;
    private final int cellWidth;
    private final int cellHeight;
    private final double densityFactor;
    private final double densityOffset;
    private final boolean islands;
    private final boolean amplified;
    private final boolean aquifer;
    private final boolean largeBiomes;

    /**
     * Arguments are positional and several share a type, such as the two cell ints, the two
     * density doubles and the four flags. A swapped pair therefore compiles, so call sites must
     * keep this order.
     */
    public NoiseSettings(int height, NoiseSamplingSettings noiseSamplingSettings, SlideSettings topSlide, SlideSettings bottomSlide, int cellWidth, int cellHeight, double densityFactor, double densityOffset, boolean islands, boolean amplified, boolean aquifer, boolean largeBiomes) {
        this.height = height;
        this.noiseSamplingSettings = noiseSamplingSettings;
        this.topSlide = topSlide;
        this.bottomSlide = bottomSlide;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.densityFactor = densityFactor;
        this.densityOffset = densityOffset;
        this.islands = islands;
        this.amplified = amplified;
        this.aquifer = aquifer;
        this.largeBiomes = largeBiomes;
    }

    public int getHeight() {
        return this.height;
    }

    public NoiseSamplingSettings getNoiseSamplingSettings() {
        return this.noiseSamplingSettings;
    }

    public SlideSettings getTopSlide() {
        return this.topSlide;
    }

    public SlideSettings getBottomSlide() {
        return this.bottomSlide;
    }

    /** In units of four blocks. */
    public int getCellWidth() {
        return this.cellWidth;
    }

    /** In units of four blocks. */
    public int getCellHeight() {
        return this.cellHeight;
    }

    public double getDensityFactor() {
        return this.densityFactor;
    }

    public double getDensityOffset() {
        return this.densityOffset;
    }

    public boolean hasIslands() {
        return this.islands;
    }

    public boolean isAmplified() {
        return this.amplified;
    }

    public boolean hasAquifer() {
        return this.aquifer;
    }

    public boolean hasLargeBiomes() {
        return this.largeBiomes;
    }
}
