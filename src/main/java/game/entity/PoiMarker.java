/*
 * Empty marker interface carrying non-null-by-default parameter annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface PoiMarker {
}
