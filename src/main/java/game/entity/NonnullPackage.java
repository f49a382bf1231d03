/*
 * Empty package-private interface with the same two annotations as NonnullDefaults5.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullPackage {
}
