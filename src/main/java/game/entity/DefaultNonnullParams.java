/*
 * Declares an empty interface that carries the NonNullMarker3 marker and the JSR-305 rule that
 * parameters are non-null by default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface DefaultNonnullParams {
}
