package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker type carrying {@link ParametersAreNonnullByDefault}, so parameters default to non-null.
 */
@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullByDefault2 {

}
