/*
 * Holds the enabled and disabled pack-name lists and converts them through CODEC, where Enabled
 * and Disabled are both required string-list fields.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public class PackSelection {
	private final List<String> enabled;
	private final List<String> disabled;
	public static final Codec<PackSelection> CODEC = RecordCodecBuilder.create((instance) -> instance
			.group(Codec.STRING.listOf().fieldOf("Enabled").forGetter((selection) -> selection.enabled),
					Codec.STRING.listOf().fieldOf("Disabled").forGetter((selection) -> selection.disabled))
					.apply(instance, PackSelection::new));
	public static final PackSelection VANILLA = new PackSelection(ImmutableList.of("vanilla"), ImmutableList.of());

	public List<String> getDisabled() {
		return this.disabled;
	}

	public PackSelection(List<String> enabled, List<String> disabled) {
		// Copied into immutable lists, so later changes to the caller's lists don't reach this
		// object and the getters return unmodifiable lists. A null element throws.
		this.enabled = ImmutableList.copyOf(enabled);
		this.disabled = ImmutableList.copyOf(disabled);
	}

	public List<String> getEnabled() {
		return this.enabled;
	}
}
