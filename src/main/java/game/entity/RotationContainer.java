/*
 * Gives implementers two defaults: isSilent returns false, and getDefaultItem returns
 * Transformation.identity().
 */
package game.entity;

public interface RotationContainer {
	/**
	 * Defaults for implementers: not silent, and the identity transform (no turn).
	 */
	default boolean isSilent() {
		return false;
	}
	
	default Transformation getDefaultItem() {
		return Transformation.identity();
	}
}
