/*
 * Identifies one entity data entry by its integer id and carries the codec for its value type.
 * Equality and hashing use only the id, so keys with the same id but different codecs compare
 * equal and collide in hash maps.
 */
package game.entity;

public class EntityDataKey<T> {
    private final int entityId;
    private final ValueCodec<T> serializer;

    @Override
    public int hashCode() {
        return this.entityId;
    }

    public EntityDataKey(int id, ValueCodec<T> serializer) {
        this.entityId = id;
        this.serializer = serializer;
    }

    @Override
    public String toString() {
        return "<entity data: " + this.entityId + ">";
    }

    public int getId() {
        return this.entityId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        EntityDataKey entityDataKey = (EntityDataKey)object;
        return this.entityId == entityDataKey.entityId;
    }

    public ValueCodec<T> getSerializer() {
        return this.serializer;
    }
}
