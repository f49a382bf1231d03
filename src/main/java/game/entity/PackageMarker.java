/*
 * An empty interface whose only content is its two nullness annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface PackageMarker {
}
