/*
 * Keeps registry entries in a hash map keyed by resource location. Callers can add, look up and
 * remove entries. The entries serialize into one compound tag keyed by each key's string form and
 * load back from it. Tick and render calls go to every entry with the same player.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class EntryRegistry {
   private final Map<ResourceLocation, RegistryEntry> entries = Maps.newHashMap();

   public RegistryEntry getEntry(ResourceLocation key) {
      return this.entries.get(key);
   }

   public void removeEntry(RegistryEntry entry) {
      this.entries.remove(entry.getKey());
   }

   public Collection<RegistryEntry> getEntries() {
      // These are live views backed by the map, so later adds and removes show through them.
      return this.entries.values();
   }

   public Collection<ResourceLocation> getKeys() {
      return this.entries.keySet();
   }

   public CompoundTag toTag() {
      CompoundTag tag = new CompoundTag();

      for(RegistryEntry registryEntry : this.entries.values()) {
         tag.put(registryEntry.getKey().toString(), registryEntry.toTag());
      }

      return tag;
   }

   /**
    * Each tag key adds or replaces one entry, but the map is not cleared first, so entries under
    * keys absent from the tag stay.
    */
   public void loadFromTag(CompoundTag tag) {
      for(String keyName : tag.getAllKeys()) {
         ResourceLocation key = new ResourceLocation(keyName);
         this.entries.put(key, RegistryEntry.fromTag(tag.get(keyName), key));
      }
   }

   public RegistryEntry addEntry(ResourceLocation key, TextComponent name) {
      RegistryEntry entry = new RegistryEntry(key, name);
      this.entries.put(key, entry);
      return entry;
   }

   public void tickAll(Animal player) {
      for(RegistryEntry entry : this.entries.values()) {
         entry.tick(player);
      }
   }

   public void renderAll(Animal player) {
      for(RegistryEntry entry : this.entries.values()) {
         entry.render(player);
      }
   }
}
