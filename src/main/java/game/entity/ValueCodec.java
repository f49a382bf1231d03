package game.entity;

/**
 * Defines a "codec" for a certain type. 
 *
 * @param <T> The type of this codec.
 */
public interface ValueCodec<T> {

	T copyValue(T value);

	T readValue(PacketBuffer buf);

	void writeValue(PacketBuffer buf, T value);

	/**
	 * Binds this codec to a slot id.
	 */
	default EntityDataKey<T> createSlot(int id) {
		return new EntityDataKey<>(id, this);
	}

}
