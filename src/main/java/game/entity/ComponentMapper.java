/*
 * Maps one angle to X, Y and Z components, and toVector packs all three into a new Vector3.
 */
package game.entity;

public interface ComponentMapper {

	float componentY(float angle);

	float componentX(float angle);

	default Vector3 toVector(float value) {
		return new Vector3(componentX(value), componentY(value), componentZ(value));
	}

	float componentZ(float angle);
}
