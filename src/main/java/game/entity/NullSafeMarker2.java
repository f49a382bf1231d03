/*
 * Carries annotations that mark parameters non-null by default, and declares no members.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault 
@NonNullMarker3
interface NullSafeMarker2 {}
