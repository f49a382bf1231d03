// Guards: entity events from the server: the hurt animation, an entity's own status events and item pickup.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Each test reads an event from the server or raises it directly and checks its effect on the
 * entity or the level.
 */
class EntityEventsTest {
    /** The animation packet's hurt starts the living entity's hurt time. */
    @Test
    void theHurtAnimationStartsTheHurtTime() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // The body is built by hand: entity 7, the local player from the join, followed by the
        // action byte 1.
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeVarInt(7);
        wire.writeByte(1);
        SlotUpdatePacket hurt = new SlotUpdatePacket();
        hurt.read(wire);
        channel.writeInbound(hurt);
        // The animation set the player's hurt time to 10.
        assertEquals(10, player.getHurtTime());
        assertTrue(channel.isOpen());
    }

    /** A status the connection hands an entity reaches the entity's own event handling. */
    @Test
    void aStatusReachesTheEntitysOwnEvents() {
        // A spawn packet's handler stops at the module event here: the golem is made by its type.
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        // The golem is made straight from its type on a level with no connection.
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        // Status 4 goes to the golem's own handler, which sets its attack cooldown to 10.
        golem.handleStatus((byte) 4);
        assertEquals(10, golem.getAttackCooldown());
    }

    /** The take-item packet removes what was taken from the level. (The player list's add, update and remove: TabListSidebarTest.) */
    @Test
    void aTakenEntityLeavesTheLevel() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        // EntityPacketsTest.secondPlayer adds another player under id 9.
        EntityPacketsTest.secondPlayer(client, 9);
        // Taken by the local player; the removal's module event reads an empty table here.
        channel.writeInbound(ConnectionWorldTest.fromServer(new IntTripleMessage(9, 7, 1), new IntTripleMessage()));
        // Entity 9, which was taken, has left the level. The taker, 7, is still the client's
        // player.
        assertNull(level.getEntityById(9));
        assertSame(client.fields[24], level.getEntityById(7));
    }
}
