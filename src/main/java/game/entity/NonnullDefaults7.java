/*
 * Applies non-null-by-default parameter annotations to this empty type.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaults7 {
}
