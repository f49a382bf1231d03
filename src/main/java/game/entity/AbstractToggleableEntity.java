/*
 * Base for tickable sounds that end through a one-way flag: subclasses call setDone or stop, and
 * isDone then reports true.
 */
package game.entity;

public abstract class AbstractToggleableEntity extends AbstractSoundInstance implements TickableSound {
    private boolean done;

    protected AbstractToggleableEntity(SoundEvent sound, Context source) {
        super(sound, source);
    }

    protected AbstractToggleableEntity(ResourceHolder sound, Context source) {
        super(sound.getLocation(), source);
    }

    /**
     * Also clears the inherited stopped field; nothing here ever sets done back to false.
     */
    protected final void setDone() {
        this.done = true;
        this.stopped = false;
    }

    /** Ends the sound, as setDone does. */
    protected final void stop() {
        this.setDone();
    }

    @Override
    public boolean isDone() {
        return this.done;
    }
}
