/*
 * An empty interface carrying ParametersAreNonnullByDefault and NonNullMarker3; it has no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullByDefault {
}
