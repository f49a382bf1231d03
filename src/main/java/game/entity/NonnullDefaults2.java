/*
 * Carries non-null default annotations, including ParametersAreNonnullByDefault, and declares no
 * members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaults2 {
}
