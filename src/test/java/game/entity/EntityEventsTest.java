// Guards: entity events from the server: the hurt animation, an entity's own status events, item pickup and the player list.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class EntityEventsTest {
    /** The animation packet's hurt starts the living entity's hurt time. */
    @Test
    void theHurtAnimationStartsTheHurtTime() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        EmbeddedChannel channel = new EmbeddedChannel(new ClientConnection());
        EntityPacketsTest.joined(client, channel);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeVarInt(7);
        wire.writeByte(1);
        SlotUpdatePacket hurt = new SlotUpdatePacket();
        hurt.read(wire);
        channel.writeInbound(hurt);
        assertEquals(10, player.getHurtTime());
        assertTrue(channel.isOpen());
    }

    /** A status the connection hands an entity reaches the entity's own event handling. */
    @Test
    void aStatusReachesTheEntitysOwnEvents() {
        // A spawn packet's handler stops at the module event here: the golem is made by its type.
        new Minecraft(Map.of());
        SerializedSet.EMPTY.register();
        ClientLevel level = new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, () -> null, null, false, 0L);
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        golem.handleStatus((byte) 4);
        assertEquals(10, golem.isMobIdle());
    }

    /** The take-item packet removes what was taken, and the player list's add, update and remove keep each player's entry. */
    @Test
    void takenEntitiesGoAndThePlayerListKeepsItsEntries() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        EmbeddedChannel channel = new EmbeddedChannel(new ClientConnection());
        ClientPlayNetHandler handler = EntityPacketsTest.joined(client, channel);
        ClientLevel level = (ClientLevel) client.fields[16];
        EntityPacketsTest.secondPlayer(client, 9);

        UUID id = UUID.randomUUID();
        GameProfile profile = new GameProfile(id, "Other");
        channel.writeInbound(ConnectionWorldTest.fromServer(new PlayerListPacket(PlayerListPacket.Action.ADD_PLAYER,
                List.of(new PlayerListPacket.Entry(profile, 40, GameMode.CREATIVE, null))), new PlayerListPacket()));
        PlayerSkinCache entry = handler.getPlayerInfo(id);
        assertEquals(List.of("Other", GameMode.CREATIVE, 40), List.of(entry.getProfile().getName(), entry.getSkinType(), entry.getLevel()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new PlayerListPacket(PlayerListPacket.Action.UPDATE_LATENCY,
                List.of(new PlayerListPacket.Entry(profile, 90, null, null))), new PlayerListPacket()));
        assertEquals(List.of(GameMode.CREATIVE, 90), List.of(entry.getSkinType(), entry.getLevel()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new PlayerListPacket(PlayerListPacket.Action.REMOVE_PLAYER,
                List.of(new PlayerListPacket.Entry(profile, 0, null, null))), new PlayerListPacket()));
        assertNull(handler.getPlayerInfo(id));
        assertTrue(channel.isOpen());

        // Taken by the local player; the removal's module event reads an empty table here.
        channel.writeInbound(ConnectionWorldTest.fromServer(new IntTripleMessage(9, 7, 1), new IntTripleMessage()));
        assertNull(level.getEntityById(9));
        assertSame(client.fields[24], level.getEntityById(7));
    }
}
