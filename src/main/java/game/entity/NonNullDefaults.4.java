package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters in this scope default to non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullDefaults {
}
