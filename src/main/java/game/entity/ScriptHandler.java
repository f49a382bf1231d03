/*
 * Time-based tween for GUI widgets. A setter records the current value as from, the new target and
 * a start time from System.nanoTime. getCurrent then interpolates from from to target by the
 * elapsed seconds over duration, optionally through the easing curve, and snaps to target once the
 * move is done. The many getters and boolean setters are aliases that lead to getCurrent and
 * setValue.
 */
package game.entity;

/**
 * An animated value of the click GUI and the HUD: it moves from where it stands towards its target
 * over a set duration, so that widgets slide and fade instead of jumping. A boolean target stands for
 * 1 (shown) and 0 (hidden).
 */
public class ScriptHandler {
    private final float duration;
    private final float initial;
    private float from;
    private float target;
    /**
     * This is 0 until the first move, so progress starts huge and getCurrent returns target, which
     * equals from at that point.
     */
    private long startedAt;
    private NativeFunctions.Easing easing;

    /**
     * @param duration seconds a full move takes
     * @param shown    whether the value starts at 1 rather than 0
     */
    public ScriptHandler(float duration, boolean shown) {
        this.duration = duration;
        this.initial = shown ? 1.0F : 0.0F;
        this.from = this.target = this.initial;
    }

    /** As above, with the move following {@code easing} instead of a straight line. */
    public ScriptHandler(NativeFunctions.Easing easing, float duration, boolean shown) {
        this(duration, shown);
        this.easing = easing;
    }

    /** The value now, between where the last move began and its target. */
    public float getCurrent() {
        // Progress is the elapsed seconds divided by duration. For example, with duration 0.5 and
        // 0.25 s elapsed it is 0.5, halfway from from to target. A duration of 0 or less jumps
        // straight to the target.
        float progress = duration <= 0.0F ? 1.0F : (System.nanoTime() - startedAt) / 1.0E9F / duration;
        // Clamped at 0 so the linear blend and the easing never see a negative input.
        float part = Math.max(progress, 0.0F);
        return progress >= 1.0F ? target : from + (target - from) * (easing == null ? part : (float) easing.apply(part));
    }

    public float getCurrentValue() {
        return getCurrent();
    }

    public float getEasedValue() {
        return getCurrent();
    }

    public float getDelta() {
        return getCurrent();
    }

    public float getValue() {
        return getCurrent();
    }

    /** Whether the value is still above zero, i.e. not yet fully hidden. */
    public boolean isAbove() {
        return getCurrent() > 0.0F;
    }

    /** The end the value moves to; setting its value starts the move. */
    public ScriptHandler getTarget() {
        return this;
    }

    /** Starts a move from the current value towards {@code value}; the same target keeps the move going. */
    public void setValue(float value) {
        // Setting the same target again returns early, so a setter called every frame does not
        // restart the move.
        if (value == target) return;
        // Starting from the current value lets a reversed move begin where the value stands
        // instead of jumping.
        from = getCurrent();
        target = value;
        startedAt = System.nanoTime();
    }

    public void setMode(boolean shown) {
        setValue(shown ? 1.0F : 0.0F);
    }

    public void setActive(boolean shown) {
        setMode(shown);
    }

    public void setTarget(boolean shown) {
        setMode(shown);
    }

    public void setExpanded(boolean shown) {
        setMode(shown);
    }

    /** Whether the value is fully hidden. */
    public boolean isCompact() {
        return !isAbove();
    }

    /** Sets the value at once, without a move. */
    public void setCurrentValue(float value) {
        // Because from equals target, getCurrent returns this value whatever startedAt holds.
        from = target = value;
    }

    /** Puts the value back where it started. */
    public void reset() {
        setCurrentValue(initial);
    }
}
