/*
 * Package marker interface for the package's non-null defaults.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullParams2 {
}
