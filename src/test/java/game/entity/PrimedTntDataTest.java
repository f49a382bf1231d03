// Guards: a synced value changed on the server reaches the client's copy of the entity through the tracker update packet.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class PrimedTntDataTest {
    /** Entities: a changed synced value reaches the client's copy of the entity, whose own countdown follows it. */
    @Test
    void aFuseSetOnTheServerSetsTheClientsCountdown() throws Exception {
        // Both entities are made with null arguments; only their synced data is used.
        PrimedTntEntity onServer = new PrimedTntEntity(null, null);
        PrimedTntEntity onClient = new PrimedTntEntity(null, null);
        // Setting the fuse on the server copy marks its value as changed.
        onServer.setFuse(23);

        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // The packet carries id 7 and the server's data tracker, and writing it takes up the
        // pending change.
        new EntityTrackerUpdatePacket(7, onServer.getDataTracker(), false).write(buffer);
        // Nothing changed since: nothing more to send.
        assertNull(onServer.getDataTracker().packDirty());
        EntityTrackerUpdatePacket received = new EntityTrackerUpdatePacket();
        received.read(buffer);
        // The received values are applied to the client copy's tracker.
        onClient.getDataTracker().writeUpdatedEntries(received.getTrackedValues());

        assertEquals(23, onClient.getFuseData());
        // The countdown follows the synced value, 23 in both places.
        assertEquals(23, onClient.getFuseTicks());
    }
}
