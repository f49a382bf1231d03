/*
 * Keeps a per-builder vertex counter, which attach creates and which endVertex and the append pair
 * update. It also holds static state: a weak set of every registered builder and the block being
 * traced. appendBuffer must come before finishAppend on the same builder, because the counter adds
 * the difference in the builder's vertex count between the two calls. Every counting hook does
 * nothing for a builder with no counter attached.
 */
package game.entity;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks on vertex buffers while buffer debugging is on (Config): counts the vertices of the batch
 * being built and checks that an uploaded buffer holds whole vertices.
 */
public class BufferDebugger {
    private static final Logger LOGGER = LogManager.getLogger();
    /** Every buffer created, as long as something else holds it. */
    private static final Set<BufferBuilder> BUFFERS = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Vertices counted for the current batch; a fresh debugger from attach is the only way it
     * starts again at zero.
     */
    private int vertices;
    /**
     * The builder's vertex count when an append began; finishAppend subtracts it.
     */
    private int appendStart;

    /** The block whose faces are being written, while a trace is open. */
    private static BlockStateImpl tracedState;

    public static void beginTrace(BlockStateImpl state, Buffer buffer) {
        // One traced state is shared by all buffers; a second beginTrace before endTrace replaces
        // it.
        tracedState = state;
        LOGGER.debug("Writing {} into {}", state, buffer);
    }

    public static void endTrace(Buffer buffer) {
        LOGGER.debug("Done writing {} into {}", tracedState, buffer);
        tracedState = null;
    }

    /**
     * Synchronized because a WeakHashMap-backed set is not thread-safe. Entries vanish once a
     * builder is otherwise unreachable, so the count in finishDebug can drop with no removal.
     */
    public static synchronized void register(BufferBuilder buffer) {
        BUFFERS.add(buffer);
    }

    /** Starts counting the batch that the buffer begins. */
    public static void attach(BufferBuilder buffer) {
        buffer.debugger = new BufferDebugger();
    }

    public static void endVertex(BufferBuilder buffer) {
        if (buffer.debugger != null) {
            buffer.debugger.vertices++;
        }
    }

    public static void appendBuffer(BufferBuilder buffer, ByteBuffer data) {
        if (buffer.debugger != null) {
            buffer.debugger.appendStart = buffer.getVertexCount();
        }
    }

    public static void finishAppend(BufferBuilder buffer) {
        if (buffer.debugger != null) {
            // For example, a count of 40 at appendBuffer and 64 now adds 24 to the batch.
            int appended = buffer.getVertexCount() - buffer.debugger.appendStart;
            buffer.debugger.vertices += appended;
            LOGGER.debug("Appended {} vertices, {} in the batch", appended, buffer.debugger.vertices);
        }
    }

    /** True when the buffer holds whole vertices of the format; a partial vertex is logged. */
    public static boolean validate(VertexFormat format, ByteBuffer data) {
        int size = format.getVertexSize();
        // A size of 0 or less is rejected before the modulo, which would otherwise divide by zero.
        // For example, 100 bytes of 28-byte vertices leaves 16 over and fails.
        if (size <= 0 || data.remaining() % size != 0) {
            LOGGER.warn("Buffer of {} bytes holds no whole number of {} byte vertices", data.remaining(), size);
            return false;
        }

        return true;
    }

    /** Checks a built buffer: it must be ended; the vertices counted while it was built are logged. */
    public static void verify(BufferBuilder buffer) {
        if (buffer.isBuilding()) {
            LOGGER.warn("Buffer {} is still being built", buffer);
        } else if (buffer.debugger != null) {
            LOGGER.debug("Buffer {} built with {} vertices", buffer, buffer.debugger.vertices);
        }
    }

    public static void finishDebug() {
        LOGGER.debug("Buffer drawn, {} buffers known", BUFFERS.size());
    }
}
