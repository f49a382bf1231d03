/*
 * Marks parameters non-null by default through ParametersAreNonnullByDefault, alongside
 * NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface PackageNonnullMarker {
}
