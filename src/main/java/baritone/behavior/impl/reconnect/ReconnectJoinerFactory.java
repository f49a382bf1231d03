/*
 * Picks the joiner for the server kind that KindMatcher reports. It returns empty when joining is
 * not allowed, when no kind matches, or when the kind is not REALLY_WORLD.
 */
package baritone.behavior.impl.reconnect;

import baritone.behavior.impl.reconnect.impl.ReallyWorldJoiner;

import java.util.Objects;
import java.util.Optional;

import game.entity.KindMatcher;

public class ReconnectJoinerFactory {
    /**
     * Created once at construction and handed out on every call, so its fields, such as the
     * grief-menu flag, persist across events.
     */
    private final ReallyWorldJoiner reallyWorldJoiner;

    public Optional<AbstractReconnectJoiner> getJoiner(boolean canJoin) {
        if (!canJoin) return Optional.empty();
        KindMatcher.Kind kind = KindMatcher.findMatchingKind();
        if (Objects.nonNull(kind)) {
            return kind == KindMatcher.Kind.REALLY_WORLD ? Optional.of(reallyWorldJoiner) : Optional.empty();
        }
        return Optional.empty();
    }

    public ReconnectJoinerFactory(ReconnectBehavior reconnectBehavior) {
        this.reallyWorldJoiner = new ReallyWorldJoiner(reconnectBehavior);
    }
}
