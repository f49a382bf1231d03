/*
 * Base for server-specific reconnect handlers. It keeps the owning ReconnectBehavior and offers
 * empty update, packet and container hooks, so a subclass overrides only the events it needs.
 */
package baritone.behavior.impl.reconnect;

import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.PlayerUpdateEvent;

import game.entity.Notifier;
import game.entity.ShotOptions;

public abstract class AbstractReconnectJoiner implements Notifier {
    private final ReconnectBehavior reconnectBehavior;

    public void onPlayerUpdate(PlayerUpdateEvent event) {
    }

    public AbstractReconnectJoiner(ReconnectBehavior reconnectBehavior) {
        this.reconnectBehavior = reconnectBehavior;
    }

    public void onReceivePacket(PacketEvent event) {
    }

    /**
     * Subclasses use this to read the shared request and to call reset() once they are done.
     */
    public ReconnectBehavior getReconnectBehavior() {
        return reconnectBehavior;
    }

    public void onOpenContainer(ShotOptions container) {
    }
}
