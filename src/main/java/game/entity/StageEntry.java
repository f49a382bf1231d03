/*
 * Pairs a stage with a player test; matches answers that test for one player.
 */
package game.entity;

import java.util.function.Predicate;

/** A cape render stage and the players it is drawn for. */
public record StageEntry(Predicate<AbstractClientPlayer> filter, RenderStage stage) {
    public boolean matches(AbstractClientPlayer player) {
        return this.filter.test(player);
    }
}
