/*
 * Base state for a playable sound: where it is, how loud and how high it plays, its category and
 * the resource location it names. pickSound resolves that location through the given handler and
 * stores the matching sound set. getVolume and getPitch then scale the instance's own values by
 * that set, so pickSound has to run before either is read. Defaults give linear attenuation and a
 * volume and pitch of 1.0, which subclasses change by assigning the protected fields.
 */
package game.entity;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected SoundInstance.Attenuation attenuation = Attenuation.LINEAR;
    protected float volume = 1.0F;
    protected final Context sound;
    protected boolean relative;
    protected double posX;
    protected float pitch = 1.0F;
    protected int delay;
    protected final ResourceLocation location;
    protected boolean looping;
    protected double posY;
    protected double posZ;
    /**
     * Null until pickSound assigns it, unless a subclass sets it earlier; getVolume, getPitch and
     * getSoundSet all read it.
     */
    protected SoundEntry soundSet;
    protected boolean stopped;
    /** Set by a sound that is to keep playing when others are dropped. */
    protected boolean priority;
    @Override
    public float getVolume() {
        // For example, a volume of 0.5 with a set volume of 0.8 gives 0.4.
        return this.volume * this.soundSet.getVolume();
    }

    @Override
    public double getX() {
        return this.posX;
    }

    @Override
    public String toString() {
        return "SoundInstance[" + this.location + "]";
    }

    @Override
    public Sound pickSound(InputEvent handler) {
        Sound sound = handler.getSound(this.location);
        // An unresolved location still leaves soundSet non-null, pointing at MISSING_SOUND, while
        // the caller gets null.
        if (sound == null) {
            this.soundSet = InputEvent.MISSING_SOUND;
        } else {
            this.soundSet = sound.getSoundSet();
        }

        return sound;
    }

    @Override
    public float getPitch() {
        return this.pitch * this.soundSet.getPitch();
    }

    protected AbstractSoundInstance(SoundEvent soundEvent, Context category) {
        // Keeps only the event's location.
        this(soundEvent.getLocation(), category);
    }

    @Override
    public ResourceLocation getLocation() {
        return this.location;
    }

    @Override
    public  SoundEntry getSoundSet() {
        return this.soundSet;
    }

    @Override
    public boolean isRelative() {
        return this.relative;
    }

    @Override
    public Context getCategory() {
        return this.sound;
    }

    @Override
    public double getZ() {
        return this.posZ;
    }

    @Override
    public int getDelay() {
        return this.delay;
    }

    protected AbstractSoundInstance(ResourceLocation soundLocation, Context category) {
        this.location = soundLocation;
        this.sound = category;
    }

    @Override
    public boolean isStopped() {
        return this.stopped;
    }

    @Override
    public SoundInstance.Attenuation getAttenuation() {
        return this.attenuation;
    }

    @Override
    public double getY() {
        return this.posY;
    }
}
