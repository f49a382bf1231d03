/*
 * Applies annotations that make parameters non-null by default. The interface has no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullParamsMarker {
}
