/*
 * Stores command data as compound tags, keyed by resource location and grouped into one saved-data
 * object per namespace. getData and setData map a namespace to a storage name and ask the shared
 * SavedDataStorage for that object, passing createStorage as the factory. createStorage also
 * registers the new object in the local map, so streamIds lists only entries of namespaces whose
 * object was made through that factory. Inside each object, empty tags are removed rather than
 * stored, and any change marks the object dirty so it gets saved.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.stream.Stream;

public class CommandStorageManager
{
    private final SavedDataStorage storage;
    /**
     * Namespace to storage object, filled only by createStorage; streamIds reads this map, not the
     * SavedDataStorage.
     */
    private final Map<String, CommandStorageManager.StorageNamespace> storages = Maps.<String, CommandStorageManager.StorageNamespace>newHashMap();

    public Stream<ResourceLocation> streamIds()
    {
        return this.storages.entrySet().stream().flatMap((entry) ->
        {
            return entry.getValue().streamKeys(entry.getKey());
        });
    }

    /**
     * Returns the stored tag for the id's path, or a new empty tag if getCached yields null or the
     * path has no entry; that empty tag is not stored.
     */
    public CompoundTag getData(ResourceLocation id)
    {
        String namespace = id.getNamespace();
        String storageName = getStorageName(namespace);
        CommandStorageManager.StorageNamespace storageNamespace = this.storage.<CommandStorageManager.StorageNamespace>getCached(() ->
        {
            return this.createStorage(namespace, storageName);
        }, storageName);
        return storageNamespace != null ? storageNamespace.getEntry(id.getPath()) : new CompoundTag();
    }

    private CommandStorageManager.StorageNamespace createStorage(String namespace, String storageName)
    {
        CommandStorageManager.StorageNamespace created = new CommandStorageManager.StorageNamespace(storageName);
        this.storages.put(namespace, created);
        return created;
    }

    public CommandStorageManager(SavedDataStorage storage)
    {
        this.storage = storage;
    }

    public void setData(ResourceLocation id, CompoundTag tag)
    {
        String namespace = id.getNamespace();
        String storageName = getStorageName(namespace);
        this.storage.<CommandStorageManager.StorageNamespace>getOrCreate(() ->
        {
            return this.createStorage(namespace, storageName);
        }, storageName).setEntry(id.getPath(), tag);
    }

    /**
     * For example, namespace "foo" gives the storage name "command_storage_foo".
     */
    private static String getStorageName(String namespace)
    {
        return "command_storage_" + namespace;
    }

    static class StorageNamespace extends SavedData
    {
        /**
         * Path to tag; no key ever maps to an empty tag, because setEntry removes those.
         */
        private final Map<String, CompoundTag> entries = Maps.<String, CompoundTag>newHashMap();

        public StorageNamespace(String name)
        {
            super(name);
        }

        /**
         * Reads each key under "contents" into the map, adding to or overwriting existing entries
         * without clearing the others.
         */
        @Override
        public void load(CompoundTag tag)
        {
            CompoundTag contents = tag.getCompound("contents");

            for (String key : contents.getAllKeys())
            {
                this.entries.put(key, contents.getCompound(key));
            }
        }

        /**
         * Writes copies of the stored tags under "contents", so later changes to a stored tag do
         * not alter the written result.
         */
        @Override
        public CompoundTag save(CompoundTag tag)
        {
            CompoundTag contents = new CompoundTag();
            this.entries.forEach((key, value) ->
            {
                contents.put(key, value.copy());
            });
            tag.put("contents", contents);
            return tag;
        }

        /**
         * Keeps the caller's tag instance itself, not a copy; an empty tag deletes the key, which
         * lets callers clear an entry.
         */
        public void setEntry(String key, CompoundTag value)
        {
            if (value.isEmpty())
            {
                this.entries.remove(key);
            }
            else
            {
                this.entries.put(key, value);
            }

            this.setDirty();
        }

        public Stream<ResourceLocation> streamKeys(String namespace)
        {
            return this.entries.keySet().stream().map((path) ->
            {
                return new ResourceLocation(namespace, path);
            });
        }

        /**
         * Returns the stored instance itself, or a new empty tag when the key is absent.
         */
        public CompoundTag getEntry(String key)
        {
            CompoundTag value = this.entries.get(key);
            return value != null ? value : new CompoundTag();
        }
    }
}
