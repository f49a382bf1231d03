/*
 * An empty interface that carries only the non-null default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface FeatureMarker {
}
