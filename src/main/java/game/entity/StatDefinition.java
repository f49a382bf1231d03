/*
 * Names a statistic after its stat type and key and formats its values with a given formatter. Two
 * instances are equal whenever their names match, whatever their formatters.
 */
package game.entity;

import java.util.Objects;

public class StatDefinition<T> extends StatBase {
	private final StatTypeRegistry<T> type;
	private final T key;
	private final NumberFormatter formatter;

	protected StatDefinition(StatTypeRegistry<T> type, T key, NumberFormatter formatter) {
		super(buildName(type, key));
		this.type = type;
		this.formatter = formatter;
		this.key = key;
	}

	private static <T> String formatLocation(ResourceLocation location) {
		return location.toString().replace(':', '.');
	}

	/**
	 * Each registry key has ':' replaced by '.', and the two results are joined by ':', so keys
	 * a:b and c:d give a.b:c.d.
	 */
	public static <T> String buildName(StatTypeRegistry<T> statType, T value) {
		return formatLocation(Registry3.STAT_TYPE.getKey(statType)) + ":" + formatLocation(statType.getType().getKey(value));
	}

	public StatTypeRegistry<T> getType() {
		return this.type;
	}

	public T getKey() {
		return this.key;
	}

	public String format(int value) {
		return this.formatter.format(value);
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof StatDefinition && Objects.equals(this.getName(), ((StatDefinition)other).getName());
	}

	@Override
	public int hashCode() {
		return this.getName().hashCode();
	}

	@Override
	public String toString() {
		return "Stat{name=" + this.getName() + ", formatter=" + this.formatter + "}";
	}
}
