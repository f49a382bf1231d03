// Guards: the "--name value" launch options reach the client as its session, its server and its game directory.
package net.minecraft.client.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.KindMatcher;
import game.entity.Minecraft;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LaunchOptionsTest {
    @Test
    void parsedOptionsNameThePlayerTheServerAndTheGameDirectory(@TempDir Path gameDir) {
        Map<String, String> options = Main.parseOptions(new String[] {"--username", "Old", "--demo",
                "--server", "mc.Really-World.example", "--gameDir", gameDir.toString(),
                "--username", "Steve"});
        Minecraft client = new Minecraft(options);
        // A later pair overrides an earlier one; a name without a value is a flag.
        assertEquals("Steve", client.getSession().getName());
        assertTrue(client.isDemo());
        // The server's address picks its kind, ignoring case, dots and dashes.
        assertEquals(KindMatcher.Kind.REALLY_WORLD, KindMatcher.findMatchingKind());
        // The client's files go into the game directory.
        client.getHotbarManager().save();
        assertTrue(gameDir.resolve("hotbar.nbt").toFile().isFile());
    }

    @Test
    void aWordThatIsNotAnOptionIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> Main.parseOptions(new String[] {"--username", "a", "b"}));
    }
}
