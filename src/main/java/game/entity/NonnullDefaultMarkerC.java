/*
 * Empty interface with the JSR-305 parameters-non-null default plus NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaultMarkerC {}
