/*
 * Marker interface carrying two non-null default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefault4 {
	
}
