/*
 * Empty interface carrying the non-null marker and ParametersAreNonnullByDefault annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface Defaults2 {
}
