/*
 * Empty interface annotated so parameters default to non-null, plus NonNullMarker3.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullMarker4
{
}
