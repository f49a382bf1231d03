/*
 * Empty interface carrying annotations that make parameters non-null by default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullDefaults9 {
}
