/*
 * Reports the room the edge overlay takes and which of its groups are shown. No code here sets any
 * field, so the height and spacing read 0 and every flag reads false, and the HUD notices keep no
 * room clear for it.
 */
package game.entity;

/**
 * The overlay that the mod layer draws at the edge of the screen: the room it takes, which the HUD
 * notices keep clear of. Nothing draws it yet, so it takes no room.
 */
public class DebugOverlay {
    /**
     * Left at 0, so whatever is offset by it is not moved.
     */
    private float overlayHeight;
    private float lineSpacing;
    /** Whether the overlay is shown, and which of its groups; nothing switches them on yet. */
    private boolean shown;
    private boolean usernameShown;
    private boolean cloudShown;

    public float getOverlayHeight() {
        return this.overlayHeight;
    }

    public float getLineSpacing() {
        return this.lineSpacing;
    }

    /**
     * Returns the shown flag under this name; the other two getters return the username and cloud
     * flags.
     */
    public boolean getMemoryPressure2() {
        return this.shown;
    }

    public boolean getPlayerProtocolUsername() {
        return this.usernameShown;
    }

    public boolean getPlayerProtocolCloud() {
        return this.cloudShown;
    }
}
