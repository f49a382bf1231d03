/*
 * An empty interface that carries only annotations, including JSR-305's non-null-by-default rule
 * for parameters.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface NullSafe3 {
}
