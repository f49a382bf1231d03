/*
 * Empty package-private interface that only carries the nonnull-parameter default and
 * NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface DefaultNonnullParams2 {
}
