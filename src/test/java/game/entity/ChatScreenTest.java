// Guards: the chat screen of a joined client: what is typed, the walk through the sent lines, the completions from the server's command tree and player list, and the server's answer to a completion it was asked for.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ChatScreenTest {
    private static final int TAB = 258, ESCAPE = 256, ENTER = 257, UP = 265, DOWN = 264;

    /** The joined client's chat screen opened; the server's packets given arrive first. */
    private static ChatScreen2 openChat(Minecraft client, EmbeddedChannel channel, Packet<?>... fromServer) throws Exception {
        channel.writeInbound((Object[]) fromServer);
        ChatScreen2 chat = new ChatScreen2("");
        client.setScreen(chat);
        return chat;
    }

    static void type(Screen screen, String text) {
        for (char c : text.toCharArray()) {
            screen.charTyped(c, 0);
        }
    }

    @Test
    void upAndDownWalkTheSentLinesAndComeBackToTheDraft() throws Exception {
        Minecraft client = Main.createClient();
        ChatGui chatHud = ((GameHud) client.fields[4]).getChatHud();
        chatHud.addToSentHistory("one");
        chatHud.addToSentHistory("two");
        // The screen reaches the command tree through the player's connection as it opens.
        ChatScreen2 chat = openChat(client, ConnectionWorldTest.joined(client));
        type(chat, "dra");
        chat.keyPressed(UP, 0, 0);
        assertEquals("two", chat.inputField.getValue());
        chat.keyPressed(UP, 0, 0);
        chat.keyPressed(UP, 0, 0);
        assertEquals("one", chat.inputField.getValue());
        chat.keyPressed(DOWN, 0, 0);
        chat.keyPressed(DOWN, 0, 0);
        assertEquals("dra", chat.inputField.getValue());

        // Enter keeps the trimmed line in the sent lines, then sends it (the send event fails there).
        type(chat, "ft  ");
        assertThrows(RuntimeException.class, () -> chat.keyPressed(ENTER, 0, 0));
        assertEquals(List.of("one", "two", "draft"), chatHud.getSentHistory());
    }

    @Test
    void tabCompletesTheServersCommandsAndThePlayersNamesAndAWrongCommandIsReported() throws Exception {
        CommandDispatcher<SuggestionSource> server = new CommandDispatcher<>();
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("time").executes(c -> 1));
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("tp").executes(c -> 1));
        PlayerListPacket players = new PlayerListPacket(PlayerListPacket.Action.ADD_PLAYER,
                List.of(new PlayerListPacket.Entry(new GameProfile(UUID.randomUUID(), "Steve"), 0, GameMode.SURVIVAL, null)));
        Minecraft client = Main.createClient();
        ChatScreen2 chat = openChat(client, ConnectionWorldTest.joined(client), ConnectionWorldTest.fromServer(new CommandTreeSerializer(server.getRoot()), new CommandTreeSerializer()),
                ConnectionWorldTest.fromServer(players, new PlayerListPacket()));

        // Typing opens the list of the tree's commands; tab takes each in turn.
        type(chat, "/t");
        chat.keyPressed(TAB, 0, 0);
        assertEquals("/time", chat.inputField.getValue());
        chat.keyPressed(TAB, 0, 0);
        assertEquals("/tp", chat.inputField.getValue());

        // Escape only closes the list; tab opens it again from the tree, and the next tab takes the first.
        chat.inputField.setValue("/t");
        chat.keyPressed(ESCAPE, 0, 0);
        chat.keyPressed(TAB, 0, 0);
        chat.keyPressed(TAB, 0, 0);
        assertEquals("/time", chat.inputField.getValue());

        // A line that is no command completes the names of the players online.
        chat.inputField.setValue("hi St");
        chat.keyPressed(TAB, 0, 0);
        chat.keyPressed(TAB, 0, 0);
        assertEquals("hi Steve", chat.inputField.getValue());

        // A command that the tree lacks gets one error line, a whole one none.
        chat.inputField.setValue("/nosuch");
        assertEquals(1, chat.suggestions.getUsageLines().size());
        chat.inputField.setValue("/tp");
        assertEquals(List.of(), chat.suggestions.getUsageLines());
    }

    /** An argument that the server completes: the request goes out through the mod layer's send event, which reads a constant table; an answer to another request is dropped, the answer to this one completes it. */
    @Test
    void theServersAnswerCompletesOnlyTheRequestThatAskedIt() throws Exception {
        CommandDispatcher<SuggestionSource> server = new CommandDispatcher<>();
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("warp").then(RequiredArgumentBuilder.<SuggestionSource, String>argument("place",
                StringArgumentType.word()).suggests(SuggestionProviders.ASK_SERVER).executes(c -> 1)));
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ChatScreen2 chat = openChat(client, channel, ConnectionWorldTest.fromServer(new CommandTreeSerializer(server.getRoot()), new CommandTreeSerializer()));
        assertThrows(NullPointerException.class, () -> chat.inputField.setValue("/warp "));
        CompletableFuture<?> asked = (CompletableFuture<?>) HudPacketsTest.read(((LocalPlayer) client.fields[24]).netHandler.getCommandSource(), "pendingFuture");
        channel.writeInbound(ConnectionWorldTest.fromServer(new SuggestionsPacket(1, new SuggestionsBuilder("/warp ", 6).suggest("shop").build()), new SuggestionsPacket()));
        assertFalse(asked.isDone());
        channel.writeInbound(ConnectionWorldTest.fromServer(new SuggestionsPacket(0, new SuggestionsBuilder("/warp ", 6).suggest("spawn").build()), new SuggestionsPacket()));
        assertEquals(List.of("spawn"), ((Suggestions) asked.join()).getList().stream().map(Suggestion::getText).toList());
    }

    /** The chat line goes to the font as the field's formatter styles it, not as raw text. */
    @Test
    void theChatLineIsDrawnAsItsFormatterGivesIt() throws Exception {
        Minecraft client = Main.createClient();
        ChatScreen2 chat = openChat(client, ConnectionWorldTest.joined(client));
        type(chat, "/tp");
        List<String> drawn = new ArrayList<>();
        chat.inputField.setFormatter((text, first) -> acceptor -> drawn.add(text + " from " + first));
        chat.inputField.renderButton(new MatrixStack(), 0, 0, 0.0F);
        assertEquals(List.of("/tp from 0"), drawn);
    }
}
