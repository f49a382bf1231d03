/*
 * Declares an empty package-private interface carrying non-null-by-default parameter annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface AnnotatedDefaults {
}
