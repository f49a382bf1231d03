/*
 * An empty interface that only carries the non-null marker annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NonnullDefaults13 {
}
