/*
 * Empty package-private interface that only carries NonNullMarker3 and a non-null-parameters
 * default annotation.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface ParametersNonNullMarker
{
}
