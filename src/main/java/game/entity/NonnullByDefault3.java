/*
 * Empty interface whose annotations declare its parameters non-null by default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullByDefault3 {

}
