/*
 * Empty interface carrying ParametersAreNonnullByDefault and NonNullMarker3; declares nothing.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaultsMarkerA {

}
