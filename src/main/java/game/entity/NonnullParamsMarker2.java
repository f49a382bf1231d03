package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Declares no members; it carries the same two annotations as DefaultNonnullParams2.
 */
@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullParamsMarker2 {
}
