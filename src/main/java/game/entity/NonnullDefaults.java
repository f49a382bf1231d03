package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

// Treats parameters as non-null by default
/**
 * Parameters and return values in this type count as non-null unless marked otherwise.
 */
/**
 * Declares no members. It only carries the non-null default annotations.
 */
@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaults
{

}
