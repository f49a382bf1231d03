/*
 * Interface that declares no members and only carries the two non-null default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullByDefault2 {
}
