/*
 * Empty interface carrying default non-null parameter and NonNullMarker3 annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface PackageNonNull
{
}
