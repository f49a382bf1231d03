// Guards: a member that stands under several names ends in the one that does its work: an unknown tag kind names itself, thorns' cost reaches the grindstone's experience, and a mob renderer's texture reaches the living renderer that draws it.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * The first test checks a tag kind built from an unknown id. It then builds a level that collects
 * spawned entities, so taking a thorns chestplate from the grindstone's menu can be turned into a
 * total of experience. The second test asks a creeper renderer, typed as a living renderer, for a
 * creeper's texture.
 */
class NameRingTest {
    /** An unknown tag kind names itself; taking a thorns chestplate from the grindstone pays out its cost as experience orbs. */
    @Test
    void anUnknownTagKindAndThornsAtTheGrindstoneGetAnAnswer() {
        // Id 99 names no tag kind, so the name is built from the id.
        assertEquals("INVALID[99]", TagType.byId(99).getPrettyName());

        // The client is created only for its side effects; the value it returns is not kept.
        Main.createClient();
        // A level that keeps what is spawned in it and plays no events, as the server's would.
        List<Entity> spawned = new ArrayList<>();
        ClientLevel level = new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, () -> null, null, false, 0L) {
            @Override
            public boolean addFreshEntity(Entity entity) {
                return spawned.add(entity);
            }

            @Override
            public void broadcastLevelEvent(int type, BlockPos pos, int data) {
            }
        };
        // The grindstone's menu as its block makes it, bound to the level and the block's place.
        AnvilContainer menu = new AnvilContainer(1, new DataHolder(null), WorldAccess.of(level, BlockPos.ZERO));
        ItemStack chestplate = new ItemStack(Items.DIAMOND_CHESTPLATE, 1);
        chestplate.enchant(Enchantments.THORNS, 1);
        // The chestplate in input 0 fills result slot 2; taking that result spends the input and
        // adds the orbs to spawned.
        menu.getSlot(0).set(chestplate);
        menu.getSlot(2).onTake(null, menu.getSlot(2).getItem());

        // Thorns I costs 1 + 10 + 50 = 61: half of it, 31, plus 0 to 30 at random.
        int experience = spawned.stream().mapToInt(orb -> ((ExperienceOrb) orb).getValue()).sum();
        // The total is checked against a range because its random share changes from run to run:
        // 31 at the least, 61 at the most.
        assertTrue(experience >= 31 && experience <= 61, String.valueOf(experience));
        assertSame(ItemStack.EMPTY, menu.getSlot(0).getItem());
    }

    /** The living renderer draws a creeper with the texture that its renderer gives for any entity. */
    @Test
    void theLivingRendererDrawsAMobWithItsRenderersTexture() {
        Creeper creeper = new Creeper(EntityType.CREEPER, ConnectionWorldTest.levelWithoutConnection());
        LivingRenderer<Entity2, ?> renderer = new CreeperRenderer(null);
        // The call goes through the LivingRenderer type, so it shows that the texture the creeper
        // renderer gives is the one the living renderer uses.
        assertEquals(new ResourceLocation("textures/entity/creeper/creeper.png"), renderer.getTextureLocation(creeper));
    }
}
