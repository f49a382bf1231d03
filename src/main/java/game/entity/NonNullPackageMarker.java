/*
 * Declares parameters in this package non-null by default through its annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullPackageMarker {
}
