package game.entity;

/**
 * The background music that plays through the sound manager. Nothing here starts a track (there
 * is no audio device), so stop ends the one that plays, if any.
 */
public class MusicTracker {
    private final Minecraft client;
    private SoundInstance current;

    public MusicTracker(Minecraft client) {
        this.client = client;
    }

    public void stop() {
        if (this.current != null) {
            this.client.getSoundManager().stop(this.current);
            this.current = null;
        }
    }
}
