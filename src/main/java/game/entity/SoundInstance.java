/*
 * Lists the values that the sound engine reads from one sound: which sound of its set pickSound
 * chooses, where it plays, how loud it is, and whether it has stopped.
 */
package game.entity;

/** A sound to play: what, where, how loud and at what pitch, and how it fades with distance. */
public interface SoundInstance {
    ResourceLocation getLocation();

    Sound pickSound(InputEvent handler);

    SoundEntry getSoundSet();

    Context getCategory();

    boolean isRelative();

    boolean isStopped();

    int getDelay();

    float getVolume();

    float getPitch();

    double getX();

    double getY();

    double getZ();

    SoundInstance.Attenuation getAttenuation();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
