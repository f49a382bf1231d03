package game.entity;

/**
 * Holds the default preset name as a constant.
 */
public class VanillaPresets {
	
	/**
	 * @return the name {@code "vanilla"}
	 */
	public static String getDefaultName() {
		return "vanilla";
	}

}
