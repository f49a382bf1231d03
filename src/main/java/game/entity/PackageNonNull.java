package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Package marker: parameters in this package default to non-null.
 */
@ParametersAreNonnullByDefault
@NonNullMarker
interface PackageNonNull
{
}
