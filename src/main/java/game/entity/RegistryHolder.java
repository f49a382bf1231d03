package game.entity;

import java.util.stream.Collectors;

/**
 * A holder of registries.
 */
public class RegistryHolder {
	/**
	 * A set of registries.
	 */
	private static volatile SerializedSet registry = SerializedSet.of(
		BiPalette.of(BlockTags.getAllTags().stream().collect(Collectors.toMap(ElementTag.NamedTag::getLocation, tag -> tag))),
		BiPalette.of(ItemTags.getTagList().stream().collect(Collectors.toMap(ElementTag.NamedTag::getLocation, tag -> tag))),
		BiPalette.of(FluidTags.getAllTags().stream().collect(Collectors.toMap(ElementTag.NamedTag::getLocation, tag -> tag))),
		BiPalette.of(MiscTags.getAllTags().stream().collect(Collectors.toMap(ElementTag.NamedTag::getLocation, tag -> tag)))
	);

	/**
	 * Returns a registry set.
	 *
	 * @return a registry set
	 */
	public static SerializedSet getRegistry() {
		// Until replaced, returns the set built at class load from four tag lists keyed by tag
		// location. A duplicate location in any list throws during initialisation.
		return registry;
	}

	/**
	 * The registry set, under the name that the predicates read it by.
	 */
	public static SerializedSet getInstance() {
		return getRegistry();
	}

	/**
	 * Changes the registry set into the one.
	 *
	 * @param set the desired set of registries
	 */
	public static void setRegistry(SerializedSet set) {
		// The field is volatile, so later getRegistry calls on any thread see this set. Callers
		// still holding the old set keep it.
		registry = set;
	}
}
