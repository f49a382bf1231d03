/*
 * Empty interface that only carries its non-null parameter annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface ShapeDefaults {}
