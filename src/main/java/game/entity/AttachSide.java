/*
 * Names the three ways a thing can be attached, each with a lowercase serialized name that
 * toString also returns; only NONE counts as unattached.
 */
package game.entity;

public enum AttachSide implements StringIdentifiable {
	UP("up"),
	SIDE("side"),
	NONE("none");

	private final String serializedName;

	private AttachSide(String serializedName) {
		this.serializedName = serializedName;
	}

	public boolean isAttached() {
		return this != NONE;
	}

	@Override
	public String toString() {
		return this.getSerializedName();
	}

	@Override
	public String getSerializedName() {
		return this.serializedName;
	}
}
