package game.entity;

public class ToggleState {
    
    public int getMode() {
        return this.mode;
    }
    
    /**
     * Both shorter constructors default mode to 1029. Only the two-argument forms choose it.
     */
    public ToggleState(boolean flag) {
        this(flag, 1029);
    }
    
    public ToggleState(boolean flag, int mode) {
        this.enabled = flag;
        this.mode = mode;
    }
    
    public ToggleState() {
        this(false, 1029);
    }
    
    public void disable() {
        this.enabled = false;
    }
    
    public void enable() {
        this.enabled = true;
    }

    public void set(boolean enabled, int mode) {
        this.enabled = enabled;
        this.mode = mode;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private boolean enabled;
    private int mode;
    
    public boolean isEnabled() {return enabled;}

    /** While on, state changes wait in a shadow holder instead of reaching GL. */
    public boolean isDsa() {
        return this.enabled;
    }

    /** The shadow holder has state that GL has not had yet while deferring is on. */
    public boolean isPending() {
        return this.enabled;
    }

    public void clearPending() {
        this.enabled = false;
    }

    @Override
    public String toString() {
        return "enabled: " + enabled + ", mode: " + mode;
    }

    /**
     * Copies both fields from q, which must not be null.
     */
    public void copyFrom(ToggleState q) {
        this.enabled = q.enabled;
        this.mode = q.mode;
    }
}
