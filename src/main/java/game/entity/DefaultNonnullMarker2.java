/*
 * Package-level marker interface that carries nonnull-by-default parameter semantics together with
 * the NonNullMarker3 annotation.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface DefaultNonnullMarker2 {
}
