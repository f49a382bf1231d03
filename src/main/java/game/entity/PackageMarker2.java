/*
 * Member-less interface carrying non-null-by-default parameter annotations on itself.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface PackageMarker2 {}
