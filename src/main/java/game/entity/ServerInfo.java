/*
 * Settings for one listed server: the resource pack policy, which can be read and set, and whether
 * faces are shown, which nothing here changes from true. getSettings returns the entry itself, so
 * callers of the settings and callers of the entry work on the same fields.
 */
package game.entity;

/**
 * A server in the player's list, with what the player chose to do with the resource pack that it
 * offers.
 */
public class ServerInfo {
    /**
     * A new entry asks the player before taking a pack.
     */
    private ResourcePackPolicy resourcePackPolicy = ResourcePackPolicy.PROMPT;

    public ResourcePackPolicy getResourcePackPolicy() {
        return this.resourcePackPolicy;
    }

    public void setResourcePackPolicy(ResourcePackPolicy resourcePackPolicy) {
        this.resourcePackPolicy = resourcePackPolicy;
    }

    /** Whether the player list shows the faces of the players on this server; it does unless turned off. */
    private boolean showFaces = true;

    /** The choices that the player made for this server: this entry holds them itself. */
    public ServerInfo getSettings() {
        return this;
    }

    public boolean isShowFaces() {
        return this.showFaces;
    }

    /** Take the pack without asking, refuse it, or ask the player each time. */
    public enum ResourcePackPolicy {
        ENABLED,
        DISABLED,
        PROMPT;
    }
}
