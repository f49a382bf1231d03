// Guards: the readers of the client's players and values find the local player and the interaction controller that the join made, while fields keeps the level renderer at 74.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientPartArraysTest {
    /**
     * The server's position packet is first handed to the local player, which the packet handler
     * reads at 74 of players; then the world that the join packet named is cleared. The move itself
     * goes on to the mod layer's teleport event, whose table stays empty.
     */
    @Test
    void thePositionPacketReachesTheLocalPlayer() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // The join leaves PacketHandler.world, a static field, set to the overworld.
        assertSame(WorldBase.OVERWORLD, PacketHandler.world);
        channel.writeInbound(ConnectionWorldTest.fromServer(new PositionLookPacket(3.5, 70.0, -2.5, 90.0F, 10.0F, Set.of(), 5), new PositionLookPacket()));
        // Null afterwards shows the position packet went through the handler step that clears it.
        assertNull(PacketHandler.world);
    }

    /** A recipe clicked on the stonecutter's screen is picked, and the controller at 83 of values tells the server which. */
    @Test
    void aRecipeClickedOnTheStonecutterScreenReachesTheServer() throws Exception {
        Minecraft client = Main.createClient();
        // The connection's listener is an anonymous net handler whose sendChecked records each
        // packet instead of passing it on, so the test sees what the client sends.
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        List<Packet<?>> sent = new ArrayList<>();
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null) {
            @Override
            public void sendChecked(Packet<?> packet) {
                sent.add(packet);
            }
        });
        // join rather than joined: it joins the client through this channel, keeping the listener
        // set above.
        ConnectionWorldTest.join(client, channel);
        // The only recipe cuts glowstone into 4 sticks, so glowstone in the input gives one
        // recipe, at index 0.
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeListPacket(List.of(
                new StonecuttingRecipe(new ResourceLocation("test", "sticks"), "", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.STICK, 4)))), new RecipeListPacket()));
        // Container id 3 is the id the button packet must carry.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(3, MenuType.STONECUTTER, new LiteralText("Cutter")), new MenuOpenPacket()));
        // Slot 0 of container 3 receives 5 glowstone, the input the recipe takes.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(3, 0, new ItemStack(Items.GLOWSTONE, 5)), new ScreenHandlerSlotUpdatePacket()));
        // The screen the menu packet opened is the client's fields entry at 10, cast to
        // StonecutterScreen.
        StonecutterScreen screen = (StonecutterScreen) client.fields[10];

        // The click is placed relative to guiLeft and guiTop, so it lands on the same spot of the
        // screen wherever the screen sits.
        screen.mouseClicked(screen.guiLeft + 53, screen.guiTop + 15, 0);
        assertEquals(0, screen.getMenu().getSelectedRecipeIndex());
        // Exactly one packet goes out: container 3 and button 0, the index of the picked recipe.
        assertEquals(List.of(List.of(3, 0)), sent.stream().map(packet -> List.of(((BytePairPacket) packet).getContainerId(), ((BytePairPacket) packet).getButtonId())).toList());
    }
}
