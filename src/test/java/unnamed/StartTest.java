// Guards: both starters bring the client up and end at the end of input; a typed line with the bot's prefix runs its command, whose errors show in chat.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.Minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class StartTest {
    /** Runs a starter with the typed lines on standard input and returns what it printed. */
    static String run(Runnable starter, String typed) {
        InputStream console = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // It must return by itself at end of input.
            assertTimeoutPreemptively(Duration.ofSeconds(60), starter::run);
        } finally {
            System.setIn(console);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    void bothStartersBringTheClientUpAndEndAtEndOfInput() {
        String printed = run(() -> Start.main(new String[0]), "hello\n");
        Minecraft first = Minecraft.getInstance();
        // A module whose constant table the runtime stand-in leaves empty is reported, not fatal.
        assertTrue(printed.contains("CancelEventModule not started: java.lang.NullPointerException"), printed);
        run(() -> MainClass.main(new String[0]), "");
        assertNotSame(first, Minecraft.getInstance());
    }

    @Test
    void aTypedLineWithTheBotsPrefixRunsItsCommandAndItsErrorShowsInChat() {
        String printed = run(() -> Start.main(new String[0]), "#tunnel 1 1 1\n#tunnel 1 2 3 4\n");
        // Sizes that the command refuses: its own message.
        assertTrue(printed.contains("[CHAT] Ширина и глубина должны быть не менее 1 блока"), printed);
        // More arguments than the command takes: the argument consumer's error.
        assertTrue(printed.contains("[CHAT] Слишком много аргументов: можно не более 3"), printed);
    }
}
