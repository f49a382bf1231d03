/*
 * Maps integer ids to stream-wrapping strategies, so callers can read and write data that is
 * GZIP-compressed, zlib-compressed or not compressed. Each constant gets a pair of wrapper
 * functions and is put into a shared id table by register while the class initializes. fromId and
 * isRegistered query that table, and wrapInput and wrapOutput apply the stored function to the
 * caller's stream.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressionType
{
    /**
     * This must stay declared before the constants: static initializers run in source order, so
     * register would find a null map if this line came later.
     */
    private static final Int2ObjectMap<CompressionType> byId = new Int2ObjectOpenHashMap();
    public static final CompressionType GZIP = register(new CompressionType(1, GZIPInputStream::new, GZIPOutputStream::new));
    public static final CompressionType ZLIB = register(new CompressionType(2, InflaterInputStream::new, DeflaterOutputStream::new));
    /**
     * Identity wrappers return the caller's stream unchanged, so closing the result closes the
     * original stream.
     */
    public static final CompressionType NONE = register(new CompressionType(3,(outputStream) -> outputStream, (outputStream) -> outputStream));
    private final int id;
    private final CompressionType.StreamWrapper<InputStream> inputWrapper;
    private final CompressionType.StreamWrapper<OutputStream> outputWrapper;

    public InputStream wrapInput(InputStream inputStream) throws IOException
    {
        return this.inputWrapper.wrap(inputStream);
    }

    public OutputStream wrapOutput(OutputStream outputStream) throws IOException
    {
        return this.outputWrapper.wrap(outputStream);
    }

    public static CompressionType fromId(int i)
    {
        // Only ids 1, 2 and 3 are ever registered, so any other id yields null here.
        return byId.get(i);
    }

    public static boolean isRegistered(int i)
    {
        return byId.containsKey(i);
    }

    private static CompressionType register(CompressionType threadLocalBridge)
    {
        byId.put(threadLocalBridge.id, threadLocalBridge);
        return threadLocalBridge;
    }

    private CompressionType(final int i,
                            final CompressionType.StreamWrapper<InputStream> streamWrapper,
                            final CompressionType.StreamWrapper<OutputStream> streamWrapper2)
    {
        this.id = i;
        this.inputWrapper = streamWrapper;
        this.outputWrapper = streamWrapper2;
    }

    public int getId()
    {
        return this.id;
    }

    @FunctionalInterface
    interface StreamWrapper<O>
    {
        O wrap(O object) throws IOException;
    }
}
