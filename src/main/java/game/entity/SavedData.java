/*
 * Saves subclass data. setDirty marks a change, and saveToFile writes only while marked. The root
 * tag holds the subclass's save output under "data" and an int "DataVersion", written with NbtIo
 * through a gzip stream. dirty starts false, so new data is written only after the first setDirty.
 * load is declared for subclasses and is not called here.
 */
package game.entity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * World data kept in its own file under the data folder, named after the data. It is written only
 * when it was marked dirty since the last save.
 */
public abstract class SavedData {
    private static final Logger LOGGER = LogManager.getLogger();
    private final String name;
    private boolean dirty;

    public SavedData(String name) {
        this.name = name;
    }

    public abstract void load(CompoundTag tag);

    public abstract CompoundTag save(CompoundTag tag);

    public void setDirty() {
        this.dirty = true;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Writes the data under "data", with the current data version, gzip-compressed; the version is
     * what the storage reads back to upgrade the tag.
     */
    public void saveToFile(File file) {
        // When clean the method returns without touching the file.
        if (this.dirty) {
            CompoundTag root = new CompoundTag();
            root.put("data", this.save(new CompoundTag()));
            root.putInt("DataVersion", SharedConstants.getCurrentVersion().getWorldVersion());

            // FileOutputStream truncates an existing file, and try-with-resources closes the gzip
            // chain even when writing fails, which finishes the gzip output.
            try (DataOutputStream output = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
                NbtIo.write(root, output);
            } catch (IOException ioexception) {
                LOGGER.error("Could not save data {}", this, ioexception);
                // The early return leaves dirty set, so the next saveToFile tries again.
                return;
            }

            // dirty is cleared only after a write that threw nothing.
            this.dirty = false;
        }
    }
}
