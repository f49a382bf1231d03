/*
 * Empty interface carrying only its two nullability annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NullabilityMarker
{
}
