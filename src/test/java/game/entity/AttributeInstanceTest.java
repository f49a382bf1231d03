// Guards: an attribute's value from its modifiers: additions, then base multiples, then total multiples, kept in its range; a taken id is refused, and only saved modifiers come back and go by the saved-only removal.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class AttributeInstanceTest {
    /** Attributes: additions, then base multiples, then total multiples, kept in range; only saved modifiers come back by name. */
    @Test
    void modifiersApplyInOrderAndOnlySavedOnesComeBack() {
        // The change callback does nothing; the test reads getValue directly.
        AttributeInstance damage = new AttributeInstance(Attributes.ATTACK_DAMAGE, changed -> { });
        UUID sword = UUID.randomUUID();
        damage.addPermanentModifier(new AttributeModifier(sword, "sword", 3.0D, AttributeModifier.Operation.ADDITION));
        damage.addTransientModifier(new AttributeModifier("strength", 0.5D, AttributeModifier.Operation.MULTIPLY_BASE));
        damage.addPermanentModifier(new AttributeModifier("rage", 1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // Worked value with a base of 2 (confirmed at the end, where rage alone gives 4):
        // additions 2 + 3 = 5; base multiples 5 + 5 × 0.5 = 7.5; total multiples 7.5 × (1 + 1) =
        // 15.
        assertEquals(15.0D, damage.getValue(), 1e-9);

        // A second modifier under a taken id is refused and the value stands.
        assertThrows(IllegalArgumentException.class,
                () -> damage.addTransientModifier(new AttributeModifier(sword, "other", 100.0D, AttributeModifier.Operation.ADDITION)));
        // The refused modifier was never applied, so the value is still 15 and not 15 plus 100.
        assertEquals(15.0D, damage.getValue(), 1e-9);

        // Only permanent modifiers are written: sword and rage go into the tag, the transient
        // strength does not.
        CompoundTag saved = damage.save();
        assertEquals("minecraft:attack_damage", saved.getString("Name"));
        AttributeInstance read = new AttributeInstance(Attributes.ATTACK_DAMAGE, changed -> { });
        read.load(saved);
        // Without strength: (2 + 3) × 2 = 10.
        assertEquals(10.0D, read.getValue(), 1e-9);

        // Removing by id marks the value dirty; the range caps what the modifiers reach.
        read.removeModifier(sword);
        // With only rage left: 2 × 2 = 4, which is how the base of 2 shows.
        assertEquals(4.0D, read.getValue(), 1e-9);
        AttributeInstance armor = new AttributeInstance(Attributes.ARMOR, changed -> { });
        UUID plate = UUID.randomUUID();
        armor.addTransientModifier(new AttributeModifier(plate, "plate", 50.0D, AttributeModifier.Operation.ADDITION));
        // 50 added to armor would exceed the attribute's range, so the value is clamped to the
        // range's top of 30.
        assertEquals(30.0D, armor.getValue(), 1e-9);
        // An unsaved modifier is not taken off by the saved-only removal.
        assertFalse(armor.tryRemoveModifier(plate));
        assertEquals(30.0D, armor.getValue(), 1e-9);
    }
}
