/*
 * Wraps the parent registry so that a lookup by location, id, value or random pick falls back to
 * the entry stored under a configured default location. The constructor sets that location,
 * registerWithId records the matching value, and each override swaps in that value, or its key or
 * id, when the parent returns null or -1.
 */
package game.entity;

import com.mojang.serialization.Lifecycle;

import java.util.Optional;
import java.util.Random;

import javax.annotation.Nonnull;

/**
 * Registry that falls back to the entry registered under its default key
 * whenever a lookup finds nothing.
 */
public class DefaultedRegistry<T> extends MappedRegistry<T>
{
    private final ResourceLocation defaultKey;
    /**
     * Set by registerWithId when an entry's location equals defaultKey; a later entry with the
     * same location replaces it.
     */
    private T defaultValue;

    @Override
    public Optional<T> getOptional(ResourceLocation location)
    {
        // Calls the parent get rather than this.get, so a missing location gives an empty Optional
        // instead of the default value.
        return Optional.ofNullable(super.get(location));
    }

    @Override
    @Nonnull
    public T getRandom(Random random)
    {
        T t = super.getRandom(random);
        return t == null ? this.defaultValue : t;
    }

    @Override
    public <V extends T> V registerWithId(int id, ResourceKey<T> key, V value, Lifecycle lifecycle)
    {
        if (this.defaultKey.equals(key.getLocation()))
        {
            this.defaultValue = value;
        }

        return super.registerWithId(id, key, value, lifecycle);
    }

    public DefaultedRegistry(String defaultName, ResourceKey<? extends Registry3<T>> registryKey, Lifecycle lifecycle)
    {
        super(registryKey, lifecycle);
        this.defaultKey = new ResourceLocation(defaultName);
    }

    @Override
    @Nonnull
    public T byId(int id)
    {
        T t = super.byId(id);
        return t == null ? this.defaultValue : t;
    }

    @Override
    public int getRawId(T value)
    {
        int i = super.getRawId(value);
        // The parent returns -1 for a value it does not hold, so an unknown value gets the id of
        // the default value.
        return i == -1 ? super.getRawId(this.defaultValue) : i;
    }

    public ResourceLocation getDefaultKey()
    {
        return this.defaultKey;
    }

    @Override
    @Nonnull
    public T get(ResourceLocation location)
    {
        T t = super.get(location);
        return t == null ? this.defaultValue : t;
    }

    @Override
    @Nonnull
    public ResourceLocation getKey(T value)
    {
        ResourceLocation resourcelocation = super.getKey(value);
        return resourcelocation == null ? this.defaultKey : resourcelocation;
    }
}
