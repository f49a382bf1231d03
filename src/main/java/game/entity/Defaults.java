/*
 * Package annotation holder that makes parameters non-null by default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface Defaults {
}
