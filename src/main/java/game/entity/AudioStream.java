package game.entity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFormat;

import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.libc.LibCStdlib;

/**
 * An Ogg Vorbis stream decoded to signed 16-bit little-endian samples, read a buffer at a time.
 */
public class AudioStream implements AudioSource {
    private final AudioFormat format;
    private final ByteBuffer samples;

    /** Decodes the whole stream; an input that is not Ogg Vorbis throws. */
    public AudioStream(InputStream input) throws IOException {
        byte[] bytes = input.readAllBytes();
        ByteBuffer encoded = MemoryUtil.memAlloc(Math.max(bytes.length, 1));
        try (MemoryStack stack = MemoryStack.stackPush()) {
            encoded.put(bytes).flip();
            IntBuffer channels = stack.mallocInt(1);
            IntBuffer sampleRate = stack.mallocInt(1);
            ShortBuffer decoded = STBVorbis.stb_vorbis_decode_memory(encoded, channels, sampleRate);
            if (decoded == null) {
                throw new IOException("Not an Ogg Vorbis stream");
            }
            try {
                this.format = new AudioFormat((float) sampleRate.get(0), 16, channels.get(0), true, false);
                this.samples = ByteBuffer.allocate(decoded.remaining() * 2).order(ByteOrder.LITTLE_ENDIAN);
                while (decoded.hasRemaining()) {
                    this.samples.putShort(decoded.get());
                }
                this.samples.flip();
            } finally {
                LibCStdlib.free(decoded);
            }
        } finally {
            MemoryUtil.memFree(encoded);
        }
    }

    @Override
    public AudioFormat getFormat() {
        return this.format;
    }

    public AudioFormat getInfo() {
        return this.format;
    }

    /** The next samples, at most size bytes; empty once the stream is read to its end. */
    @Override
    public ByteBuffer readBuffer(int size) {
        int length = Math.min(size, this.samples.remaining());
        ByteBuffer part = this.samples.slice();
        part.limit(length);
        this.samples.position(this.samples.position() + length);
        return part.order(ByteOrder.LITTLE_ENDIAN);
    }

    /** All the samples not read yet. */
    public ByteBuffer getBuffer() {
        return this.readBuffer(this.samples.remaining());
    }

    @Override
    public void close() {
    }
}
