package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/*package*/ @NonNullMarker3
@ParametersAreNonnullByDefault
interface NullnessDefaults {
}
