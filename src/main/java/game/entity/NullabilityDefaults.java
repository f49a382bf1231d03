/*
 * Empty interface that only carries the two nullability-default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NullabilityDefaults {
}
