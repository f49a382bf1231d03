/*
 * Empty interface whose only role is carrying the two nullability annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaults11 {
}
