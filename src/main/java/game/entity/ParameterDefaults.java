/*
 * Empty interface whose only content is its nullness annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface ParameterDefaults {
}
