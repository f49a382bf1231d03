package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Declares no members. It only carries the non-null default annotations.
 */
@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaults {
}
