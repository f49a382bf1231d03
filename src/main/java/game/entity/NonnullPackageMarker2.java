/*
 * Declares package-wide non-null defaults for game.entity parameters.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullPackageMarker2 {
}
