/*
 * Empty interface carrying the nonnull-by-default parameter annotation and NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaultsMarker {}
