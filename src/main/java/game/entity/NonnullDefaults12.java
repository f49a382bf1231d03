/*
 * Empty interface whose only role is to carry two annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaults12 {
}
