/*
 * Empty interface that carries only non-null default annotations.
 */
package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullMarker3
@ParametersAreNonnullByDefault
interface RegistryDefaults
{
}
