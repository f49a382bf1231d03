/*
 * Holds nine item lists that start empty and are filled from the NBT file on the first getHotbar
 * call. save writes all nine back under their index keys and replaces the file.
 */
package game.entity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The nine hotbars that a creative player saves, kept in one file under the keys "0" to "8" and
 * read the first time one is asked for.
 */
public class HotbarManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private final File file;
    private final NonNullItemList[] hotbars = new NonNullItemList[9];
    private boolean loaded;

    public HotbarManager(File file) {
        this.file = file;
        for (int i = 0; i < this.hotbars.length; ++i) {
            this.hotbars[i] = new NonNullItemList();
        }
    }

    private void load() {
        try (DataInputStream input = new DataInputStream(new FileInputStream(this.file))) {
            CompoundTag tag = NbtIo.read(input);
            for (int i = 0; i < this.hotbars.length; ++i) {
                // A key that is missing or not a list leaves that hotbar empty.
                if (tag.get(String.valueOf(i)) instanceof NbtList) {
                    this.hotbars[i].fromNbt((NbtList) tag.get(String.valueOf(i)));
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file leaves every hotbar empty.
            if (this.file.exists()) {
                LOGGER.error("Failed to load creative mode options", e);
            }
        }
    }

    public void save() {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < this.hotbars.length; ++i) {
            // Going through getHotbar loads the file first, so a save before any read keeps the
            // stored hotbars instead of writing nine empty ones.
            tag.put(String.valueOf(i), this.getHotbar(i).toNbt());
        }
        try (DataOutputStream output = new DataOutputStream(new FileOutputStream(this.file))) {
            NbtIo.write(tag, output);
        } catch (IOException e) {
            LOGGER.error("Failed to save creative mode options", e);
        }
    }

    public NonNullItemList getHotbar(int index) {
        if (!this.loaded) {
            this.load();
            // Set even after a failed read, so loading is tried only once.
            this.loaded = true;
        }
        // An index outside 0 to 8 throws ArrayIndexOutOfBoundsException, after the load has run.
        return this.hotbars[index];
    }
}
