/*
 * Marker interface carrying the non-null-by-default parameter annotation and NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefault2 {

}
