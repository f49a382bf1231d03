// Guards: the client's music tracker starts the target's track once its cooldown has run out, starts the next after the track ends, and a respawn elsewhere stops it.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Joins a client and ticks it, watching the music tracker play the client's target. First the
 * initial cooldown must run out, then the next track waits for a new delay, and a respawn into the
 * nether packet stops playback. The tracker's private target field is read by reflection to see
 * which sound it resolved.
 */
class MusicTrackerTest {
    @Test
    void aTrackPlaysAfterTheCooldownTheNextAfterItEndsAndARespawnElsewhereStopsIt() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        TargetTracker tracker = client.getMusicTracker();
        Cooldown music = client.getTarget();
        // No biome of the joined level has music of its own, so the default plays.
        assertSame(Cooldowns.defaultCooldown, music);

        // The first cooldown is 100 ticks; the track starts on the tick after it runs out.
        for (int tick = 0; tick < 100; tick++) {
            client.tick();
        }
        // After 100 ticks the cooldown has only just reached zero; the track starts on tick 101.
        assertFalse(tracker.isTracking(music));
        client.tick();
        assertTrue(tracker.isTracking(music));
        // The sound manager played it: playing resolves the sound's entry.
        Field track = TargetTracker.class.getDeclaredField("target");
        track.setAccessible(true);
        assertSame(InputEvent.MISSING_SOUND, ((SoundInstance) track.get(tracker)).getSoundSet());

        // The stand-in sound manager ends a track at once; the next starts after the target's least to most delay.
        client.tick();
        assertFalse(tracker.isTracking(music));
        // The count starts at 1 because the tick that ended the track is included; the loop gives
        // up after the longest delay plus one.
        int ticks = 1;
        while (!tracker.isTracking(music) && ticks <= music.getMaxCooldown() + 1) {
            client.tick();
            ticks++;
        }
        assertTrue(tracker.isTracking(music));
        // Starting only after more than the least delay shows that a fresh delay was drawn.
        assertTrue(ticks > music.getCooldown());

        // A respawn in another dimension stops the music (its step after the player enters the level reads an empty constant table).
        channel.writeInbound(ConnectionWorldTest.fromServer(new WorldSettings(DimensionType.NETHER, WorldBase.netherKey, 42L, GameMode.SURVIVAL,
                GameMode.NOT_SET, false, false, false), new WorldSettings()));
        assertFalse(tracker.isTracking(music));
    }
}
