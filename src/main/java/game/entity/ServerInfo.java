package game.entity;

/**
 * A server in the player's list, with what the player chose to do with the resource pack that it
 * offers.
 */
public class ServerInfo {
    private ResourcePackPolicy resourcePackPolicy = ResourcePackPolicy.PROMPT;

    public ResourcePackPolicy getResourcePackPolicy() {
        return this.resourcePackPolicy;
    }

    public void setResourcePackPolicy(ResourcePackPolicy resourcePackPolicy) {
        this.resourcePackPolicy = resourcePackPolicy;
    }

    /** Take the pack without asking, refuse it, or ask the player each time. */
    public enum ResourcePackPolicy {
        ENABLED,
        DISABLED,
        PROMPT;
    }
}
