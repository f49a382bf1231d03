package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters and return values in this type count as non-null unless marked otherwise.
 */
@ParametersAreNonnullByDefault
@ReturnsNonnullByDefault
interface NonnullDefaults
{

}
