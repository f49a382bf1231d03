/*
 * Empty interface that only carries @ParametersAreNonnullByDefault, making parameters non-null
 * unless annotated otherwise.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NullableDefaults
{
}
