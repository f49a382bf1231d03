/*
 * Carries the non-null parameter default and a marker annotation; declares no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullParametersMarker2 {
}
