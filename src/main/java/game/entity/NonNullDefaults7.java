package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Empty interface that only carries the two nullness annotations, with parameters non-null by
 * default.
 */
@ParametersAreNonnullByDefault
@Nonnull2
interface NonNullDefaults7 {
	
}
