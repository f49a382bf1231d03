/*
 * Empty interface that carries @ParametersAreNonnullByDefault and NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface FlagMarker {
}
