/*
 * Declares an empty package-private interface annotated with ParametersAreNonnullByDefault and
 * NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NullableMarker {}
