/*
 * An empty interface carrying non-null default annotations for parameters; it declares no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonNullDefaults3 {
}
