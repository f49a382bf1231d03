/*
 * Stores an entity's synced values by numeric id and tracks which of them have changed. Classes
 * get their keys once through defineId, which hands out ids per class from a shared static table.
 * Each instance then calls define for every key before any get or set. set marks the item and the
 * holder dirty and calls the entity's onSyncedDataUpdated. packDirty collects and clears the
 * changes for sending, and writeUpdatedEntries applies received values without marking them.
 */
package game.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity's values that the server keeps in step with the client. Each value sits under a key
 * that its class defines once; a change marks it dirty and tells the entity.
 */
public class SynchedEntityData {
   /**
    * Maps each class to the highest id it has taken; the map is shared by all entities, and access
    * to it synchronizes on the map itself.
    */
   private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
   private final Entity entity;
   private final Map<Integer, DataItem<?>> itemsById = new HashMap<>();
   private boolean dirty;

   public SynchedEntityData(Entity entity) {
      this.entity = entity;
   }

   /**
    * Ids follow on from the highest id that the class's superclasses have taken, so a subclass
    * never reuses a slot of its parent.
    */
   public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, ValueCodec<T> serializer) {
      synchronized (ID_COUNTS) {
         int id;
         if (ID_COUNTS.containsKey(clazz)) {
            // Example: if Entity has taken ids up to 7, a subclass's first call walks up to Entity
            // and gets 8, and its next call gets 9. Only the nearest superclass with an entry
            // counts.
            id = ID_COUNTS.get(clazz) + 1;
         } else {
            int parent = -1;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
               if (ID_COUNTS.containsKey(c)) {
                  parent = ID_COUNTS.get(c);
                  break;
               }
            }
            id = parent + 1;
         }
         // Ids run from 0 to 254, so the 256th id in one class chain throws before anything is
         // stored.
         if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
         }
         ID_COUNTS.put(clazz, id);
         return new EntityDataAccessor<>(id, serializer);
      }
   }

   /**
    * createAccessor and createKey both just call defineId.
    */
   public static <T> EntityDataAccessor<T> createAccessor(Class<? extends Entity> clazz, ValueCodec<T> serializer) {
      return defineId(clazz, serializer);
   }

   public static <T> EntityDataAccessor<T> createKey(Class<? extends Entity> clazz, ValueCodec<T> serializer) {
      return defineId(clazz, serializer);
   }

   public <T> void define(EntityDataKey<T> key, T value) {
      int id = key.getId();
      // Each id may be defined once per instance; a second define with the same key throws.
      if (this.itemsById.containsKey(id)) {
         throw new IllegalArgumentException("Duplicate id value for " + id + "!");
      }
      // The new item starts dirty, but the holder's own flag is left unchanged, so packDirty
      // includes the item only once some set has marked the holder dirty.
      this.itemsById.put(id, new DataItem<>(key, value));
   }

   @SuppressWarnings("unchecked")
   private <T> DataItem<T> getItem(EntityDataKey<T> key) {
      // The cast is unchecked; it holds as long as an id is only ever used with the key type it
      // was defined under.
      DataItem<T> item = (DataItem<T>) this.itemsById.get(key.getId());
      if (item == null) {
         throw new IllegalArgumentException("Unknown data value id " + key.getId() + " for " + this.entity.getClass());
      }
      return item;
   }

   public <T> T get(EntityDataKey<T> key) {
      return this.getItem(key).value;
   }

   public <T> T getValue(EntityDataKey<T> key) {
      return this.get(key);
   }

   public <T> void set(EntityDataKey<T> key, T value) {
      DataItem<T> item = this.getItem(key);
      // Objects.equals lets null be compared. Setting an equal value changes nothing and triggers
      // no callback.
      if (!java.util.Objects.equals(value, item.value)) {
         item.value = value;
         item.dirty = true;
         this.dirty = true;
         this.entity.onSyncedDataUpdated(key);
         // An EntityDataAccessor key reaches the entity twice, once through each
         // onSyncedDataUpdated overload.
         if (key instanceof EntityDataAccessor) {
            this.entity.onSyncedDataUpdated((EntityDataAccessor<?>) key);
         }
      }
   }

   public <T> void setValue(EntityDataKey<T> key, T value) {
      this.set(key, value);
   }

   public boolean isDirty() {
      return this.dirty;
   }

   public boolean isEmpty() {
      return this.itemsById.isEmpty();
   }

   /** The changed values, each once; null when nothing changed. Clears the dirty marks. */
   public List<DataItem<?>> packDirty() {
      // Returns null rather than an empty list, so callers must check for it.
      if (!this.dirty) {
         return null;
      }
      List<DataItem<?>> list = new ArrayList<>();
      // The list follows the HashMap's iteration order, not the order of definition.
      for (DataItem<?> item : this.itemsById.values()) {
         if (item.dirty) {
            item.dirty = false;
            list.add(item);
         }
      }
      this.dirty = false;
      return list;
   }

   /** Sets each item's value as the server sends it. */
   public void writeUpdatedEntries(List<DataItem<?>> items) {
      for (DataItem<?> item : items) {
         this.assignValue(item);
      }
   }

   /** Values from the server are not sent back, so they are not marked dirty. */
   private <T> void assignValue(DataItem<T> item) {
      // getItem throws for an id that this instance never defined. The value is replaced even when
      // it is equal, and the callbacks still fire.
      DataItem<T> own = this.getItem(item.getKey());
      own.value = item.getValue();
      // The entity is told under its own key, which the entity's code compares with the
      // accessors that it defined.
      this.entity.onSyncedDataUpdated(own.getKey());
      if (own.getKey() instanceof EntityDataAccessor) {
         this.entity.onSyncedDataUpdated((EntityDataAccessor<?>) own.getKey());
      }
   }

   public List<DataItem<?>> getAll() {
      // The list is a new copy, but its items are the same objects that the map holds.
      return new ArrayList<>(this.itemsById.values());
   }

   public static class DataItem<T> {
      final EntityDataKey<T> key;
      T value;
      boolean dirty;

      public DataItem(EntityDataKey<T> key, T value) {
         this.key = key;
         this.value = value;
         this.dirty = true;
      }

      public EntityDataKey<T> getKey() {
         return this.key;
      }

      public T getValue() {
         return this.value;
      }
   }
}
