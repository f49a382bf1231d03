/*
 * Marker interface carrying parameter non-null-by-default and NonNullMarker3 annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullParams {

}
