/*
 * Empty interface carrying the NonNullMarker3 and ParametersAreNonnullByDefault annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullDefault {
}
