/*
 * Empty interface that only carries ParametersAreNonnullByDefault and a second marker annotation.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface Marker3 {
}
