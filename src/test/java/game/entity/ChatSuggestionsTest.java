// Guards: the chat screen's tab-completion: a typed command completes from the server's command tree, and the server's answer completes the request that asked it.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static game.entity.HudPacketsTest.joined;
import static game.entity.HudPacketsTest.read;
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

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ChatSuggestionsTest {
    /** Tab completes a typed command from the server's tree, and a player's name from the tab list; the server's answer completes the request that asked it, and only that one. */
    @Test
    void aTypedCommandCompletesFromTheServersTreeAndTheServersAnswer() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        EmbeddedChannel channel = joined(client);
        CommandDispatcher<CommandSuggestions2> server = new CommandDispatcher<>();
        server.register(LiteralArgumentBuilder.<CommandSuggestions2>literal("gamemode").executes(c -> 1));
        server.register(LiteralArgumentBuilder.<CommandSuggestions2>literal("warp").then(RequiredArgumentBuilder.<CommandSuggestions2, String>argument("place",
                StringArgumentType.word()).suggests(SuggestionProviders.ASK_SERVER).executes(c -> 1)));
        channel.writeInbound(fromServer(new CommandTreeSerializer(server.getRoot()), new CommandTreeSerializer()));

        // The chat opened on a typed command: Tab shows the completions, Tab again takes the first.
        ChatScreen2 screen = new ChatScreen2("/gam");
        client.setScreen(screen);
        CommandSuggestions suggestions = (CommandSuggestions) read(screen, "suggestions");
        screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        assertEquals("/gamemode", suggestions.getEditBox().getValue());
        // Outside a command, Tab completes the name of a player on the tab list.
        channel.writeInbound(fromServer(new PlayerListPacket(PlayerListPacket.Action.ADD_PLAYER, List.of(
                new PlayerListPacket.Entry(new GameProfile(new UUID(5, 2), "amy"), 0, GameMode.SURVIVAL, null))), new PlayerListPacket()));
        suggestions.getEditBox().setValue("hi a");
        screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        assertEquals("hi amy", suggestions.getEditBox().getValue());

        // An argument that the server completes: the request goes out through the mod layer's send event, which reads a constant table.
        assertThrows(NullPointerException.class, () -> suggestions.getEditBox().setValue("/warp "));
        Object source = ((LocalPlayer) client.fields[24]).netHandler.getCommandSource();
        CompletableFuture<?> asked = (CompletableFuture<?>) read(source, "pendingFuture");
        // An answer to another request is dropped; the answer to this one completes it.
        channel.writeInbound(fromServer(new SuggestionsPacket(1, new SuggestionsBuilder("/warp ", 6).suggest("shop").build()), new SuggestionsPacket()));
        assertFalse(asked.isDone());
        channel.writeInbound(fromServer(new SuggestionsPacket(0, new SuggestionsBuilder("/warp ", 6).suggest("spawn").build()), new SuggestionsPacket()));
        assertEquals(List.of("spawn"), ((Suggestions) asked.join()).getList().stream().map(Suggestion::getText).toList());
    }
}
