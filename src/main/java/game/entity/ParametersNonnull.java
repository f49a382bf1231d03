/*
 * Declares an empty interface that carries only two nullness annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface ParametersNonnull
{
}
