/*
 * Registry of client search indexes keyed by typed Key objects. register stores an index and get
 * returns it cast back to the key's type. Key does not override equals, so keys compare by
 * identity and only the shared constants find what was registered under them.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The search indexes that the client keeps, each under its key: the items by the tags that hold
 * them, and the recipe book's collections by what they make.
 */
public class SearchManager {
    public static final Key<ItemStack> ITEM_TAG = new Key<>();
    public static final Key<ItemStack> ITEM_NAME = new Key<>();
    public static final Key<CandidateSet> RECIPE_OUTPUT = new Key<>();
    private final Map<Key<?>, ValueListener<?>> indexes = Maps.newHashMap();

    public <T> void register(Key<T> key, ValueListener<T> index) {
        this.indexes.put(key, index);
    }

    @SuppressWarnings("unchecked")
    public <T> ValueListener<T> get(Key<T> key) {
        // The cast holds only because register ties each key to an index of its type; a key that
        // was never registered yields null.
        return (ValueListener<T>) this.indexes.get(key);
    }

    public static class Key<T> {
    }
}
