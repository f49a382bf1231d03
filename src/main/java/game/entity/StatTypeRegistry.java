/*
 * Keeps one stat definition per object of a registry type, created on first request and reused
 * after that. Lookups use an IdentityHashMap, so keys match by reference, not equals. The display
 * name is built from this type's own key in the stat-type registry.
 */
package game.entity;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class StatTypeRegistry<T> implements Iterable<StatDefinition<T>>
{
    private final Registry3<T> type;
    private final Map<T, StatDefinition<T>> entries = new IdentityHashMap<T, StatDefinition<T>>();
    private TextComponent formatter;
    public StatTypeRegistry(Registry3<T> typeIn)
    {
        this.type = typeIn;
    }
    public boolean contains(T value){ return this.entries.containsKey(value); }
    public Registry3<T> getType(){ return this.type; }
    /**
     * Uses the identity formatter, but if the entry already exists, the formatter from its first
     * creation is kept.
     */
    public StatDefinition<T> get(T value){ return this.getOrCreate(value, NumberFormatter.IDENTITY); }
    /**
     * Replaces ':' in the registry key with '.', so a key "game:used" gives "stat_type.game.used".
     */
    public String getName(){ return "stat_type." + Registry3.STAT_TYPE.getKey(this).toString().replace(':', '.'); }
    public StatDefinition<T> getOrCreate(T thingIn, NumberFormatter formatterIn){ return this.entries.computeIfAbsent(thingIn, (thing) -> { return new StatDefinition<T>(this, thing, formatterIn); }); }
    @Override
    public Iterator<StatDefinition<T>> iterator(){ return this.entries.values().iterator(); }
    /**
     * Builds the translated text on the first call and caches it.
     */
    public TextComponent getFormatter(){ if (this.formatter == null){ this.formatter = new TranslatableText(this.getName()); } return this.formatter; }
}
