// Guards: the client's connection below the play state: its frame, packet, compression and cipher handlers carry packets byte-exact, the login answer switches the state mid-stream, and a dropped connection tells the player why.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.EncoderException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Raw packet bodies go through real pipeline handlers on embedded channels, and the bytes are
 * checked by hand on the server's side.
 */
class ConnectionPipelineTest {
    /** A stream cipher on the shared key, as each end of the connection holds one. */
    static Cipher cipher(int mode) throws Exception {
        // The same 16 bytes serve as the AES key and the IV. Each call returns a fresh cipher at
        // the start of the stream, so an encrypting and a decrypting instance line up only if both
        // see the stream from its first byte.
        byte[] key = "a shared key 16b".getBytes();
        // CFB8 turns each input byte into one output byte with no padding, so any piece can be
        // decrypted as it arrives and lengths never change.
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    /**
     * The packet's body exactly as its write method produces it, with no packet id or frame, used
     * as the raw payload the handlers carry.
     */
    static byte[] written(Packet<?> packet) throws Exception {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        packet.write(buffer);
        return ByteBufUtil.getBytes(buffer);
    }

    /** Packets below and above the threshold go out compressed, framed and encrypted and read back on the server's side; the server's stream, arriving in pieces cut anywhere, decrypts to the same bytes. */
    @Test
    void packetsCrossThePipelineByteExactBothWays() throws Exception {
        // Outbound messages pass the handlers from last to first: compression with threshold 256,
        // then the length frame, then the cipher. Inbound data meets only the CipherDecoder.
        EmbeddedChannel client = new EmbeddedChannel(new CipherEncoder(cipher(Cipher.ENCRYPT_MODE)), new CipherDecoder(cipher(Cipher.DECRYPT_MODE)),
                new VarIntLengthEncoder(), new CompressionEncoder(256));
        // The name's non-ASCII letters take more than one UTF-8 byte each. The whole login body
        // stays below 256, so it must go out uncompressed.
        byte[] login = written(new LoginStartPacket(new GameProfile(null, "Игрок_1")));
        // The chunk body is larger than 256 and is compressed. Sending it twice checks that the
        // compressor and the cipher both carry on cleanly into a second packet.
        byte[] chunk = written(ConnectionWorldTest.stoneChunk());
        for (byte[] payload : new byte[][] {login, chunk, chunk}) {
            assertTrue(client.writeOutbound(Unpooled.wrappedBuffer(payload)));
        }
        ByteBuf sent = Unpooled.buffer();
        client.outboundMessages().forEach(part -> sent.writeBytes((ByteBuf) part));
        // One decrypting cipher runs over all the sent bytes at once. This works because the
        // client's single CipherEncoder kept its stream state across the three frames.
        PacketBuffer server = new PacketBuffer(Unpooled.wrappedBuffer(cipher(Cipher.DECRYPT_MODE).update(ByteBufUtil.getBytes(sent))));
        for (byte[] payload : new byte[][] {login, chunk, chunk}) {
            // Each frame is a VarInt length and that many bytes. Inside, a VarInt gives the
            // uncompressed size, where 0 means the body follows as is; for the login packet that
            // is 0 and the raw bytes, and for the chunk it is the chunk's length and zlib data.
            PacketBuffer frame = new PacketBuffer(server.readBytes(server.readVarInt()));
            int size = frame.readVarInt();
            assertEquals(payload == login ? 0 : payload.length, size);
            byte[] body = ByteBufUtil.getBytes(frame);
            assertArrayEquals(payload, size == 0 ? body : new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes());
        }
        // No bytes are left over, so the three frames cover the stream exactly.
        assertEquals(0, server.readableBytes());

        // Inbound, the server's encrypted chunk body arrives unframed, because only the cipher
        // decoder handles inbound data.
        byte[] wire = cipher(Cipher.ENCRYPT_MODE).doFinal(chunk);
        // Pieces have lengths 1, 4, 13, 40, 121 and so on, starting at 0, 1, 5, 18 and 58. The
        // last piece is cut to what remains, so the cuts fall at uneven offsets.
        for (int from = 0, step = 1; from < wire.length; from += step, step = step * 3 + 1) {
            client.writeInbound(Unpooled.wrappedBuffer(wire, from, Math.min(step, wire.length - from)));
        }
        ByteBuf received = Unpooled.buffer();
        client.inboundMessages().forEach(part -> received.writeBytes((ByteBuf) part));
        // The decrypted pieces joined together equal the chunk body, wherever the cuts fell.
        assertArrayEquals(chunk, ByteBufUtil.getBytes(received));
    }

    /** A payload exactly at the threshold is deflated; a frame longer than three length bytes hold is refused. */
    @Test
    void thresholdAndFrameLimit() throws Exception {
        EmbeddedChannel client = new EmbeddedChannel(new CompressionEncoder(64));
        client.writeOutbound(Unpooled.wrappedBuffer(new byte[64]));
        // The size prefix is 64, the uncompressed length; a payload left uncompressed would carry
        // 0. So a payload of exactly the threshold is compressed.
        assertEquals(64, new PacketBuffer(client.readOutbound()).readVarInt());

        EmbeddedChannel framer = new EmbeddedChannel(new VarIntLengthEncoder());
        // A VarInt holds 7 bits per byte, so three bytes reach 2^21 - 1. A length of 2^21 would
        // need a fourth byte and is refused with EncoderException.
        assertTrue(framer.writeOutbound(Unpooled.wrappedBuffer(new byte[(1 << 21) - 1])));
        assertThrows(EncoderException.class, () -> framer.writeOutbound(Unpooled.wrappedBuffer(new byte[1 << 21])));
    }

    /** A frame that a handler before the connection cannot read closes the channel; on its next tick the client shows why. (The server's own disconnect: DisconnectedScreenTest.) */
    @Test
    void aDroppedConnectionShowsItsReason() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // Put at the head, the decoder is the first to receive the String written next. The reason
        // checked below shows that it fails with a ClassCastException, and the failure closes the
        // channel.
        channel.pipeline().addFirst(new CipherDecoder(cipher(Cipher.DECRYPT_MODE)));
        channel.writeInbound("not a frame");
        assertFalse(channel.isOpen());
        // The closed channel is noticed on the client's tick, which is when the disconnected
        // screen appears.
        client.tick();
        // The screen keeps its reason in a private field, read here by reflection from the screen
        // at index 10.
        Field reason = DisconnectedScreen.class.getDeclaredField("reason");
        reason.setAccessible(true);
        String shown = ((TextComponent) reason.get(client.fields[10])).getString();
        assertTrue(shown.contains("ClassCastException"), shown);
    }

    /**
     * The server's stream, arriving in pieces cut anywhere, reads back frame by frame on the
     * client's pipeline: the login answer takes the connection to the play state, in which the
     * frame after it, in the same piece, is read.
     */
    @Test
    void theLoginAnswerTakesTheConnectionToPlayMidStream() throws Exception {
        Minecraft client = Main.createClient();
        ClientConnection connection = new ClientConnection();
        // The channel starts empty. addHandlers then installs the client's own handlers, so
        // inbound bytes pass the same framing and decoding as a real connection.
        EmbeddedChannel channel = new EmbeddedChannel();
        connection.addHandlers(channel.pipeline());
        connection.setListener(new ClientLoginNetHandler(client, connection));
        // The connection starts in the login state, in which the login answer below is a valid
        // packet id.
        connection.setProtocol(ConnectionState.LOGIN);
        // The server's side frames each packet and writes its id with its body for the client to
        // read, with no compression or cipher.
        EmbeddedChannel server = new EmbeddedChannel(new VarIntLengthEncoder(), new PacketEncoder(PacketDirection.CLIENTBOUND));
        // The profile packet answers the login. The chat message after it exists only in the play
        // state, so reading it shows the state has already changed.
        server.writeOutbound(new EntityPacket(new GameProfile(UUID.randomUUID(), "Steve")),
                new ChatMessagePacket(new LiteralText("Welcome"), MessageType.SYSTEM, Util.NIL_UUID));
        ByteBuf sent = Unpooled.buffer();
        server.outboundMessages().forEach(part -> sent.writeBytes((ByteBuf) part));
        byte[] wire = ByteBufUtil.getBytes(sent);
        // The pieces are cut by the same growing steps as in the first test, so frame boundaries
        // and piece boundaries do not match.
        for (int from = 0, step = 1; from < wire.length; from += step, step = step * 3 + 1) {
            channel.writeInbound(Unpooled.wrappedBuffer(wire, from, Math.min(step, wire.length - from)));
        }
        // Handling the login answer replaced the login listener with the play handler.
        assertInstanceOf(ClientPlayNetHandler.class, connection.getListener());
        // Read in the login state, the chat's id would be no packet's, and the connection would close.
        assertTrue(channel.isOpen());
    }

    /** The handshake as the server reads it: the client's protocol and the state it asks for. */
    @Test
    void handshakeReadsBackAsTheServerSeesIt() throws Exception {
        // Host and port go out with the handshake. The protocol version read back must be the
        // game's own, and the next state is LOGIN.
        HandshakePacket read = ConnectionWorldTest.fromServer(new HandshakePacket("localhost", 25565, ConnectionState.LOGIN), new HandshakePacket());
        assertEquals(SharedConstants.getGameVersion().getProtocolVersion(), read.getProtocolVersion());
        assertEquals(ConnectionState.LOGIN, read.getNextState());
    }
}
