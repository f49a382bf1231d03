// Guards: the server's resource pack offer: the client's answers, the level's own pack and the download into the game directory, which takes no pack past its size limit.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.hash.Hashing;
import com.sun.net.httpserver.HttpServer;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test builds its own client on a fresh game directory, so packs written by one test are not
 * seen by another.
 */
class ServerPackOfferTest {
    /**
     * Set by connect and read by offer and answer, so connect must run first in each test.
     */
    private EmbeddedChannel channel;

    /**
     * Wires a fresh ClientConnection into an EmbeddedChannel with a play handler, without the join
     * that ConnectionWorldTest.joined makes, so the test only ever feeds it pack offers.
     */
    private Minecraft connect(Path gameDir) {
        Minecraft client = Main.createClient("--gameDir", gameDir.toString());
        ClientConnection connection = new ClientConnection();
        this.channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));
        return client;
    }

    /**
     * Sends one offer inbound; its answers are collected afterwards by answer.
     */
    private void offer(String url, String hash) throws Exception {
        this.channel.writeInbound(ConnectionWorldTest.fromServer(new ResourcePackSendPacket(url, hash), new ResourcePackSendPacket()));
    }

    /** The status that the client answered with next; a download answers from its own thread. */
    private PackStatusMessage.Status answer() throws Exception {
        // Polls for up to 500 × 10 ms, five seconds, because the download answers from another
        // thread; if nothing arrives, the null read below fails the test with a
        // NullPointerException.
        for (int wait = 0; wait < 500 && this.channel.outboundMessages().isEmpty(); wait++) {
            Thread.sleep(10);
        }
        // Writes the packet into its network form and reads the status back as its first field,
        // rather than reaching into the packet.
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        ((PackStatusMessage) this.channel.readOutbound()).write(wire);
        return wire.readEnum(PackStatusMessage.Status.class);
    }

    @Test
    void aLevelsOwnPackInTheGameDirectoryIsTakenAndABadAddressFails(@TempDir Path gameDir) throws Exception {
        // A file of zero bytes is enough for the level's pack to be accepted and loaded.
        Files.createDirectories(gameDir.resolve("saves/world"));
        Files.write(gameDir.resolve("saves/world/resources.zip"), new byte[0]);
        this.connect(gameDir);
        offer("level://world/resources.zip", "");
        assertEquals(PackStatusMessage.Status.ACCEPTED, answer());
        assertEquals(PackStatusMessage.Status.SUCCESSFULLY_LOADED, answer());
        // A level without the file, a path that climbs out and a protocol other than http(s) fail.
        offer("level://other/resources.zip", "");
        assertEquals(PackStatusMessage.Status.FAILED_DOWNLOAD, answer());
        offer("level://world/../resources.zip", "");
        assertEquals(PackStatusMessage.Status.FAILED_DOWNLOAD, answer());
        offer("ftp://localhost/resources.zip", "");
        assertEquals(PackStatusMessage.Status.FAILED_DOWNLOAD, answer());
        // Each failed offer answered once, with no ACCEPTED before its failure.
        assertNull(this.channel.readOutbound());
    }

    @Test
    void theClientAsksFirstAndDownloadsIntoTheGameDirectoryOnlyAPackOfTheNamedHash(@TempDir Path gameDir) throws Exception {
        byte[] pack = "pack".getBytes();
        // Port 0 lets the system choose a free port, read back when the address is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/pack.zip", exchange -> {
            exchange.sendResponseHeaders(200, pack.length);
            exchange.getResponseBody().write(pack);
            exchange.close();
        });
        // A pack of 101 MiB, past the size that the client takes.
        server.createContext("/big.zip", exchange -> {
            // A length of 0 sends the body chunked, so the client only learns its size by reading:
            // 101 × 1,048,576 = 105,906,176 bytes.
            exchange.sendResponseHeaders(200, 0);
            for (int mebibyte = 0; mebibyte < 101; mebibyte++) {
                exchange.getResponseBody().write(new byte[1 << 20]);
            }
            exchange.close();
        });
        server.start();
        try {
            Minecraft client = this.connect(gameDir);
            String url = "http://localhost:" + server.getAddress().getPort() + "/pack.zip";
            // Without a server entry the client asks; declining answers so and closes the question.
            offer(url, "");
            ((ConfirmScreen) client.fields[10]).keyPressed(256, 0, 0);
            assertEquals(PackStatusMessage.Status.DECLINED, answer());
            // Declining also clears the confirm screen.
            assertNull(client.fields[10]);

            // Guava's SHA-1 of the served bytes, as hex, so this download matches and is kept.
            offer(url, Hashing.sha1().hashBytes(pack).toString());
            ((ConfirmScreen) client.fields[10]).callback.accept(true);
            assertEquals(PackStatusMessage.Status.ACCEPTED, answer());
            assertEquals(PackStatusMessage.Status.SUCCESSFULLY_LOADED, answer());
            assertTrue(Files.list(gameDir.resolve("server-resource-packs")).findAny().isPresent());

            // The hash of one zero byte differs from that of the served bytes, so the client
            // accepts and then fails the download.
            offer(url, Hashing.sha1().hashBytes(new byte[1]).toString());
            ((ConfirmScreen) client.fields[10]).callback.accept(true);
            assertEquals(PackStatusMessage.Status.ACCEPTED, answer());
            assertEquals(PackStatusMessage.Status.FAILED_DOWNLOAD, answer());

            offer(url.replace("pack.zip", "big.zip"), "");
            ((ConfirmScreen) client.fields[10]).callback.accept(true);
            assertEquals(PackStatusMessage.Status.ACCEPTED, answer());
            assertEquals(PackStatusMessage.Status.FAILED_DOWNLOAD, answer());
        } finally {
            // Stopping in finally ends the server's thread even when an assertion fails.
            server.stop(0);
        }
    }
}
