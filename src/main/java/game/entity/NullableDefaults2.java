/*
 * Marker interface carrying NonNullMarker3 and non-null-parameter defaults.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NullableDefaults2 {
}
