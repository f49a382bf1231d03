/*
 * Implements SoundResolver without producing any output. play and its variants only call pickSound
 * on the sound with this manager, and nothing is ever reported as active. getSound returns null
 * for every location, while stop, stopSound and resolve do nothing.
 */
package game.entity;

/**
 * Stand-in for the client's sound manager. This client runs without a window or an audio device
 * and loads no sound definitions: a sound that is played is resolved (so its volume and pitch
 * read as usual, from the missing-sound entry) and ends at once; nothing is heard.
 */
public class InputEvent implements SoundResolver {
    /** The entry of a sound whose location has no definition. */
    public static final SoundEntry MISSING_SOUND = new SoundEntry("missing_sound", 1.0F, 1.0F, 1, SoundEntry.SoundType.FILE, false, false, 16);
    /** No attenuation at all: every sound is built with one, so the music tracker plays each track it picks. */
    public static final SoundInstance.Attenuation NONE = null;

    /** No sound definitions are loaded, so no location has one. */
    public Sound getSound(ResourceLocation location) {
        return null;
    }

    public void play(SoundInstance sound) {
        sound.pickSound(this);
    }

    public void playSound(SoundInstance sound) {
        this.play(sound);
    }

    public void playDelayed(SoundInstance sound, int delay) {
        // The delay is ignored; the sound is resolved at once like any other.
        this.play(sound);
    }

    public void playMoving(TickableSound sound) {
        this.play(sound);
    }

    public void stop(SoundInstance sound) {
    }

    /** Sounds end as soon as they are played, so none is left to stop. */
    public void stopSound(ResourceLocation id, Context category) {
    }

    public boolean isActive(SoundInstance sound) {
        // Always false, since no sound keeps playing once play returns.
        return false;
    }

    /** Nothing is loaded ahead: there is no audio device. */
    @Override
    public void resolve(SoundEntry entry) {
    }
}
