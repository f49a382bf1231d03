/*
 * Wraps a Goal2 with an integer weight, forwarding canUse, canContinueToUse, tick, flag access and
 * interruptibility to the wrapped goal. The held flag guards start and stop, so repeated starts
 * reach the delegate once and stop reaches it only after a start. Equality and hash code come from
 * the delegate alone, so wrappers with different weights around equal goals compare equal and
 * collide in hashed collections.
 */
package game.entity;

import java.util.EnumSet;

public class WeightedDelegate extends Goal2 {
    /**
     * False until start runs; cleared again by stop.
     */
    private boolean held;
    private final int weight;
    private final Goal2 delegate;

    @Override
    public boolean canUse() {
        return this.delegate.canUse();
    }

    public int getWeight() {
        return this.weight;
    }

    @Override
    public boolean canContinueToUse() {
        return this.delegate.canContinueToUse();
    }

    public WeightedDelegate(int weight, Goal2 delegate) {
        this.weight = weight;
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            return this.delegate.equals(((WeightedDelegate)other).delegate);
        } else {
            return false;
        }
    }

    @Override
    public void setFlags(EnumSet<Goal2.Flag> flagSet) {
        this.delegate.setFlags(flagSet);
    }

    @Override
    public EnumSet<Goal2.Flag> getFlags() {
        return this.delegate.getFlags();
    }

    /**
     * True only when this wrapper's delegate is interruptable and the other weight is strictly
     * lower; with this weight 5 and other 3 it returns true, with equal weights false, and the
     * other's interruptibility is never checked.
     */
    public boolean isHeavierThan(WeightedDelegate other) {
        return this.isInterruptable() && other.getWeight() < this.getWeight();
    }

    public boolean isHeld() {
        return this.held;
    }

    @Override
    public void tick() {
        this.delegate.tick();
    }

    @Override
    public boolean isInterruptable() {
        return this.delegate.isInterruptable();
    }

    /**
     * Stops the wrapped goal if it is currently held.
     */
    @Override
    public void stop() {
        if (this.held) {
            this.held = false;
            this.delegate.stop();
        }
    }

    public Goal2 getDelegate() {
        return this.delegate;
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    /**
     * Starts the wrapped goal unless it is already held.
     */
    @Override
    public void start() {
        if (!this.held) {
            this.held = true;
            this.delegate.start();
        }
    }
}
