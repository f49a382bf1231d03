// Guards: the client makes its item renderer, with its models, and its entity renderer registry at its start, so that the parts which reach them through the client find them; a firework rocket is drawn as its item, and a spinning player's riptide copies, with no overlay tint; a guardian's beam ends at the middle of its target; a model part is found by its index and posed about the axes the models set; the sunrise tints the fog toward the sun.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientRenderersTest {
    /** The joined player is drawn by the default skin renderer and an item on the ground by its type's renderer; an item's break particle takes the sprite of the item's model, the missing one, through the item renderer. */
    @Test
    void theClientsRenderersServeTheJoinedEntitiesAndTheItemParticles() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        EntityShadowRenderer renderers = client.getEntityRenderDispatcher();
        assertInstanceOf(SkinRenderer.class, renderers.getRenderer((LocalPlayer) client.fields[24]));
        assertInstanceOf(ItemStackTrigger.class, renderers.getRenderer(new ItemEntity(level, 8.5, 70.0, 8.5, new ItemStack(Items.STICK))));

        TerrainParticle particle = (TerrainParticle) new TerrainParticle.ParticleFactoryB().create(null, level, 8.5, 70.0, 8.5, 0.0, 0.0, 0.0);
        assertEquals(MissingTextureSprite.getMissingLocation(), particle.dimensions.getName());
    }

    /** A firework rocket is drawn as its item, in the light it is given and with no overlay tint. */
    @Test
    void aFireworkRocketIsDrawnAsItsItemWithNoOverlayTint() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        List<Integer> drawn = new ArrayList<>();
        ItemColorRegistry colors = ItemColorRegistry.create();
        SectionRenderer models = new SectionRenderer(client.getTextureManager(), colors, 0);
        models.reload(client.getResourceManager());
        ItemRenderer items = new ItemRenderer(client.getTextureManager(), models, ItemColors.buildDefault(colors)) {
            @Override
            public void renderItemWithDisplay(ItemStack stack, Decoration.ItemTransformType transformType, int combinedLight, int combinedOverlay, MatrixStack poseStack, BufferSupplier buffers) {
                drawn.add(combinedLight);
                drawn.add(combinedOverlay);
            }
        };
        FireworkEntity rocket = new FireworkEntity((ClientLevel) client.fields[16], new ItemStack(Items.FIREWORK_ROCKET), 8.5, 70.0, 8.5);
        EntityShadowRenderer renderers = client.getEntityRenderDispatcher();
        renderers.setShadowSize(Quat4f.IDENTITY);
        // After the item, the base renderer posts the mod layer's hit event, which reads a constant table.
        assertThrows(NullPointerException.class, () -> new GroundItemLayer(renderers, items).render(rocket, 0.0F, 0.0F, new MatrixStack(), null, 0x500050));
        assertEquals(List.of(0x500050, RenderConstants.NO_OVERLAY), drawn);
    }

    /** A spinning player's riptide copies are drawn with no overlay tint. */
    @Test
    void riptideCopiesAreDrawnWithNoOverlayTint() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        player.startAutoSpinAttack(20);
        Set<Integer> overlays = new HashSet<>();
        Buffer buffer = new NullVertexBuilder(null) {
            @Override
            public Buffer fromPackedLight(int overlay) {
                overlays.add(overlay);
                return this;
            }
        };
        new TridentRiptideLayer<LocalPlayer>(null).render(new MatrixStack(), key -> buffer, 0x500050, player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(Set.of(RenderConstants.NO_OVERLAY), overlays);
    }

    /** A guardian's beam, which can be seen when the guardian itself is too far off, ends half a player's height above the player's feet. */
    @Test
    void aGuardiansBeamEndsAtTheMiddleOfItsTarget() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        player.moveTo(8.5, 70.0, 8.5, 0.0F, 0.0F);
        Blaze guardian = new Blaze(EntityType.GUARDIAN, (ClientLevel) client.fields[16]) {
            @Override
            public boolean isAlert() {
                return true;
            }

            @Override
            public Entity2 findAttackTarget() {
                return player;
            }
        };
        List<AxisAlignedBox> tested = new ArrayList<>();
        CullingFrustum frustum = new CullingFrustum(new Matrix4f(), new Matrix4f()) {
            @Override
            public boolean accept(AxisAlignedBox box) {
                return tested.add(box);
            }
        };
        assertTrue(new GuardianRenderer(client.getEntityRenderDispatcher()).shouldRender(guardian, frustum, 1.0E6, 0.0, 0.0));
        assertEquals(70.9, tested.get(0).maxY, 1.0E-6);
    }

    /** The layer index of the head finds the model's head, and that of the body its body. */
    @Test
    void aPartIndexFindsItsOwnModelPart() {
        ArmedHumanoidModel<Entity2> model = new ArmedHumanoidModel<>(0.0F);
        assertSame(model.head, ModelPart.getPartByIndex(model, ModelPart.HEAD));
        assertSame(model.body, ModelPart.getPartByIndex(model, ModelPart.BODY));
    }

    /** A head turned a quarter and pitched a quarter, as the models set yaw and pitch, faces straight down its y axis. */
    @Test
    void aModelPartTurnsThenPitches() {
        ModelPart2 head = new ModelPart2(64, 32, 0, 0);
        head.rotationY = (float) (Math.PI / 2);
        head.rotationZ = (float) (Math.PI / 2);
        MatrixStack stack = new MatrixStack();
        head.applyTransform(stack);
        Matrix4f pose = stack.last().pose();
        assertEquals(0.0F, pose.dotRow0(0.0F, 0.0F, 1.0F, 0.0F), 1.0E-5F);
        assertEquals(-1.0F, pose.dotRow1(0.0F, 0.0F, 1.0F, 0.0F), 1.0E-5F);
    }

    /** At sunrise the fog takes the sunrise tint when the player looks east, toward the sun, and not when they look south. */
    @Test
    void theSunriseTintsTheFogTowardTheSun() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        TagRegistry.bindAll(SerializedSet.EMPTY);
        ClientLevel level = (ClientLevel) client.fields[16];
        LocalPlayer player = (LocalPlayer) client.fields[24];
        level.setDayTime(0L);
        float[] red = new float[2];
        float[] yaws = {-90.0F, 0.0F};
        for (int i = 0; i < 2; i++) {
            player.moveTo(8.5, 70.0, 8.5, yaws[i], 0.0F);
            Camera camera = new Camera();
            camera.setup(level, player, false, false, 1.0F);
            FogRenderer.updateClearColor(camera, 0.0F, level, 12, 0.0F);
            red[i] = FogRenderer.red;
        }
        assertTrue(red[0] > red[1], "east " + red[0] + ", south " + red[1]);
    }
}
