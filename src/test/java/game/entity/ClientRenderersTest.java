// Guards: the client makes its item renderer, with its models, and its entity renderer registry at its start, so that the parts which reach them through the client find them.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientRenderersTest {
    /** The joined player is drawn by the default skin renderer and an item on the ground by its type's renderer; an item's break particle takes the sprite of the item's model, the missing one, through the item renderer. */
    @Test
    void theClientsRenderersServeTheJoinedEntitiesAndTheItemParticles() throws Exception {
        Minecraft client = Main.createClient();
        // The channel that joined returns is not used; the test needs only the level and player
        // the join made.
        ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        EntityShadowRenderer renderers = client.getEntityRenderDispatcher();
        // The player is the client's fields entry at 24, cast to LocalPlayer.
        assertInstanceOf(SkinRenderer.class, renderers.getRenderer((LocalPlayer) client.fields[24]));
        // The item entity is built but never added to the level; the dispatcher chooses the
        // renderer from the entity passed in.
        assertInstanceOf(ItemStackTrigger.class, renderers.getRenderer(new ItemEntity(level, 8.5, 70.0, 8.5, new ItemStack(Items.STICK))));

        // The factory's create is called with null as its first argument and zero speeds; the
        // particle's sprite is read back through its dimensions field.
        TerrainParticle particle = (TerrainParticle) new TerrainParticle.ParticleFactoryB().create(null, level, 8.5, 70.0, 8.5, 0.0, 0.0, 0.0);
        assertEquals(MissingTextureSprite.getMissingLocation(), particle.dimensions.getName());
    }
}
