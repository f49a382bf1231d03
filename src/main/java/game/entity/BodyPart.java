/*
 * Two constants that each carry a fixed lowercase name, returned both as the serialized name and
 * by toString.
 */
package game.entity;

public enum BodyPart implements StringIdentifiable {
	HEAD("head"),
	FOOT("foot");

	private final String serializedName;

	private BodyPart(String serializedName) {
		this.serializedName = serializedName;
	}

	@Override
	public String getSerializedName() {
		return this.serializedName;
	}

	@Override
	public String toString() {
		return this.serializedName;
	}
}
