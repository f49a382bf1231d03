package game.entity;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This type declares no members; its annotations are its whole content.
 */
@ParametersAreNonnullByDefault
@Nonnull2
interface NonnullDefault2 {

}
