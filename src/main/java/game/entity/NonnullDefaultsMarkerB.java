/*
 * Empty interface annotated with ParametersAreNonnullByDefault and NonNullMarker3; declares
 * nothing.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaultsMarkerB {
}
