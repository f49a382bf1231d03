/*
 * Bundles four tag palettes (blocks, items, widgets, entity types) and moves them across a
 * PacketBuffer, each keyed by its own registry. of wraps four palettes in an anonymous instance,
 * and the getter defaults are aliases that return the same palettes.
 */
package game.entity;

public interface SerializedSet {
	SerializedSet EMPTY = SerializedSet.of(BiPalette.empty(), BiPalette.empty(), BiPalette.empty(), BiPalette.empty());

	/**
	 * The write order here must match the read order in read, because the palettes carry no labels
	 * on the wire.
	 */
	default void write(PacketBuffer to) {
		blocks().write(to, Registry3.BLOCK);
		pieces().write(to, Registry3.ITEM);
		items().write(to, Registry3.WIDGET);
		entityTypes().write(to, Registry3.ENTITY_TYPE);
	}

	default void register() {
		TagRegistry.bindAll(this);
		Blocks.setOcclusion();
	}

	BiPalette<Block> blocks();

	default BiPalette<Block> getBlockTags() {
		return blocks();
	}
	BiPalette<Item> pieces();

	/**
	 * The item tags, under the name that loot entries read them by.
	 */
	default BiPalette<Item> getTagRegistry() {
		return pieces();
	}
	BiPalette<Widget> items();

	/**
	 * The fluid tags, under the name that the fluid predicates read them by.
	 */
	default BiPalette<Widget> getFluids() {
		return items();
	}
	BiPalette<EntityType<?>> entityTypes();

	static SerializedSet of(BiPalette<Block> blocks, BiPalette<Item> pieces, BiPalette<Widget> items, BiPalette<EntityType<?>> entityTypes) {
		return new SerializedSet() {
			@Override
			public BiPalette<Block> blocks() {
				return blocks;
			}

			@Override
			public BiPalette<Item> pieces() {
				return pieces;
			}

			@Override
			public BiPalette<Widget> items() {
				return items;
			}

			@Override
			public BiPalette<EntityType<?>> entityTypes() {
				return entityTypes;
			}
		};
	}

	static SerializedSet read(PacketBuffer from) {
		return of(BiPalette.read(from, Registry3.BLOCK),
			BiPalette.read(from, Registry3.ITEM),
			BiPalette.read(from, Registry3.WIDGET),
			BiPalette.read(from, Registry3.ENTITY_TYPE));
	}
}
