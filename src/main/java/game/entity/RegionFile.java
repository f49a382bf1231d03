/*
 * Stores up to 1024 chunk tags in one file and reads them back. The constructor loads the header's
 * location table into offsets and marks the sectors those entries cover in usedSectors. Reading
 * goes straight from a location to its data; writing goes through getChunkOutputStream, where the
 * tag is deflated into a ChunkBuffer and only reaches the file when that stream is closed. write
 * then frees the chunk's old sectors, takes the first free run that is big enough, writes the data
 * and rewrites the whole header. Reads and writes synchronize on the instance, so offsets and
 * usedSectors always change together.
 */
package game.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.BitSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * One region file: the chunks of a 32 x 32 chunk region in 4096-byte sectors. The first sector
 * holds, for each chunk, where its data starts (in sectors) and how many sectors it takes; the
 * data is its length, a compression byte and the deflated tag.
 */
public class RegionFile implements AutoCloseable {
    private static final int SECTOR_BYTES = 4096;
    private static final int CHUNK_HEADER_SIZE = 5;
    private static final byte DEFLATE = 2;
    private final FileChannel file;
    private final boolean sync;
    /**
     * Packed locations indexed by index(pos): the sector start in the upper 24 bits and the sector
     * count in the low 8; 0 means the chunk is absent.
     */
    private final int[] offsets = new int[1024];
    /**
     * Bit n is set when sector n belongs to the header or to a chunk listed in offsets.
     */
    private final BitSet usedSectors = new BitSet();

    public RegionFile(File file, File directory, boolean sync) throws IOException {
        this.file = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.READ, StandardOpenOption.WRITE);
        this.sync = sync;
        // Sector 0 is the header, so the allocator in write never places a chunk there.
        this.usedSectors.set(0);
        ByteBuffer header = ByteBuffer.allocate(SECTOR_BYTES);
        // A file that yields fewer than 4096 bytes here, including a newly created empty one, gets
        // an all-empty header written instead.
        if (this.file.read(header, 0L) == SECTOR_BYTES) {
            header.flip();
            long sectors = this.file.size() / SECTOR_BYTES;
            for (int i = 0; i < this.offsets.length; ++i) {
                int location = header.getInt();
                // Example: location 0x302 gives start 3 and count 2, so sectors 3 and 4; the entry
                // is kept only when the file holds at least 5 whole sectors, and start 0 is
                // refused so no entry can overlap the header.
                int start = location >>> 8;
                int count = location & 255;
                // Entries that point past the end of the file are dropped.
                if (location != 0 && start >= 1 && start + count <= sectors) {
                    this.offsets[i] = location;
                    this.usedSectors.set(start, start + count);
                }
            }
        } else {
            this.writeHeader();
        }
    }

    private static int index(ChunkPos pos) {
        // Z selects the row of 32, so local x 5 and z 2 give index 69.
        return pos.getLocalX() + pos.getLocalZ() * 32;
    }

    /** The chunk's tag as a stream, or null when the region holds nothing for the chunk. */
    public synchronized DataInputStream getChunkInputStream(ChunkPos pos) throws IOException {
        int location = this.offsets[index(pos)];
        if (location == 0) {
            return null;
        }
        ByteBuffer head = ByteBuffer.allocate(CHUNK_HEADER_SIZE);
        this.file.read(head, (long)(location >>> 8) * SECTOR_BYTES);
        head.flip();
        int length = head.getInt();
        byte compression = head.get();
        // Rejects a length that leaves no data after the compression byte, data longer than the
        // sectors given to the chunk, or any compression other than deflate.
        if (length <= 1 || length - 1 > (location & 255) * SECTOR_BYTES || compression != DEFLATE) {
            return null;
        }
        // The stored length counts the compression byte, so the data is one byte shorter.
        ByteBuffer data = ByteBuffer.allocate(length - 1);
        this.file.read(data, (long)(location >>> 8) * SECTOR_BYTES + CHUNK_HEADER_SIZE);
        // The whole compressed chunk is now in memory; inflation happens lazily as the caller
        // reads.
        return new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(data.array())));
    }

    /** A stream for the chunk's tag; the chunk is written when the stream is closed. */
    public DataOutputStream getChunkOutputStream(ChunkPos pos) {
        // Not synchronized itself: closing the returned stream finishes the deflate and closes the
        // ChunkBuffer, whose close calls the synchronized write.
        return new DataOutputStream(new DeflaterOutputStream(new ChunkBuffer(pos)));
    }

    private synchronized void write(ChunkPos pos, byte[] data, int size) throws IOException {
        int i = index(pos);
        // Rounds up to whole sectors, counting the 5-byte head: 10000 bytes need 10005, which
        // gives 3 sectors.
        int sectors = (size + CHUNK_HEADER_SIZE + SECTOR_BYTES - 1) / SECTOR_BYTES;
        // The count has to fit the low 8 bits of a location.
        if (sectors > 255) {
            throw new IOException("Chunk " + pos + " is too large to save");
        }
        int old = this.offsets[i];
        // Freeing the old sectors first lets the chunk reuse its own space when the new data still
        // fits there.
        if (old != 0) {
            this.usedSectors.clear(old >>> 8, (old >>> 8) + (old & 255));
        }
        // First fit from sector 1: each pass jumps to the next free sector and measures the gap to
        // the next used one. With used {0,1,2,5} and 2 sectors needed, start 3 is taken. When no
        // used sector follows, end is -1 and the data goes after the last used sector.
        int start = 1;
        while (true) {
            start = this.usedSectors.nextClearBit(start);
            int end = this.usedSectors.nextSetBit(start);
            if (end < 0 || end - start >= sectors) {
                break;
            }
            start = end;
        }
        // Padding to whole sectors keeps the file size a multiple of 4096, which the constructor's
        // bounds check counts in.
        ByteBuffer buffer = ByteBuffer.allocate(sectors * SECTOR_BYTES);
        // The stored length counts the compression byte as well as the data.
        buffer.putInt(size + 1);
        buffer.put(DEFLATE);
        buffer.put(data, 0, size);
        // rewind rather than flip, so the zero padding up to the sector boundary is written too.
        buffer.rewind();
        this.file.write(buffer, (long)start * SECTOR_BYTES);
        this.usedSectors.set(start, start + sectors);
        this.offsets[i] = start << 8 | sectors;
        // The header is rewritten after every chunk so that the table on disk matches offsets once
        // the call returns.
        this.writeHeader();
        if (this.sync) {
            this.file.force(true);
        }
    }

    private void writeHeader() throws IOException {
        ByteBuffer header = ByteBuffer.allocate(SECTOR_BYTES);
        for (int location : this.offsets) {
            header.putInt(location);
        }
        header.flip();
        // 1024 four-byte entries fill the 4096-byte header sector exactly.
        this.file.write(header, 0L);
    }

    public synchronized void flush() throws IOException {
        this.file.force(true);
    }

    @Override
    public synchronized void close() throws IOException {
        // The channel is closed even when forcing the data to disk fails.
        try {
            this.file.force(true);
        } finally {
            this.file.close();
        }
    }

    /** Collects the deflated tag of one chunk and writes it into the region when closed. */
    private class ChunkBuffer extends ByteArrayOutputStream {
        private final ChunkPos pos;

        ChunkBuffer(ChunkPos pos) {
            // Only the initial capacity; the array grows as the deflater writes more.
            super(8096);
            this.pos = pos;
        }

        @Override
        public void close() throws IOException {
            // Hands over the internal array and the count without copying; bytes past count are
            // not written.
            RegionFile.this.write(this.pos, this.buf, this.count);
        }
    }
}
