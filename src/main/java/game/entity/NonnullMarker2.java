/*
 * Marker interface with no members that applies nonnull-by-default parameters plus NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullMarker2 {
}
