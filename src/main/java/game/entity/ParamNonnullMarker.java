/*
 * Carries the non-null parameter default and NonNullMarker3 on an empty interface.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface ParamNonnullMarker {
}
