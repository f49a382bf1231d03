/*
 * Package-private marker interface annotated with ParametersAreNonnullByDefault and
 * NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullParamsTag {
}
