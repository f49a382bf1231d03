package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Carries the default nullness annotations.
 */
@ParametersAreNonnullByDefault
@NonNullMarker3
interface NullableByDefault {
}
