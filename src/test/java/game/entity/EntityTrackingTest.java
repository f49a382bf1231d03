// Guards: the server's moves for the player this client moves itself leave it in place, its head turn reaches it, and the removal packet takes it out of the level; a new viewer gets the changed attributes.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class EntityTrackingTest {
    /** Entities over the wire: moves the server sends for an entity this client moves itself leave it in place, its head turns, and removal takes it out. */
    @Test
    void theServersMovesLeaveTheOwnPlayerWhereItStandsAndRemovalTakesItOut() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        // Each spawn packet's handler makes a part that reads an empty constant table here; the join
        // puts the player into the level under the sent id before its own such event.
        LocalPlayer player = (LocalPlayer) client.fields[24];
        assertSame(player, level.getEntityById(7));
        List<Double> where = List.of(player.getX(), player.getY(), player.getZ());

        channel.writeInbound(ConnectionWorldTest.fromServer(new EntityTeleportPacket(7, 10.0, 70.0, 12.0, (byte) 64, (byte) 0, true), new EntityTeleportPacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new EntityData.ExtendedState(7, (short) 4096, (short) 0, (short) -2048, (byte) 64, (byte) 0, true),
                new EntityData.ExtendedState()));
        assertEquals(where, List.of(player.getX(), player.getY(), player.getZ()));

        // The join stopped before it gave the player its id: the head turn for id 7 travels as bytes.
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeVarInt(7);
        wire.writeByte(-64);
        EntitySetHeadYawPacket turn = new EntitySetHeadYawPacket();
        turn.read(wire);
        channel.writeInbound(turn);
        assertEquals(-90.0F, player.getYHeadRot());
        assertTrue(channel.isOpen());

        channel.writeInbound(ConnectionWorldTest.fromServer(new IntArrayPacket(3, 7), new IntArrayPacket()));
        // Out of the level before the module event that tells of it, which reads an empty table here.
        assertNull(level.getEntityById(7));
    }

    /** Entities over the wire: a new viewer's spawn packets carry the mob's changed attributes, even those synced before. */
    @Test
    void aNewViewerGetsAttributesThatWereSyncedBefore() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        golem.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.5D);
        golem.getAttributes().takeDirtyAttributes();
        List<Packet<?>> sent = new ArrayList<>();
        new EntityTracker(null, golem, 3, true, sent::add).sendPackets(sent::add);
        assertTrue(sent.stream().anyMatch(packet -> packet instanceof AttributeUpdatePacket update && update.getEntries().stream()
                .anyMatch(entry -> entry.getAttribute() == Attributes.MOVEMENT_SPEED && entry.getBaseValue() == 0.5D)), sent.toString());
    }
}
