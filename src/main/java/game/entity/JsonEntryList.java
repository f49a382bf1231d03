/*
 * Keeps a map of JSON-backed entries keyed by the string form of each entry's key, and persists it
 * as one pretty-printed JSON array in a UTF-8 file. load replaces the map with the file's
 * contents. add and removeKey change the map and immediately rewrite the whole file, logging
 * rather than throwing when the write fails. Subclasses supply parseEntry to turn each JSON object
 * into an entry and may override toKey; every lookup and change goes through toKey so keys stay
 * consistent. Expired entries are pruned only when getEntry is called.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class JsonEntryList<K, V extends JsonEntry<K>> {
   private final Map<String, V> entries = Maps.newHashMap();
   private final File file;
   protected static final Logger logger = LogManager.getLogger();
   private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

   public void removeEntry(JsonEntry<K> entry) {
      this.removeKey(entry.getKey());
   }

   public boolean isEmpty() {
      return this.entries.size() < 1;
   }

   public V getEntry(K key) {
      // Pruning first means an expired entry is never returned; a lookup of an expired key yields
      // null.
      this.removeExpired();
      return this.entries.get(this.toKey(key));
   }

   public Collection<V> getEntries() {
      // Returns the map's live values view, so expired entries not yet pruned are included.
      return this.entries.values();
   }

   public void save() throws IOException {
      JsonArray array = new JsonArray();
      this.entries.values().stream().map((entry) -> {
         return ArrayUtil.fillJson(new JsonObject(), entry::serialize);
      }).forEach(array::add);

      // The writer replaces the file's previous contents with the full current array.
      try (BufferedWriter writer = Files.newWriter(this.file, StandardCharsets.UTF_8)) {
         gson.toJson(array, writer);
      }

   }

   public void load() throws IOException {
      if (this.file.exists()) {
         try (BufferedReader reader = Files.newReader(this.file, StandardCharsets.UTF_8)) {
            // Parsing happens before the clear, so a read that throws leaves the current entries
            // as they were.
            JsonArray array = gson.fromJson(reader, JsonArray.class);
            this.entries.clear();
            Iterator iterator = array.iterator();

            while (iterator.hasNext()) {
               JsonElement element = (JsonElement) iterator.next();
               JsonObject json = GsonHelper.getAsJsonObject(element, "entry");
               JsonEntry<K> entry = this.parseEntry(json);
               // Entries whose key is null are dropped; when two entries have the same key string,
               // the later one wins.
               if (entry.getKey() != null) {
                  ((Map) this.entries).put(this.toKey(entry.getKey()), entry);
               }
            }
         }
      }

   }

   private void removeExpired() {
      // Keys are collected first and removed in a second pass, since removing from the map while
      // iterating its values view would throw ConcurrentModificationException.
      List expiredKeys = Lists.newArrayList();
      Iterator iterator = this.entries.values().iterator();

      while (iterator.hasNext()) {
         JsonEntry<K> entry = (JsonEntry<K>) iterator.next();
         if (entry.isExpired()) {
            expiredKeys.add(entry.getKey());
         }
      }

      iterator = expiredKeys.iterator();

      while (iterator.hasNext()) {
         K key = (K) iterator.next();
         this.entries.remove(this.toKey(key));
      }

   }

   protected boolean contains(K key) {
      return this.entries.containsKey(this.toKey(key));
   }

   protected abstract JsonEntry<K> parseEntry(JsonObject json);

   public String[] getKeys() {
      // Returns a copy of the current string keys, not the original K values.
      return this.entries.keySet().toArray(new String[this.entries.size()]);
   }

   public void add(V entry) {
      this.entries.put(this.toKey(entry.getKey()), entry);

      try {
         this.save();
      } catch (IOException e) {
         logger.warn("Could not save the list after adding a user.", e);
      }

   }

   public File getFile() {
      return this.file;
   }

   public void removeKey(K key) {
      this.entries.remove(this.toKey(key));

      try {
         this.save();
      } catch (IOException e) {
         logger.warn("Could not save the list after removing a user.", e);
      }

   }

   protected String toKey(K key) {
      // The default key is toString, so two keys with equal string forms share one map slot.
      return key.toString();
   }

   public JsonEntryList(File file) {
      this.file = file;
   }
}
