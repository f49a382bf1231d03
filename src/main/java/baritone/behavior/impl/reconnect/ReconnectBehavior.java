/*
 * Holds the pending reconnect request and forwards player updates, received packets and opened
 * containers to a joiner that the factory looks up again on every event. A joiner is returned only
 * while canJoin() holds. Clearing the request, either through reset() from a joiner or on any
 * connection event, therefore stops all forwarding.
 */
package baritone.behavior.impl.reconnect;

import baritone.Baritone;
import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.PlayerUpdateEvent;
import baritone.behavior.Behavior;

import java.util.Optional;

import game.entity.ConnectionEvent;
import game.entity.ShotOptions;
import game.entity.TextUtil;

public class ReconnectBehavior extends Behavior {
    private final ReconnectJoinerFactory reconnectJoinerFactory = new ReconnectJoinerFactory(this);

    /**
     * Runs on each event, so the server-kind check in the factory is repeated every time.
     */
    private Optional<AbstractReconnectJoiner> getJoiner() {
        return reconnectJoinerFactory.getJoiner(canJoin());
    }

    private ReconnectRequest reconnectRequest;

    public void setReconnectRequest(ReconnectRequest reconnectRequest) {
        this.reconnectRequest = reconnectRequest;
    }

    public ReconnectRequest getReconnectRequest() {
        return reconnectRequest;
    }

    @Override
    public void onOpenContainer(ShotOptions container) {
        getJoiner().ifPresent(joiner -> joiner.onOpenContainer(container));
    }

    /**
     * False for a null request and for a null or empty id. A joiner only ever receives a request
     * with a non-empty id.
     */
    public boolean canJoin() {
        return reconnectRequest != null && !TextUtil.isNullOrEmpty(reconnectRequest.getId());
    }

    @Override
    public void onReceivePacket(PacketEvent event) {
        getJoiner().ifPresent(joiner -> joiner.onReceivePacket(event));
    }

    public ReconnectBehavior(Baritone baritone) {
        super(baritone);
    }

    public ReconnectJoinerFactory getReconnectJoinerFactory() {
        return reconnectJoinerFactory;
    }

    @Override
    public void onPlayerUpdate(PlayerUpdateEvent event) {
        getJoiner().ifPresent(joiner -> joiner.onPlayerUpdate(event));
    }

    @Override
    public void onConnection(ConnectionEvent event) {
        // A new connection discards any pending request.
        reset();
    }

    public void reset() {
        reconnectRequest = null;
    }
}
