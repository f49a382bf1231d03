// Guards: the login start packet carries the player's name and refuses one too long; an integer argument's bounds cross the wire as they were given.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import io.netty.handler.codec.DecoderException;
import io.netty.buffer.Unpooled;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class PacketBufferTest {
    @Test
    void loginStartSendsTheNameAndRefusesOneTooLong() throws Exception {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // A name with non-Latin letters must cross the wire unchanged, and the random id is not
        // expected to come back.
        new LoginStartPacket(new GameProfile(UUID.randomUUID(), "Игрок_1")).write(buffer);
        LoginStartPacket read = new LoginStartPacket();
        read.read(buffer);
        assertEquals("Игрок_1", read.getProfile().getName());
        // Only the name is read, so the id is null on the reading side.
        assertNull(read.getProfile().getId());

        PacketBuffer tooLong = new PacketBuffer(Unpooled.buffer());
        // The name is 17 characters long. Writing it succeeds, and the refusal comes only on
        // reading.
        new LoginStartPacket(new GameProfile(null, "SeventeenLetters_")).write(tooLong);
        assertThrows(DecoderException.class, () -> new LoginStartPacket().read(tooLong));
    }

    @Test
    void integerArgumentKeepsOnlyTheBoundsItHas() {
        IntegerArgumentSerializer serializer = new IntegerArgumentSerializer();
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // A minimum alone, then both bounds, are written into one buffer.
        serializer.serialize(IntegerArgumentType.integer(-5), buffer);
        serializer.serialize(IntegerArgumentType.integer(1, 64), buffer);
        // Read back in the order they were written.
        IntegerArgumentType onlyMinimum = serializer.integer(buffer);
        IntegerArgumentType both = serializer.integer(buffer);
        assertEquals(-5, onlyMinimum.getMinimum());
        // A maximum that was never given reads back as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, onlyMinimum.getMaximum());
        assertEquals(1, both.getMinimum());
        assertEquals(64, both.getMaximum());
        // No bytes are left, so each read consumed exactly what its write produced.
        assertEquals(0, buffer.readableBytes());
    }
}
