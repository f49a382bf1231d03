/*
 * Holds four fixed values that describe a biome's occasional ambient sound. They are set once in
 * the constructor and read back through getters, with no way to change them later.
 */
package game.entity;

/**
 * A biome's occasional ambient sound: the sound, the ticks between tries, how far around the
 * listener it looks for a dark spot, and how far from that spot the sound is played. NONE stands
 * for a biome that has none.
 */
public class AmbientAdditionsSettings {
    /**
     * NONE carries a null sound and zeros for the rest, so getSound returns null for a biome
     * without one.
     */
    public static final AmbientAdditionsSettings NONE = new AmbientAdditionsSettings(null, 0, 0, 0.0D);
    private final SoundEvent sound;
    private final int tickDelay;
    private final int blockSearchExtent;
    private final double soundPositionOffset;

    public AmbientAdditionsSettings(SoundEvent sound, int tickDelay, int blockSearchExtent, double soundPositionOffset) {
        this.sound = sound;
        this.tickDelay = tickDelay;
        this.blockSearchExtent = blockSearchExtent;
        this.soundPositionOffset = soundPositionOffset;
    }

    public SoundEvent getSound() {
        return this.sound;
    }

    public int getTickDelay() {
        return this.tickDelay;
    }

    /** How far around the listener, on each axis, a spot is looked for. */
    public int getRange() {
        return this.blockSearchExtent;
    }

    public double getSoundOffset() {
        return this.soundPositionOffset;
    }
}
