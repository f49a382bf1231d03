/*
 * Marker type whose annotations make parameters non-null by default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface DefaultNonnullMarker3 {
}
