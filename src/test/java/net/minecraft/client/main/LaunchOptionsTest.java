// Guards: the "--name value" launch options reach the client, through its launch configuration, as its session, its server and its game directory.
package net.minecraft.client.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.KindMatcher;
import game.entity.Minecraft;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LaunchOptionsTest {
    @Test
    void parsedOptionsNameThePlayerTheServerAndTheGameDirectory(@TempDir Path gameDir) {
        // --username appears twice, --demo takes no value, and --port is absent.
        Minecraft client = Main.createClient("--username", "Old", "--demo",
                "--server", "mc.Really-World.example", "--gameDir", gameDir.toString(),
                "--username", "Steve");
        // A later pair overrides an earlier one; a name without a value is a flag.
        assertEquals("Steve", client.getSession().getName());
        assertTrue(client.isDemo());
        // Without --port the server's port is the one that a server's settings use by default.
        assertEquals(25565, client.launchConfig.serverInfo.port);
        // The server's address picks its kind, ignoring case, dots and dashes.
        assertEquals(KindMatcher.Kind.REALLY_WORLD, KindMatcher.findMatchingKind());
        // The client's files go into the game directory.
        client.getHotbarManager().save();
        assertTrue(gameDir.resolve("hotbar.nbt").toFile().isFile());
    }

    @Test
    void aWordThatIsNotAnOptionIsRefused() {
        // "b" follows the value of --username with no option name before it, so parsing refuses it
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Main.parseOptions(new String[] {"--username", "a", "b"}));
    }
}
