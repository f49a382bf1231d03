package game.entity;

/** A saved alpha-test state: on or off, the compare function and the reference value. */
public class StencilStateHolder {
    private boolean enabled;
    private int func = 519;
    private float ref;

    public void apply() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    public void setFuncRef(int func, float ref) {
        this.func = func;
        this.ref = ref;
    }

    public void set(boolean enabled, int func, float ref) {
        this.enabled = enabled;
        this.setFuncRef(func, ref);
    }

    public void copyFrom(StencilStateHolder other) {
        this.set(other.enabled, other.func, other.ref);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getFunc() {
        return this.func;
    }

    public float getRef() {
        return this.ref;
    }
}
