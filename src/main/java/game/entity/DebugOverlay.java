package game.entity;

/**
 * The overlay that the mod layer draws at the edge of the screen: the room it takes, which the HUD
 * notices keep clear of. Nothing draws it yet, so it takes no room.
 */
public class DebugOverlay {
    private float overlayHeight;
    private float lineSpacing;

    public float getOverlayHeight() {
        return this.overlayHeight;
    }

    public float getLineSpacing() {
        return this.lineSpacing;
    }
}
