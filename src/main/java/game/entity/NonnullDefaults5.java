/*
 * Empty package-private interface carrying ParametersAreNonnullByDefault and NonNullMarker3
 * annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaults5 {
}
