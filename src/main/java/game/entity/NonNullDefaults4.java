/*
 * Package-private interface with no members that carries the ParametersAreNonnullByDefault and
 * NonNullMarker3 annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonNullDefaults4 {}
