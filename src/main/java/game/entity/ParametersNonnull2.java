/*
 * Marker interface that carries non-null parameter annotations and declares no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface ParametersNonnull2 {

}
