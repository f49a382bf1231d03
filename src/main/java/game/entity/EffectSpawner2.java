/*
 * spawnEffect asks the client's sound manager to play the sound at once, passing volume before
 * pitch to Sound.client.
 */
package game.entity;

/** Plays a sound of the client's own, the way the interface sounds are played. */
public final class EffectSpawner2 {
    private EffectSpawner2() {
    }

    public static void spawnEffect(ResourceHolder sound, float pitch, float volume) {
        Minecraft.getInstance().getSoundManager().play(Sound.client(sound, volume, pitch));
    }
}
