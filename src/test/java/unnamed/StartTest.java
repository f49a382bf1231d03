package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import game.entity.Minecraft;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class StartTest {
    /** Runs a starter with the typed lines on standard input; it must return at end of input. */
    static Minecraft run(Runnable starter, String typed) {
        InputStream console = System.in;
        System.setIn(new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(60), starter::run);
        } finally {
            System.setIn(console);
        }
        return Minecraft.getInstance();
    }

    @Test
    void bothStartersBringTheClientUpAndEndAtEndOfInput() {
        Minecraft first = run(() -> Start.main(new String[0]), "hello\n");
        Minecraft second = run(() -> MainClass.main(new String[0]), "");
        assertSame(second, Minecraft.getInstance());
        assertSame(true, first != second);
    }
}
