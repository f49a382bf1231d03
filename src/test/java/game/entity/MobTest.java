// Guards: a mob made by its type on a client level has the attributes its navigation reads, and full health; a thrown projectile slows and falls as it flies.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.client.main.Main;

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

    /** Entities: a thrown projectile in the air keeps 0.99 of its speed each tick and falls by 0.03, while it moves by the speed it had. */
    @Test
    void aThrownProjectileSlowsAndFallsAsItFlies() {
        Minecraft client = Main.createClient();
        ClientLevel level = new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, client::getProfiler, null, false, 0L);
        ThrownProjectileEntity pearl = new ThrownProjectileEntity(level, 0.5, 80.0, 0.5);
        pearl.setDeltaMovement(1.0, 0.5, 0.0);
        pearl.tick();
        assertEquals(List.of(1.5, 80.5), List.of(pearl.getX(), pearl.getY()));
        assertEquals(0.99, pearl.getDeltaMovement().x, 1e-6);
        assertEquals(0.5 * 0.99 - 0.03, pearl.getDeltaMovement().y, 1e-6);
    }
}
