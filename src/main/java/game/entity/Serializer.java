/*
 * Wrapper around one JSON codec; the wildcard lets a Serializer of T hold a codec for any subtype
 * of T.
 */
package game.entity;

/**
 * A kind of object stored as JSON: the codec that reads and writes objects of that kind.
 */
public class Serializer<T> {
    private final JsonCodec<? extends T> serializer;

    public Serializer(JsonCodec<? extends T> serializer) {
        this.serializer = serializer;
    }

    public JsonCodec<? extends T> getSerializer() {
        return this.serializer;
    }
}
