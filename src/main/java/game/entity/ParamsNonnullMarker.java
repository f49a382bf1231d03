package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker that makes parameters non-null by default in this package. It declares no members.
 */
@NonNullMarker3
@ParametersAreNonnullByDefault
interface ParamsNonnullMarker {
}
