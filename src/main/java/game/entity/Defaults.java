package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Holds the non-null-by-default annotations and declares no members.
 */
@NonNullDefaults
@ParametersAreNonnullByDefault
interface Defaults {
}
