/*
 * Package-private marker interface with no members; its annotations make parameters non-null by
 * default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface Marker2
{
}
