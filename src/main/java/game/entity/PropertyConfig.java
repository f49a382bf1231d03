/*
 * Wraps a Properties table of string values with typed accessors that parse each value and fall
 * back to a default. Most accessors go through getOrPut, which writes the effective value back, so
 * after reading, the table holds every key asked for. consume instead removes the key it reads.
 * loadProperties and save log I/O failures rather than throwing. A PropertyValue builds a new
 * config of type T from a copy with one key changed, through createFromProperties.
 */
package game.entity;

import com.google.common.base.MoreObjects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class PropertyConfig<T extends PropertyConfig<T>>
{
    /**
     * A shared, mutable table: getters write into it and consume deletes from it. The constructor
     * stores the caller's object rather than a copy.
     */
    private final Properties properties;
    private static final Logger LOGGER = LogManager.getLogger();

    protected boolean getBoolean(String propertyName, boolean defaultValue)
    {
        return this.get(propertyName, Boolean::valueOf, defaultValue);
    }

    protected int getModifiedInt(String name, UnaryOperator<Integer> operator, int defaultValue)
    {
        // Text that is not a number parses to null and falls back to the default, and the operator
        // is not applied to that default. For example "5" with x -> x * 2 returns 10 and stores
        // "10", while "abc" returns the default.
        return this.getModified(name, consumeInt(Integer::parseInt), operator, Objects::toString, defaultValue);
    }

    protected <V> V getModified(String name, Function<String, V> parser, UnaryOperator<V> modifier, Function<V, String> serializer, V defaultValue)
    {
        return this.getOrPut(name, (key) ->
        {
            V v = parser.apply(key);
            // Passing null through lets getOrPut fall back to the default.
            return v != null ? modifier.apply(v) : null;
        }, serializer, defaultValue);
    }

    public void save(Path path)
    {
        try (OutputStream outputstream = Files.newOutputStream(path))
        {
            this.properties.store(outputstream, "Minecraft server properties");
        }
        catch (IOException ioexception)
        {
            // Only the path is logged; the exception itself is dropped and the method returns
            // normally.
            LOGGER.error("Failed to store properties to file: " + path);
        }
    }

    protected String getString(String name)
    {
        // The key is removed once it is read, so a second call returns null.
        return this.consume(name, Function.identity());
    }

    protected abstract T createFromProperties(RegistryAccess registries, Properties properties);

    protected T create(RegistryAccess registries, Properties properties)
    {
        return this.createFromProperties(registries, properties);
    }

    private static <V extends Number> Function<String, V> consumeInt(Function<String, V> property)
    {
        return (key) ->
        {
            try
            {
                return property.apply(key);
            }
            catch (NumberFormatException numberformatexception)
            {
                // Only NumberFormatException is caught; the null makes the callers fall back to
                // the default.
                return (V)null;
            }
        };
    }

    protected Properties copyProperties()
    {
        Properties properties = new Properties();
        // The copy is a new table, so changes made to it leave this config's table as it was.
        properties.putAll(this.properties);
        return properties;
    }

    protected <V> V getOrPut(String name, Function<String, V> parser, Function<V, String> serializer, V defaultVal)
    {
        String s = this.getRawValue(name);
        // Guava's firstNonNull throws when both values are null, so the default must be non-null
        // whenever the key is missing or fails to parse. Raw "7" with Integer::parseInt gives 7,
        // while a missing key gives the default.
        V v = MoreObjects.firstNonNull(s != null ? parser.apply(s) : null, defaultVal);
        // The serialised effective value is written back, so a later save records defaults and
        // normalised values too.
        this.properties.put(name, serializer.apply(v));
        return v;
    }

    protected Boolean consumeBoolean(String name)
    {
        // Boolean.valueOf is true only for "true" in any case; every other present value is false.
        return this.consume(name, Boolean::valueOf);
    }

    public static Properties loadProperties(Path path)
    {
        Properties properties = new Properties();

        try (InputStream inputstream = Files.newInputStream(path))
        {
            properties.load(inputstream);
        }
        catch (IOException ioexception)
        {
            LOGGER.error("Failed to load properties from file: " + path);
        }

        // On failure this returns whatever was loaded before the error, which may be an empty
        // table.
        return properties;
    }

    protected <V> PropertyConfig<T>.PropertyValue<V> defineValue(String propertyName, Function<String, V> parser, Function<V, String> serializer, V defaultValue)
    {
        String s = this.getRawValue(propertyName);
        V v = MoreObjects.firstNonNull(s != null ? parser.apply(s) : null, defaultValue);
        this.properties.put(propertyName, serializer.apply(v));
        // Same resolution and write-back as getOrPut, but the serializer is kept in the result so
        // withValue can encode a replacement value.
        return new PropertyValue<>(propertyName, v, serializer);
    }

    protected int getInt(String name, int def)
    {
        return this.get(name, consumeInt(Integer::parseInt), def);
    }

    protected long getLong(String propertyName, long defaultValue)
    {
        // consumeInt works for any Number parser, so bad long text also yields null and then the
        // default.
        return this.get(propertyName, consumeInt(Long::parseLong), defaultValue);
    }

    protected <V> V get(String name, Function<String, V> parser, V def)
    {
        return this.getOrPut(name, parser, Objects::toString, def);
    }

    protected <V> V get(String name, Function<String, V> parser, Function<V, String> serializer, V def)
    {
        return this.getOrPut(name, parser, serializer, def);
    }

    protected PropertyConfig<T>.PropertyValue<Boolean> defineBoolean(String name, boolean def)
    {
        // Boolean.valueOf never returns null, so the default applies only when the key is absent.
        return this.define(name, Boolean::valueOf, def);
    }

    protected <V> PropertyConfig<T>.PropertyValue<V> define(String propertyName, Function<String, V> parser, V defaultValue)
    {
        return this.defineValue(propertyName, parser, Objects::toString, defaultValue);
    }

    protected <V> V consume(String propertyName, Function<String, V> parser)
    {
        String s = this.getRawValue(propertyName);

        if (s == null)
        {
            // A missing key returns null without calling the parser and leaves the table
            // unchanged.
            return (V)null;
        }
        else
        {
            // The key is removed before parsing, so it stays removed even if the parser throws.
            this.properties.remove(propertyName);
            return parser.apply(s);
        }
    }

    protected static <V> Function<String, V> numberOrName(IntFunction<V> parser, Function<String, V> fallback)
    {
        return intOrFallback(parser, fallback);
    }

    protected static <V> Function<String, V> intOrFallback(IntFunction<V> parser, Function<String, V> fallback)
    {
        return (string) ->
        {
            try
            {
                // "3" goes to parser as the int 3; "north" or "3.5" fail to parse as int and go to
                // fallback with the original text.
                return parser.apply(Integer.parseInt(string));
            }
            catch (NumberFormatException numberformatexception)
            {
                return fallback.apply(string);
            }
        };
    }

    protected String getStringOrDefault(String name, String def)
    {
        return this.getOrPut(name, Function.identity(), Function.identity(), def);
    }

    private String getRawValue(String name)
    {
        // Values are cast to String, which holds for the values this class writes, since all of
        // them go through a serializer.
        return (String)this.properties.get(name);
    }

    protected PropertyConfig<T>.PropertyValue<Integer> defineInt(String name, int defaultValue)
    {
        return this.define(name, consumeInt(Integer::parseInt), defaultValue);
    }

    public PropertyConfig(Properties properties)
    {
        this.properties = properties;
    }

    /**
     * An inner class bound to its outer config, whose table and createFromProperties withValue
     * uses.
     */
    public class PropertyValue<V> implements Supplier<V>
    {
        private final Function<V, String> serializer;
        private final String key;
        private final V value;

        PropertyValue(String key, V value, Function<V, String> serializer)
        {
            this.key = key;
            this.value = value;
            this.serializer = serializer;
        }

        @Override
        public V get()
        {
            return this.value;
        }

        public T withValue(RegistryAccess registries, V value)
        {
            Properties properties = PropertyConfig.this.copyProperties();
            properties.put(this.key, this.serializer.apply(value));
            // The original config is left unchanged; the result is a new T built from the copy, in
            // which only this key's value differs.
            return PropertyConfig.this.createFromProperties(registries, properties);
        }
    }
}
