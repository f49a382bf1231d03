/*
 * Package-private marker interface carrying default non-null parameter annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullMarker {

}
