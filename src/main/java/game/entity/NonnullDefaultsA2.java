/*
 * Empty interface with no members, carrying only the NonNullMarker3 and
 * ParametersAreNonnullByDefault annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaultsA2
{
}
