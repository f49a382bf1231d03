/*
 * Represents a colour as an RGB int with an optional name. Named instances exist once per
 * colour-bearing ChatColor and are indexed by format and by name; parse accepts a '#' hex string
 * or such a name, and unnamed colours print as hex.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;

public final class TextColor {
	/**
	 * Only formats whose isColor is true get an entry, so fromHandle returns null for any other
	 * format.
	 */
	private static final Map<ChatColor, TextColor> byHandle = Stream.of(ChatColor.values()).filter(ChatColor::isColor).collect(ImmutableMap.toImmutableMap(Function.identity(), format -> {
		return new TextColor(format.getRgb().intValue(), format.getName());
	}));
	private static final Map<String, TextColor> byName = byHandle.values().stream().collect(ImmutableMap.toImmutableMap((color) -> {
		return color.name;
	}, Function.identity()));
	private final int rgb;
	private final String name;

	public static TextColor fromHandle(ChatColor format) {
		return byHandle.get(format);
	}

	public static TextColor fromRgb(int pRgb) {
		return new TextColor(pRgb);
	}

	public static TextColor parse(String pName) {
		if (pName.startsWith("#")) {
			try {
				// Reads the digits after '#' as hex, e.g. "#FF0000" gives 16711680; malformed hex
				// yields null instead of throwing.
				int i = Integer.parseInt(pName.substring(1), 16);
				return fromRgb(i);
			} catch (NumberFormatException numberformatexception) {
				return null;
			}
		} else {
			return byName.get(pName);
		}
	}

	public int getRgb() {
		return this.rgb;
	}

	public String toString() {
		return this.name != null ? this.name : this.toHex();
	}

	public boolean equals(Object pOther) {
		
		if (this == pOther) return true;
		
		if (pOther != null && this.getClass() == pOther.getClass()) {
			TextColor textcolor = (TextColor)pOther;
			// Only rgb takes part in equality, so a named colour equals an unnamed one with the
			// same value.
			return rgb == textcolor.rgb;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return Objects.hash(rgb, name);
	}

	private String toHex() {
		// Pads to six uppercase hex digits, e.g. rgb 255 gives "#0000FF".
		return String.format("#%06X", this.rgb);
	}

	public String getName() {
		return this.name != null ? this.name : this.toHex();
	}

	private TextColor(int pRgb, String pName) {
		this.rgb = pRgb;
		this.name = pName;
	}

	public TextColor(int pRgb) {
		this.rgb = pRgb;
		this.name = null;
	}
	
    public static final TextColor UNKNOWN = new TextColor(-1, "unknown");
}
