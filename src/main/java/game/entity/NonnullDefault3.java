/*
 * Marker interface that carries ParametersAreNonnullByDefault together with NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefault3 {}
