/*
 * Empty interface that carries only the ParametersAreNonnullByDefault and NonNullMarker3
 * annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullDefaults6
{
}
