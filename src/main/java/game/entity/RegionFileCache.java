/*
 * Caches open region files keyed by packed region coordinates, and reads and writes chunk NBT
 * through per-chunk streams. getRegionFile serves both read and write. On a hit it moves the entry
 * to the front of a linked map. On a miss it opens a new file, creating the directory if needed,
 * and first evicts the last entry once 256 are open. flush and close walk every cached file.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class RegionFileCache implements AutoCloseable {
    /**
     * Map order records recency: the first entry is the most recently used and the last is the
     * next to be evicted.
     */
    private final Long2ObjectLinkedOpenHashMap<RegionFile> regionFiles = new Long2ObjectLinkedOpenHashMap();
    private final File directory;
    private final boolean sync;

    public CompoundTag read(ChunkPos pos) throws IOException {
        RegionFile region = this.getRegionFile(pos);

        Object compoundnbt;
        try (DataInputStream datainputstream = region.getChunkInputStream(pos)) {
            // A null stream from getChunkInputStream makes read return null instead of throwing.
            if (datainputstream != null) {
                compoundnbt = NbtIo.read(datainputstream);
                return (CompoundTag)compoundnbt;
            }

            compoundnbt = null;
        }

        return (CompoundTag)compoundnbt;
    }

    protected void write(ChunkPos pos, CompoundTag tag) throws IOException {
        RegionFile region = this.getRegionFile(pos);

        // try-with-resources closes the chunk stream after the tag is written, even if writing
        // throws.
        try (DataOutputStream dataoutputstream = region.getChunkOutputStream(pos)) {
            NbtIo.write(tag, dataoutputstream);
        }

    }

    public void flush() throws IOException {
        Iterator iterator = this.regionFiles.values().iterator();

        while(iterator.hasNext()) {
            RegionFile regionfile = (RegionFile)iterator.next();
            regionfile.flush();
        }

    }

    private RegionFile getRegionFile(ChunkPos regionPos) throws IOException {
        // The key uses region coordinates, not chunk coordinates, so all chunks in one region
        // share a single cached file.
        long i = ChunkPos.pack(regionPos.getRegionX(), regionPos.getRegionZ());
        RegionFile regionfile = this.regionFiles.getAndMoveToFirst(i);
        if (regionfile != null) {
            return regionfile;
        } else {
            // keep at most 256 region files open, closing the least recently used one
            if (this.regionFiles.size() >= 256) {
                // Eviction runs before the new file is added, so the map never holds more than 256
                // entries.
                this.regionFiles.removeLast().close();
            }

            if (!this.directory.exists()) {
                this.directory.mkdirs();
            }

            // Region x -1 and z 2 map to the file name r.-1.2.mca.
            File file1 = new File(this.directory, "r." + regionPos.getRegionX() + "." + regionPos.getRegionZ() + ".mca");
            RegionFile regionfile1 = new RegionFile(file1, this.directory, this.sync);
            this.regionFiles.putAndMoveToFirst(i, regionfile1);
            return regionfile1;
        }
    }

    @Override
    public void close() throws IOException {
        ExceptionCollector<IOException> collector = new ExceptionCollector<>();
        Iterator iterator = this.regionFiles.values().iterator();

        while(iterator.hasNext()) {
            RegionFile regionfile = (RegionFile)iterator.next();

            try {
                regionfile.close();
            } catch (IOException e) {
                // A failing close is recorded, and the loop continues with the remaining files.
                collector.add(e);
            }
        }

        // Runs only after the loop has tried to close every cached file.
        collector.rethrowIfAny();

    }

    RegionFileCache(File directoryIn, boolean syncChunksIn) {
        this.directory = directoryIn;
        this.sync = syncChunksIn;
    }
}
