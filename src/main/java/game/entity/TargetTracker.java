/*
 * Decides when to play a sound taken from the manager's current Cooldown target. update, called
 * repeatedly, stops the playing sound when a different valid target appears and clears it once it
 * ends. It counts cooldown down and calls acquireTarget at zero; acquireTarget sets cooldown to
 * Integer.MAX_VALUE until the next update caps it.
 */
package game.entity;

import java.util.Random;

public class TargetTracker {
    private final Minecraft manager;
    private int cooldown = 100;

    public void acquireTarget(Cooldown target) {
        this.target = Sound.music(target.getSoundEvent());
        // A sound with attenuation NONE is still kept as the current target, just not played.
        if (this.target.getAttenuation() != InputEvent.NONE) {
            this.manager.getSoundManager().play(this.target);
        }
        this.cooldown = Integer.MAX_VALUE;
    }

    private SoundInstance target;
    private final Random random = new Random();

    public TargetTracker(Minecraft manager) {
        this.manager = manager;
    }

    public boolean isTracking(Cooldown target) {
        return this.target == null ? false : target.getSoundEvent().getLocation().equals(this.target.getLocation());
    }

    public void release() {
        if (this.target != null) {
            this.manager.getSoundManager().stop(this.target);
            this.target = null;
        }
        // Pushes the next start back by 100 more updates, before update's cap applies.
        this.cooldown += 100;
    }

    public void stop() {
        this.release();
    }

    public void update() {
        Cooldown target = this.manager.getTarget();
        if (this.target != null) {
            if (!target.getSoundEvent().getLocation().equals(this.target.getLocation()) && target.isValid()) {
                this.manager.getSoundManager().stop(this.target);
                this.cooldown = MathHelper.clamp(this.random, 0, target.getCooldown() / 2);
            }
            if (!this.manager.getSoundManager().isActive(this.target)) {
                this.target = null;
                this.cooldown = Math.min(this.cooldown, MathHelper.clamp(this.random, target.getCooldown(), target.getMaxCooldown()));
            }
        }
        this.cooldown = Math.min(this.cooldown, target.getMaxCooldown());
        // The post-decrement tests the old value, so a cooldown of 0 starts a sound on this
        // update.
        if (this.target == null && this.cooldown-- <= 0) {
            this.acquireTarget(target);
        }
    }
}
