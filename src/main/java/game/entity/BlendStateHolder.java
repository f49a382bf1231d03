/*
 * Keeps a blend state as plain fields for later reading or copying, and applies nothing itself.
 * The setters overwrite the fields directly, and copyFrom takes all five values from another
 * holder in one call.
 */
package game.entity;

/** A saved blend state: on or off, and the four blend factors (separate or one pair for both). */
public class BlendStateHolder {
    private boolean enabled;
    /**
     * Both source factors start at 1 and both destination factors at 0, so a fresh holder is
     * disabled and not separate.
     */
    private int srcRgb = 1;
    private int dstRgb;
    private int srcAlpha = 1;
    private int dstAlpha;

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    public void setBlendFunc(int src, int dst) {
        this.set(src, dst, src, dst);
    }

    public void set(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        this.srcRgb = srcRgb;
        this.dstRgb = dstRgb;
        this.srcAlpha = srcAlpha;
        this.dstAlpha = dstAlpha;
    }

    public void set(boolean enabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        this.enabled = enabled;
        this.set(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    public void copyFrom(BlendStateHolder other) {
        this.set(other.enabled, other.srcRgb, other.dstRgb, other.srcAlpha, other.dstAlpha);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSeparate() {
        // The state is separate when either pair differs. For example, set(1, 0, 1, 5) is
        // separate, while setBlendFunc always leaves it not separate.
        return this.srcRgb != this.srcAlpha || this.dstRgb != this.dstAlpha;
    }

    public int getSrcRgb() {
        return this.srcRgb;
    }

    public int getDstRgb() {
        return this.dstRgb;
    }

    public int getSrcAlpha() {
        return this.srcAlpha;
    }

    public int getDstAlpha() {
        return this.dstAlpha;
    }
}
