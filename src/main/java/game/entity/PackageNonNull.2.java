package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Makes parameters in this package non-null by default unless they are annotated otherwise.
 */
@NonNullMarker3
@ParametersAreNonnullByDefault
interface PackageNonNull {
}
