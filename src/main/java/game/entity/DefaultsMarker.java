/*
 * Package-private marker interface carrying the parameters-non-null-by-default annotation and
 * NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface DefaultsMarker {
}
