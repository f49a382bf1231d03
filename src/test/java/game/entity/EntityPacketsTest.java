// Guards: what the server tells the client about its entities: equipment, effects, velocity, riders (who age once a tick) and the vehicle's moves.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Each test builds its own client and joined channel, so no state carries between tests; the local
 * player joins under id 7, which every packet here addresses.
 */
class EntityPacketsTest {
    /** A second player taken into the level as the join takes the local one, before the module event that reads an empty table here. */
    static LocalPlayer secondPlayer(Minecraft client, int id) {
        // The level and the interaction controller come from fixed slots of the client's fields
        // array, cast to the types the code needs.
        ClientLevel level = (ClientLevel) client.fields[16];
        LocalPlayer other = ((PlayerInteractionController) client.fields[83]).createPlayerDefault(level, new StatsCounter(), new ClientRecipeBook());
        // The NullPointerException is expected, and the entity is already in the level when it
        // comes: the mount tests find this player by the given id.
        assertThrows(NullPointerException.class, () -> level.addEntity(id, other));
        return other;
    }

    /** Equipment puts each stack in its slot; effects are given and taken; velocity sets the motion. */
    @Test
    void equipmentEffectsAndVelocityReachTheLivingEntity() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        // Each packet goes through fromServer together with an empty instance of its class, the
        // pattern every test in these files uses.
        channel.writeInbound(ConnectionWorldTest.fromServer(new EntityEquipmentPacket(7, List.of(Pair.of(EquipmentSlot2.HEAD, new ItemStack(Items.REDSTONE, 3)),
                Pair.of(EquipmentSlot2.OFFHAND, new ItemStack(Items.GLOWSTONE, 5)))), new EntityEquipmentPacket()));
        // Item and count of both slots sit in one list, so a single assert shows every mismatch at
        // once.
        assertEquals(List.of(Items.REDSTONE, 3, Items.GLOWSTONE, 5), List.of(player.getItemBySlot(EquipmentSlot2.HEAD).getItem(),
                player.getItemBySlot(EquipmentSlot2.HEAD).getCount(), player.getItemBySlot(EquipmentSlot2.OFFHAND).getItem(),
                player.getItemBySlot(EquipmentSlot2.OFFHAND).getCount()));

        channel.writeInbound(ConnectionWorldTest.fromServer(new SignalRecord(7, new EffectInstance(MobEffects.SLOWNESS, 200, 2, false, true)), new SignalRecord()));
        EffectInstance effect = player.getEffect(MobEffects.SLOWNESS);
        // The 200 ticks, rank 2 and the flags false and true must come back in the order they were
        // given.
        assertEquals(List.of(200, 2, false, true), List.of(effect.getTickCount(), effect.getRank(), effect.isOptionA(), effect.isOptionB()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new RemoveEntityStatusEffectPacket(7, MobEffects.SLOWNESS), new RemoveEntityStatusEffectPacket()));
        assertFalse(player.hasEffect(MobEffects.SLOWNESS));

        channel.writeInbound(ConnectionWorldTest.fromServer(new VelocityPacket(7, new Vec3(0.5, -0.25, 5.0)), new VelocityPacket()));
        // x and y arrive as sent, but the z of 5.0 is expected back as 3.9, so the test pins a
        // limit on that component rather than a plain copy.
        assertEquals(List.of(0.5, -0.25, 3.9), List.of(player.getDeltaMovement().x, player.getDeltaMovement().y, player.getDeltaMovement().z));
        // The channel staying open shows no handler closed the connection along the way.
        assertTrue(channel.isOpen());
    }

    /** Set-passengers mounts the local player on another entity and tells it once, an empty list dismounts it; the server's vehicle move places the vehicle. */
    @Test
    void thePassengersPacketMountsAndDismountsAndTheVehicleTakesTheServersMove() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        LocalPlayer vehicle = secondPlayer(client, 9);
        List<TextComponent> told = new ArrayList<>();
        // The HUD is replaced by one that records overlay messages, so the mount notice can be
        // counted instead of drawn.
        client.fields[4] = new GameHud(client) {
            @Override
            public void setOverlayMessage(TextComponent message, boolean animated) {
                told.add(message);
            }
        };

        // Vehicle 9 with rider 7: the second player carries the local one.
        channel.writeInbound(passengers(9, 7));
        assertSame(vehicle, player.getVehicle());
        assertEquals(List.of(player), vehicle.getPassengers());
        // Told once how to get off: a resend that keeps the player aboard tells nothing more.
        channel.writeInbound(passengers(9, 7));
        // Two identical mount packets give exactly one notice.
        assertEquals(1, told.size());
        // An empty rider list for 9 undoes the mount on both sides: the player loses its vehicle
        // and the vehicle its passengers.
        channel.writeInbound(passengers(9));
        assertNull(player.getVehicle());
        assertTrue(vehicle.getPassengers().isEmpty());

        // The player is mounted again so the vehicle move has a vehicle to place.
        channel.writeInbound(passengers(9, 7));
        // This player is never added to the level; it only supplies the position, yaw 90 and pitch
        // 30 that EntityPositionData carries.
        LocalPlayer onServer = ((PlayerInteractionController) client.fields[83]).createPlayerDefault((ClientLevel) client.fields[16], new StatsCounter(), new ClientRecipeBook());
        onServer.setPositionAndRotation(4.5, 70.0, -2.5, 90.0F, 30.0F);
        // The client answers with its vehicle's place, a send that stops at the module event here.
        channel.writeInbound(ConnectionWorldTest.fromServer(new EntityPositionData(onServer), new EntityPositionData()));
        // The expected values are exactly those set on the server's copy, so the vehicle must land
        // where it stood, yaw and pitch included.
        assertEquals(List.of(4.5, 70.0, -2.5, 90.0F, 30.0F), List.of(vehicle.getX(), vehicle.getY(), vehicle.getZ(), vehicle.getYRot(), vehicle.getXRot()));
    }

    /** A mounted player ages through its vehicle as much as on foot, not once more as an entity of its own. */
    @Test
    void aMountedPlayerAgesAsMuchAsOnFoot() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // The vehicle is added before the first measure, so both ticks run with the same entities
        // in the level.
        secondPlayer(client, 9);
        int age = player.getTickCount();
        client.tick();
        // onFoot is whatever one tick adds to the age; the test does not fix it at one, it only
        // requires the mounted tick to match it.
        int onFoot = player.getTickCount() - age;

        channel.writeInbound(passengers(9, 7));
        age = player.getTickCount();
        client.tick();
        // A tick that aged the rider through the vehicle and again on its own would give twice
        // onFoot and fail here.
        assertEquals(onFoot, player.getTickCount() - age);
    }

    /** The set-passengers packet as the server writes it: the vehicle's id, then its passengers' ids. */
    private static IntArrayData passengers(int vehicle, int... riders) throws Exception {
        // Going through read gives the packet exactly the fields a server's bytes would;
        // passengers(9) with no riders writes an empty array, which is the dismount.
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeInt(vehicle);
        wire.writeIntArray(riders);
        IntArrayData packet = new IntArrayData();
        packet.read(wire);
        return packet;
    }
}
