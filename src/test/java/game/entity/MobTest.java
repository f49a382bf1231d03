package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MobTest {
    /** Entities: a mob made by its type on a client level has the mob attributes its navigation reads, and full health. */
    @Test
    void aMobMadeOnTheClientLevelHasItsFollowRangeAndFullHealth() {
        new Minecraft(Map.of());
        SerializedSet.EMPTY.register();
        ClientLevel level = new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, () -> null, null, false, 0L);
        GolemEntity golem = EntityType.IRON_GOLEM.create(level);
        assertNotNull(golem);
        assertEquals(16.0D, golem.getAttributeValue(Attributes.FOLLOW_RANGE), 1e-9);
        assertEquals(golem.getMaxHealth(), golem.getHealth(), 1e-6);
    }
}
