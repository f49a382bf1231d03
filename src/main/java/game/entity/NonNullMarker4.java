/*
 * Empty interface carrying only NonNullMarker3 and JSR-305's ParametersAreNonnullByDefault
 * annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullMarker4 {
}
