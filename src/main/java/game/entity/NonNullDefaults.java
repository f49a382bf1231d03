/*
 * Holds annotations that make parameters non-null by default; it has no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullDefaults {
}
