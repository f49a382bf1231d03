package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters inside this scope default to non-null.
 */
@Nonnull2
@ParametersAreNonnullByDefault
interface NonnullParams2 {
}
