/*
 * Scans one folder for packs and tracks which of them are selected, for a list screen. reload
 * rebuilds the map of known packs and reuses the items of files seen before, so their identity
 * survives. The selection is then pruned to the packs still present. setVisibleItems picks packs
 * by name from the current map, so it must run after a reload to see new files.
 */
package game.entity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The packs in a folder, which the pack screen chooses from: each folder and each archive there
 * whose pack metadata reads is a pack. The selected packs are kept in the order they apply in,
 * the last on top.
 */
public class PackRepository implements ListSource {
   private static final Logger LOGGER = LogManager.getLogger();
   private final File folder;
   /** Every pack found, by its name; a pack found again keeps its item, so the screen keeps it too. */
   private Map<String, AbstractResourcePack> packs = new LinkedHashMap<>();
   private final List<AbstractResourcePack> selected = new ArrayList<>();

   public PackRepository(File folder) {
      this.folder = folder;
   }

   /** Looks through the folder again; a selected pack that is gone is no longer selected. */
   @Override
   public void reload() {
      Map<String, AbstractResourcePack> found = new LinkedHashMap<>();
      File[] files = this.folder.listFiles();
      // listFiles returns null when the folder is missing or cannot be read. That case is treated
      // as empty, so every pack is dropped and the selection is cleared.
      for (File file : files == null ? new File[0] : files) {
         // Looked up by file name; a hit skips reading the metadata again.
         AbstractResourcePack pack = this.packs.get(file.getName());
         if (pack == null) {
            pack = file.isDirectory() ? new FolderResourcePack(file) : new ZipResourcePack(file);
            try {
               pack.readPackInfo();
            } catch (IOException | RuntimeException e) {
               LOGGER.warn("Skipping {}: its pack metadata does not read", file, e);
               continue;
            } finally {
               // Runs after the read whether it succeeded or not, so a pack that is kept is closed
               // as well.
               pack.close();
            }
         }
         // The new map holds only files found in this scan, so packs whose files are gone drop
         // out.
         found.put(pack.getName(), pack);
      }
      this.packs = found;
      // Removes the packs that are gone and keeps the remaining ones in their order.
      this.selected.retainAll(found.values());
   }

   @Override
   public Collection<ListItem> getAllItems() {
      // A view of the map current at this call; a later reload swaps in a new map, so call again
      // after reloading.
      return Collections.unmodifiableCollection(this.packs.values());
   }

   @Override
   public Collection<ListItem> getVisibleItems() {
      return Collections.unmodifiableList(this.selected);
   }

   /** Selects the packs of these names, in this order; a name that no pack has is dropped. */
   @Override
   public void setVisibleItems(Collection<String> values) {
      this.selected.clear();
      for (String value : values) {
         AbstractResourcePack pack = this.packs.get(value);
         if (pack != null) {
            this.selected.add(pack);
         }
      }
   }

   /** The selected packs, the last on top. */
   public List<AbstractResourcePack> getSelectedPacks() {
      // Returns the live list, not a copy, so later selections and reloads change it.
      return this.selected;
   }
}
