/*
 * Empty interface that only carries nullness annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface RegistryMarker {
	
	
}
