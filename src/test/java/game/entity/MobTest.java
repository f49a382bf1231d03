// Guards: a mob made by its type on a client level has the attributes its navigation reads, and full health.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class MobTest {
    /** Entities: a mob made by its type on a client level has the mob attributes its navigation reads, and full health. */
    @Test
    void aMobMadeOnTheClientLevelHasItsFollowRangeAndFullHealth() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        SerializedSet.EMPTY.register();
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        assertNotNull(golem);
        assertEquals(16.0D, golem.getAttributeValue(Attributes.FOLLOW_RANGE), 1e-9);
        assertEquals(golem.getMaxHealth(), golem.getHealth(), 1e-6);
    }
}
