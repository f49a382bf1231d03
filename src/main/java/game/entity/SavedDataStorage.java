/*
 * Keeps named saved-data objects in a cache backed by one .dat file per name inside a data folder.
 * Lookups go through getCached, which loads from disk once per name and caches the result even
 * when it is null, and through getOrCreate, which falls back to a fresh instance from the
 * supplier. Files may be gzip-compressed or raw; readCompound detects which, reads the tag and
 * upgrades it through the data fixer to the requested version. saveAll writes each non-null cached
 * object back to its own file.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.datafixers.DataFixer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SavedDataStorage
{
    private final DataFixer dataFixer;
    private final Map<String, SavedData> cache = Maps.newHashMap();
    private final File dataFolder;

    /**
     * Peeks at up to two bytes and pushes back whatever was read, so the caller's parser still
     * starts at the first byte.
     */
    private boolean isGzipStream(PushbackInputStream stream) throws IOException
    {
        byte[] abyte = new byte[2];
        boolean flag = false;
        int i = stream.read(abyte, 0, 2);

        if (i == 2)
        {
            // The first byte becomes the low byte, matching how GZIP_MAGIC is laid out, so a gzip
            // header compares equal.
            int j = (abyte[1] & 255) << 8 | abyte[0] & 255;

            if (j == GZIPInputStream.GZIP_MAGIC)
            {
                flag = true;
            }
        }

        if (i != 0)
        {
            stream.unread(abyte, 0, i);
        }

        return flag;
    }

    public void set(SavedData savedData)
    {
        this.cache.put(savedData.getName(), savedData);
    }

    private static final Logger logger = LogManager.getLogger();

    /**
     * Returns null when the file does not exist, or when reading or loading throws; the error is
     * logged, not rethrown. The object's content comes from the data sub-compound of the file's
     * tag.
     */
    private <T extends SavedData> T loadFromDisk(Supplier<T> supplier, String id)
    {
        try
        {
            File file = this.getDataFile(id);

            if (file.exists())
            {
                T t = supplier.get();
                CompoundTag compoundTag = this.readCompound(id, SharedConstants.getCurrentVersion().getWorldVersion());
                t.load(compoundTag.getCompound("data"));
                return t;
            }
        }
        catch (Exception exception)
        {
            logger.error("Error loading saved data: {}", id, exception);
        }

        return (T)null;
    }

    public void saveAll()
    {
        for (SavedData saveddata : this.cache.values())
        {
            // Null entries come from names whose load found nothing, and they are skipped.
            if (saveddata != null)
            {
                saveddata.saveToFile(this.getDataFile(saveddata.getName()));
            }
        }
    }

    private File getDataFile(String s)
    {
        return new File(this.dataFolder, s + ".dat");
    }

    public <T extends SavedData> T getOrCreate(Supplier<T> supplier, String name)
    {
        T t = this.getCached(supplier, name);

        if (t != null)
        {
            return t;
        }
        else
        {
            // On a miss, the new instance is cached under its own getName(), which replaces the
            // null entry left by a failed load when the names agree.
            T t1 = supplier.get();
            this.set(t1);
            return t1;
        }
    }

    public SavedDataStorage(File dataUtil, DataFixer dataFixer)
    {
        this.dataFixer = dataFixer;
        this.dataFolder = dataUtil;
    }

    public CompoundTag readCompound(String id, int version) throws IOException
    {
        File file = this.getDataFile(id);

        try (FileInputStream fileinputstream = new FileInputStream(file);
             PushbackInputStream pushbackinputstream = new PushbackInputStream(fileinputstream, 2))
        {
            CompoundTag compoundTag;

            if (this.isGzipStream(pushbackinputstream))
            {
                compoundTag = NbtIo.readCompressed(pushbackinputstream);
            }
            else
            {
                DataInputStream datainputstream = new DataInputStream(pushbackinputstream);

                try
                {
                    compoundTag = NbtIo.read(datainputstream);
                }
                finally
                {
                    datainputstream.close();
                }
            }

            // Data without a stored DataVersion is treated as version 1343
            int dataVersion = compoundTag.contains("DataVersion", 99) ? compoundTag.getInt("DataVersion") : 1343;
            return NbtUtils.update(this.dataFixer, DataFixTypes.SAVED_DATA, compoundTag, dataVersion, version);
        }
    }

    public <T extends SavedData> T getCached(Supplier<T> supplier, String name)
    {
        T t = (T)this.cache.get(name);

        // containsKey separates a name never looked up from one already cached as null, so a
        // missing or unreadable file is tried only once.
        if (t == null && !this.cache.containsKey(name))
        {
            t = this.loadFromDisk(supplier, name);
            this.cache.put(name, t);
        }

        return t;
    }
}
