/*
 * An empty interface that only carries non-null default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullByDefault
{

}
