// Guards: both starters bring the client up and end at the end of input; a typed line with the bot's prefix runs its command, whose errors show in chat; started with a server named, the client joins it over a socket, or says why not, and goes on.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.Minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StartTest {
    /** Runs a starter with the typed lines on standard input and returns what it printed. */
    static String run(Runnable starter, String typed) {
        // Both standard streams are saved and restored in finally, so a failing or timed-out
        // starter still leaves them in place for later tests.
        InputStream console = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Once the typed text is used up, the starter sees end of input.
        System.setIn(new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
        // Autoflush sends every println straight to the buffer, even if the starter is cut off.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // It must return by itself at end of input.
            assertTimeoutPreemptively(Duration.ofSeconds(60), starter::run);
        } finally {
            System.setIn(console);
            System.setOut(out);
        }
        // Decoded as UTF-8, the same charset the PrintStream encodes with.
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    void bothStartersBringTheClientUpAndEndAtEndOfInput() {
        // One typed line, then end of input, which must end the starter.
        String printed = run(() -> Start.main(new String[0]), "hello\n");
        // Kept to show that the second starter puts a new client in place of this one.
        Minecraft first = Minecraft.getInstance();
        // A module whose constant table the runtime stand-in leaves empty is reported, not fatal.
        assertTrue(printed.contains("CancelEventModule not started: java.lang.NullPointerException"), printed);
        run(() -> MainClass.main(new String[0]), "");
        assertNotSame(first, Minecraft.getInstance());
    }

    @Test
    void aTypedLineWithTheBotsPrefixRunsItsCommandAndItsErrorShowsInChat() {
        // The first line has sizes the command refuses; the second has four numbers where at most
        // three are accepted.
        String printed = run(() -> Start.main(new String[0]), "#tunnel 1 1 1\n#tunnel 1 2 3 4\n");
        // Sizes that the command refuses: its own message.
        assertTrue(printed.contains("[CHAT] Ширина и глубина должны быть не менее 1 блока"), printed);
        // More arguments than the command takes: the argument consumer's error.
        assertTrue(printed.contains("[CHAT] Слишком много аргументов: можно не более 3"), printed);
    }

    /**
     * A program of this build in a process of its own, started as the README starts it: what is
     * typed goes to its standard input, and what it prints is kept.
     */
    private static final class Console implements AutoCloseable {
        private final Process process;
        private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

        Console(String mainClass, String... options) throws IOException {
            // The child process runs the same java binary with the same library path and class
            // path as the tests, followed by the main class and its options.
            List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"), mainClass));
            command.addAll(List.of(options));
            // Standard error is discarded, so the child never stalls on a full error pipe; only
            // standard output is kept.
            this.process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // The reader drains output as it comes, so the child never stalls on a full pipe; as a
            // daemon thread it never keeps the test JVM alive.
            Thread reader = new Thread(() -> {
                try {
                    this.process.getInputStream().transferTo(this.printed);
                } catch (IOException e) {
                    // The process has ended.
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        /**
         * May be read while the reader thread is still writing; each call returns what has arrived
         * so far.
         */
        String printed() {
            return this.printed.toString(StandardCharsets.UTF_8);
        }

        /**
         * Flushed after each line so the child sees it at once.
         */
        void type(String line) throws IOException {
            this.process.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            this.process.getOutputStream().flush();
        }

        void awaitPrinted(String text) throws InterruptedException {
            // Polls every 20 ms for up to 60 seconds; on timeout the failure message includes
            // everything printed so far.
            for (long end = System.nanoTime() + Duration.ofSeconds(60).toNanos(); !this.printed().contains(text); Thread.sleep(20)) {
                assertTrue(System.nanoTime() < end, () -> "not printed: " + text + "\n" + this.printed());
            }
        }

        /** Ends the input: the program must end by itself. */
        String end() throws Exception {
            // Closing the child's input is its end of input; it must exit within 30 seconds, or
            // the assertion fails and shows its output.
            this.process.getOutputStream().close();
            assertTrue(this.process.waitFor(30, TimeUnit.SECONDS), this::printed);
            return this.printed();
        }

        @Override
        public void close() {
            // Runs on every exit from the try block, failures included, so no child is left
            // running; after end() the process has already exited.
            this.process.destroyForcibly();
        }
    }

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed before the number is
     * returned, so the child can bind it.
     */
    private static String freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    /**
     * Started with a server named, the client joins the stand-in on this machine over a socket: a
     * line typed on the stand-in's console shows in its chat, a typed line that fails is reported
     * and the client goes on, and the tunnel command reports the area ahead of the joined player.
     */
    @Test
    void startedWithAServerNamedTheClientJoinsIt() throws Exception {
        String port = freePort();
        // The server class takes the port as its only argument.
        try (Console server = new Console("standin.GameServer", port)) {
            // The client starts only after the server is listening, so its connection is not
            // refused.
            server.awaitPrinted("Listening on port " + port);
            try (Console client = new Console("unnamed.Start", "--server", "localhost", "--port", port)) {
                // The stand-in says so once it has answered the login.
                server.awaitPrinted("sent LoginStartPacket");
                // A line typed on the server's console must reach the client as a chat line.
                server.type("Welcome from the console");
                client.awaitPrinted("[CHAT] Welcome from the console");
                // "hello" is plain chat, while the prefixed line is a bot command.
                client.type("hello");
                client.type("#tunnel 3 3 3");
                // Waits for the command's answer before ending input, so the output it checks
                // below is already in.
                client.awaitPrinted("[CHAT] Область принята");
                String printed = client.end();
                // Typed chat reads a hidden table on its way out.
                assertTrue(printed.contains("Line \"hello\" failed: "), printed);
                // The player stands at the origin, facing north: the position that the stand-in
                // sends reads a hidden table on its way in.
                assertTrue(printed.contains("(заглушка): BlockPos{x=-1, y=0, z=0} - BlockPos{x=1, y=2, z=-3}"), printed);
            }
            // The server, too, must exit by itself once its input ends.
            server.end();
        }
    }

    /** A connection that the server's port refuses shows its reason in chat, and the client goes on. */
    @Test
    void aRefusedConnectionShowsItsReasonAndTheClientGoesOn() throws Exception {
        // A port that was just freed has nothing listening on it, so the connection is refused.
        try (Console client = new Console("unnamed.Start", "--server", "localhost", "--port", freePort())) {
            client.awaitPrinted("Connection refused");
            // Bot commands still run after the failed connection.
            client.type("#tunnel 1 1 1");
            client.awaitPrinted("[CHAT] Ширина и глубина должны быть не менее 1 блока");
            client.end();
        }
    }
}
