/*
 * Empty interface carrying JSR-305 non-null-parameter and NonNullMarker3 annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullDefaults7 {
	
}
