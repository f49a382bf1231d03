/*
 * Adds no state to EntityDataKey; it only gives the key this type name.
 */
package game.entity;

/**
 * The key of one synced entity value, as {@link SynchedEntityData#defineId} hands it out.
 */
public class EntityDataAccessor<T> extends EntityDataKey<T> {
   public EntityDataAccessor(int id, ValueCodec<T> serializer) {
      super(id, serializer);
   }
}
