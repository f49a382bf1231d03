// Guards: the server's chat and title packets reach the chat, the action bar and the titles of the HUD, which last their times and restart on new ones; the hotbar shows the off-hand item in its side slot.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static game.entity.ConnectionWorldTest.joined;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HudPacketsTest {
    static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A system line goes to the chat, wrapped to its width, a game-info line to the action bar alone; hidden, the chat draws nothing yet re-wraps. (A player's chat line passes the mod layer's message event, which reads a constant table.) */
    @Test
    void systemLinesGoToTheChatAndGameInfoToTheActionBar() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = joined(client);
        GameHud hud = (GameHud) client.fields[4];
        String welcome = "Welcome to the server, read the rules at spawn and be kind to each other. ".repeat(4).trim();
        channel.writeInbound(fromServer(new ChatMessagePacket(new LiteralText(welcome), MessageType.SYSTEM, Util.NIL_UUID), new ChatMessagePacket()));
        channel.writeInbound(fromServer(new ChatMessagePacket(new LiteralText("+5 coins"), MessageType.GAME_INFO, Util.NIL_UUID), new ChatMessagePacket()));
        List<?> history = (List<?>) read(hud.getChatHud(), "chatHistory");
        assertEquals(1, history.size());
        assertEquals(welcome, ((TextComponent) ((TaggedValue<?>) history.get(0)).getPayload()).getString());
        assertEquals("+5 coins", ((TextComponent) read(hud, "overlayMessage")).getString());
        List<?> lines = (List<?>) read(hud.getChatHud(), "chatLines");
        int wrapped = lines.size();
        assertTrue(wrapped > 1);

        GameSettings options = (GameSettings) client.fields[67];
        options.chatVisibility = ChatVisibility.HIDDEN;
        options.chatWidth = 0.5;
        // Drawing text would reach the renderer; hidden, the chat only re-wraps to the new width.
        hud.getChatHud().render(new MatrixStack(), 0);
        assertTrue(lines.size() > wrapped);
        assertTrue(channel.isOpen());
    }

    static void title(EmbeddedChannel channel, TitlePacket.Action action, String text) throws Exception {
        channel.writeInbound(fromServer(new TitlePacket(action, text == null ? null : new LiteralText(text), 1, 2, 3), new TitlePacket()));
    }

    /** Title packets: a title, its subtitle, the action bar; new times restart a shown title; a clear hides it and keeps the times; a reset brings back the default 10 + 70 + 20 ticks. */
    @Test
    void titlePacketsShowTimeClearAndResetTheTitle() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = joined(client);
        GameHud hud = (GameHud) client.fields[4];
        title(channel, TitlePacket.Action.TITLE, "Round 1");
        title(channel, TitlePacket.Action.SUBTITLE, "fight");
        title(channel, TitlePacket.Action.ACTIONBAR, "3 left");
        assertEquals("Round 1", hud.getTitle());
        assertEquals("fight", ((TextComponent) read(hud, "subtitle")).getString());
        assertEquals("3 left", ((TextComponent) read(hud, "overlayMessage")).getString());
        // Times given while the title shows restart it with their 1 + 2 + 3 ticks.
        hud.tick();
        title(channel, TitlePacket.Action.TIMES, null);
        assertEquals(List.of("Round 1", ""), ticked(hud, 5));

        title(channel, TitlePacket.Action.TITLE, "Round 2");
        title(channel, TitlePacket.Action.CLEAR, null);
        assertEquals("", hud.getTitle());
        title(channel, TitlePacket.Action.TITLE, "Round 3");
        assertEquals(List.of("Round 3", ""), ticked(hud, 5));
        title(channel, TitlePacket.Action.RESET, null);
        title(channel, TitlePacket.Action.TITLE, "Round 4");
        assertEquals(List.of("Round 4", ""), ticked(hud, 99));
        assertTrue(channel.isOpen());
    }

    /** The hotbar shows the held stick among its nine slots, and its side slot the glowstone in the off hand. */
    @Test
    void theHotbarsSideSlotShowsTheOffhandItem() throws Exception {
        Minecraft client = Main.createClient();
        joined(client);
        // Right-handed: the player's own main arm is not kept here.
        LocalPlayer player = new ClientPlayer(client, (ClientLevel) client.fields[16], null, new StatsCounter(), new ClientRecipeBook(), false, false) {
            @Override
            public HandSide getDominantArm() {
                return HandSide.RIGHT;
            }
        };
        client.setCameraEntity(player);
        player.setItemInHand(Hand.MAIN_HAND, new ItemStack(Items.STICK));
        player.setItemInHand(Hand.OFF_HAND, new ItemStack(Items.GLOWSTONE));
        List<Item> drawn = new ArrayList<>();
        new GameHud(client) {
            @Override
            public void renderHotbarItem(float x, float y, float partialTicks, Animal animal, ItemStack stack, boolean newBobbing) {
                if (!stack.isEmpty()) drawn.add(stack.getItem());
            }
        }.renderHotbar(0.0F, new MatrixStack());
        assertEquals(List.of(Items.STICK, Items.GLOWSTONE), drawn);
    }

    /** The title after the HUD's ticks given, then after one more. */
    static List<String> ticked(GameHud hud, int ticks) {
        for (int i = 0; i < ticks; i++) {
            hud.tick();
        }
        String shown = hud.getTitle();
        hud.tick();
        return List.of(shown, hud.getTitle());
    }
}
