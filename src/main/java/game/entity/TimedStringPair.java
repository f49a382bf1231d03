/*
 * Immutable string key and value, with a timestamp set from ArrayUtil.now() at construction and
 * again on each refresh.
 */
package game.entity;

public class TimedStringPair {
	private final String value;
	private final String key;
	private long timestamp;

	public String getValue() {
		return value;
	}

	public void refresh() {
		timestamp = ArrayUtil.now();
	}

	public TimedStringPair(String key, String value) {
		this.key = key;
		this.value = value;
		this.timestamp = ArrayUtil.now();
	}

	public String getKey() {
		return key;
	}
}
