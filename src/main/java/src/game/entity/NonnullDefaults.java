package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

// Treats parameters as non-null by default
@ParametersAreNonnullByDefault
@NonNullMarker3
interface NonnullDefaults
{

}
