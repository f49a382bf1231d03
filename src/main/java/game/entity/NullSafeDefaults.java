/*
 * Empty interface that only carries non-null parameter default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NullSafeDefaults {
}
