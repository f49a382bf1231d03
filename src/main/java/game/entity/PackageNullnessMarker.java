/*
 * Empty package-private interface that only carries the two nullness annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface PackageNullnessMarker {
}
