// Guards: the bot's behaviours get the client's received packets: a PvP boss bar is tracked until its removal or a new connection; a reconnect request holds until the next connection.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baritone.BaritoneEventBridge;
import baritone.api.BaritoneAPI;
import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.type.EventState;
import baritone.behavior.impl.PVPBehavior;
import baritone.behavior.impl.reconnect.ReconnectBehavior;
import baritone.behavior.impl.reconnect.ReconnectRequest;

import game.entity.AbstractBossBar;
import game.entity.BossBarUpdate;
import game.entity.Connection;
import game.entity.PacketDirection;
import game.entity.LiteralComponent;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.UUID;

import org.apache.commons.lang3.tuple.MutablePair;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BotEventsTest {
    @BeforeAll
    static void startTheClient() {
        // Started once with empty input so that the starter returns; the bot's API and behaviours
        // then stay available to every test here.
        StartTest.run(() -> Start.main(new String[0]), "");
    }

    /**
     * Picks the PvP behaviour out of the bot's behaviours; orElseThrow fails the test if none is
     * registered.
     */
    static PVPBehavior pvp() {
        return BaritoneAPI.getBaritone().getBehaviors().stream()
                .filter(PVPBehavior.class::isInstance).map(PVPBehavior.class::cast).findFirst().orElseThrow();
    }

    /**
     * Every test bar is red with a progress overlay; only the action, the id and the name vary.
     */
    static BossBarUpdate bar(BossBarUpdate.UpdateType action, UUID uuid, String name) {
        return new BossBarUpdate(action, new AbstractBossBar(uuid, new LiteralComponent(name), AbstractBossBar.Color.RED, AbstractBossBar.Overlay.PROGRESS));
    }

    /**
     * Hands the packet to the bot as a PRE-state receive event, the form the bridge takes; the
     * cast lets this helper accept any packet.
     */
    static void receive(Object packet) {
        BaritoneEventBridge.INSTANCE.onReceivePacket(new PacketEvent(EventState.PRE, (game.entity.Packet<?>) packet));
    }

    /** PVP bars: a bar named with "pvp" is marked shown, only its own removal clears the flag (the id stays), and a connection clears both. */
    @Test
    void aPvpBossBarIsTrackedUntilItsRemovalAndANewConnection() {
        // The behaviour outlives each test, so a connection event first resets its shared pair.
        BaritoneEventBridge.INSTANCE.onConnection(null);
        // Held by reference: the later assertions read the same pair the behaviour changes.
        MutablePair<UUID, Boolean> pair = pvp().getPvpPair();
        UUID arena = UUID.randomUUID();
        // A bar whose name does not contain "PvP" leaves the flag false.
        receive(bar(BossBarUpdate.UpdateType.ADD, UUID.randomUUID(), "Событие"));
        assertFalse(pair.getRight());
        receive(bar(BossBarUpdate.UpdateType.ADD, arena, "Арена PvP"));
        assertEquals(MutablePair.of(arena, true), pair);
        // A REMOVE for another id leaves the flag set, even under the same name.
        receive(bar(BossBarUpdate.UpdateType.REMOVE, UUID.randomUUID(), "Арена PvP"));
        assertTrue(pair.getRight());
        receive(bar(BossBarUpdate.UpdateType.REMOVE, arena, "Арена PvP"));
        assertEquals(MutablePair.of(arena, false), pair);
        // Adding the bar again sets the flag; the connection event then resets the id to null and
        // the flag to false.
        receive(bar(BossBarUpdate.UpdateType.ADD, arena, "Арена PvP"));
        BaritoneEventBridge.INSTANCE.onConnection(null);
        assertEquals(MutablePair.of(null, false), pair);
    }

    /** The client's connection hands every packet it receives to the bot's behaviours. */
    @Test
    void aPacketTheClientReceivesReachesTheBot() {
        BaritoneEventBridge.INSTANCE.onConnection(null);
        UUID arena = UUID.randomUUID();
        // A clientbound Connection handler in an embedded channel gets the bar written inbound,
        // and the bot sees it with no call to receive.
        EmbeddedChannel channel = new EmbeddedChannel(new Connection(PacketDirection.CLIENTBOUND));
        channel.writeInbound(bar(BossBarUpdate.UpdateType.ADD, arena, "PvP"));
        assertEquals(MutablePair.of(arena, true), pvp().getPvpPair());
    }

    /** A reconnect request holds only with a non-empty id, and the next connection drops it. */
    @Test
    void aReconnectRequestHoldsUntilTheNextConnection() {
        ReconnectBehavior reconnect = BaritoneAPI.getBaritone().getReconnectBehavior();
        // An empty id is not enough to join, while "3" is.
        reconnect.setReconnectRequest(new ReconnectRequest(""));
        assertFalse(reconnect.canJoin());
        reconnect.setReconnectRequest(new ReconnectRequest("3"));
        assertTrue(reconnect.canJoin());
        // The connection event drops the request itself, not only the permission to join.
        BaritoneEventBridge.INSTANCE.onConnection(null);
        assertNull(reconnect.getReconnectRequest());
        assertFalse(reconnect.canJoin());
    }
}
