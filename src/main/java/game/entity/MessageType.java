/*
 * Enumerates message kinds, each pairing a byte id with a visibility flag, and maps ids back to
 * constants.
 */
package game.entity;

public enum MessageType{
	CHAT((byte)0, false),
	SYSTEM((byte)1, true),
	GAME_INFO((byte)2, true);

	private final boolean visible;
	private final byte id;

	public boolean isVisible() {
		return this.visible;
	}

	public byte getId() {
		return this.id;
	}

	public static MessageType fromId(byte pId) {

		for(MessageType chatmessagetype : values()) {
			if (pId == chatmessagetype.id) {
				return chatmessagetype;
			}
		}

		// Any id matching no constant, such as 5, falls back to CHAT.
		return CHAT;
	}

	private MessageType(byte pId, boolean pVisible) {
		this.id = pId;
		this.visible = pVisible;
	}
}
