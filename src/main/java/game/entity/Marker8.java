/*
 * Empty interface that carries non-null annotations and declares no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface Marker8
{
}
