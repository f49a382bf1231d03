/*
 * A member-less interface that carries NonNullMarker3 and ParametersAreNonnullByDefault.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaultsA {
}
