package game.entity;

public interface Holder3 {
	/**
	 * Defaults for implementers: not silent, and a freshly created default item.
	 */
	default boolean isSilent() {
		return false;
	}
	
	default Item getDefaultItem() {
		return Item.createDefault();
	}
}
