/*
 * An empty package-private marker interface annotated as nonnull by default.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface ValueMarker {
}
