/*
 * Wraps one value for an entry of a JSON-backed list. getKey, getValue and getUser all return that
 * same value, and each subclass writes its own members into the object that serialize is given.
 */
package game.entity;

import com.google.gson.JsonObject;

/**
 * One entry of a list kept in a JSON file: the value it is keyed by, and how it writes itself.
 */
public abstract class JsonEntry<K> {
    private final K value;

    public JsonEntry(K value) {
        this.value = value;
    }

    public K getKey() {
        return this.value;
    }

    public K getValue() {
        return this.value;
    }

    public K getUser() {
        return this.value;
    }

    /** A plain entry never ends; an entry with an end date overrides this. */
    public boolean isExpired() {
        return false;
    }

    protected abstract void serialize(JsonObject object);
}
