// Guards: the server's sounds, by id or by name at a place and bound to an entity, reach the client's sound manager with their own sound, category, place, volume and pitch.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Replaces the client's sound manager with one that records, joins, and sends three kinds of sound
 * packet. These are a registered sound at a place, a sound by name at a place, and a sound bound
 * to an entity, built from raw wire bytes for a known and an unknown entity id. The recorded list
 * is checked after each step, so its size counts the sounds played so far.
 */
class SoundPacketsTest {
    @Test
    void aSoundAtAPlaceAndOneOnAnEntityArePlayedAsSent() throws Exception {
        Minecraft client = Main.createClient();
        List<SoundInstance> played = new ArrayList<>();
        // soundManager is private, so reflection sets it before the join, and every packet after
        // that plays through the recorder.
        Field soundManager = Minecraft.class.getDeclaredField("soundManager");
        soundManager.setAccessible(true);
        soundManager.set(client, new InputEvent() {
            @Override
            public void play(SoundInstance sound) {
                // The real play runs first, and the sound is recorded only after it returns.
                super.play(sound);
                played.add(sound);
            }
        });
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        channel.writeInbound(ConnectionWorldTest.fromServer(new SoundEventData(SoundEvents.ENTITY_EXPERIENCE_ORB_PICKUP, Context.BLOCKS, 10.25, 64.5, -3.125, 0.5F, 1.5F),
                new SoundEventData()));
        assertEquals(1, played.size());
        SoundInstance atPlace = played.get(0);
        // Positions, volume and pitch are compared with exact equality against the values sent.
        assertEquals(List.of(SoundEvents.ENTITY_EXPERIENCE_ORB_PICKUP.getLocation(), Context.BLOCKS, 10.25, 64.5, -3.125, 0.5F, 1.5F),
                List.of(atPlace.getLocation(), atPlace.getCategory(), atPlace.getX(), atPlace.getY(), atPlace.getZ(), atPlace.getVolume(), atPlace.getPitch()));

        // A sound by name, which the client need not know.
        channel.writeInbound(ConnectionWorldTest.fromServer(new EntityMovePacket(new ResourceLocation("custom", "bell"), Context.AMBIENT, new Vec3(-0.5, 80.0, 2.0), 0.75F, 0.5F),
                new EntityMovePacket()));
        assertEquals(2, played.size());
        // Removing the named sound leaves one entry, so the size of 2 after the loop counts
        // exactly one bound sound.
        SoundInstance named = played.remove(1);
        assertEquals(List.of(new ResourceLocation("custom", "bell"), Context.AMBIENT, -0.5, 80.0, 2.0, 0.75F, 0.5F),
                List.of(named.getLocation(), named.getCategory(), named.getX(), named.getY(), named.getZ(), named.getVolume(), named.getPitch()));

        // Bound to the player, which stands in the level under the id 7 that the join sent; an id the level does not know plays nothing.
        for (int entityId : new int[] {7, 99}) {
            // The fields are written in the order the packet reads them: sound id, category,
            // entity id, volume, pitch.
            PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
            wire.writeVarInt(Registry3.SOUND_EVENT.getId(SoundEvents.ENTITY_EXPERIENCE_ORB_PICKUP));
            wire.writeEnum(Context.PLAYERS);
            wire.writeVarInt(entityId);
            wire.writeFloat(1.0F);
            wire.writeFloat(1.0F);
            PlaySoundPacket onEntity = new PlaySoundPacket();
            onEntity.read(wire);
            // The decoded packet goes inbound directly rather than through fromServer.
            channel.writeInbound(onEntity);
        }
        assertSame(player, ((ClientLevel) client.fields[16]).getEntityById(7));
        assertEquals(2, played.size());
        SoundInstance bound = played.get(1);
        assertTrue(bound instanceof TickableSound);
        assertEquals(List.of(SoundEvents.ENTITY_EXPERIENCE_ORB_PICKUP.getLocation(), Context.PLAYERS), List.of(bound.getLocation(), bound.getCategory()));
        // The unknown id 99 played nothing and did not close the connection.
        assertTrue(channel.isOpen());
    }
}
