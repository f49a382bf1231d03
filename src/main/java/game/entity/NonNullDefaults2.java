/*
 * Marker interface carrying non-null-parameter defaults and NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullDefaults2 {
}
