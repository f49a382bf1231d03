/*
 * Empty interface that carries non-null-by-default annotations and declares no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaults14 {}
