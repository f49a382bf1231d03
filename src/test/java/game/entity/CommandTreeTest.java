// Guards: the server's command tree, read off the wire, becomes the client's dispatcher for parsing and completing typed commands; a tree that points outside itself or waits on itself is refused, an unknown argument kind dropped.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Each test either registers commands on a server-side dispatcher or writes a tree's bytes by
 * hand, then reads the tree back through CommandTreeSerializer, so the client works only from what
 * the wire format carries.
 */
class CommandTreeTest {
    /**
     * Five commands cover a bounded integer argument, a greedy string, a bare literal, a redirect
     * to one node and a redirect to the root; each typed line must then parse to its end on the
     * handler's dispatcher.
     */
    @Test
    void theServersTreeParsesAndCompletesTypedCommands() throws Exception {
        // This dispatcher only shapes the tree; its executes lambdas return 1, and no lambda can
        // be written into the packet.
        CommandDispatcher<SuggestionSource> server = new CommandDispatcher<>();
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("give")
                .then(RequiredArgumentBuilder.<SuggestionSource, Integer>argument("count", IntegerArgumentType.integer(1, 64)).executes(c -> 1)));
        LiteralCommandNode<SuggestionSource> msg = server.register(LiteralArgumentBuilder.<SuggestionSource>literal("msg")
                .then(RequiredArgumentBuilder.<SuggestionSource, String>argument("text", StringArgumentType.greedyString()).executes(c -> 1)));
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("gamemode").executes(c -> 1));
        // Redirecting to msg's node means the rest of "w hello there" goes to msg's children,
        // where the greedy argument takes "hello there" as one string.
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("w").redirect(msg));
        // A redirect to the root lets "run" go before any command, itself included: "run run
        // gamemode" passes two redirects before it reaches gamemode. The serialized tree therefore
        // has a node that points back at the root, and the reader must accept it, unlike the
        // two-node redirect cycle refused in the next test.
        server.register(LiteralArgumentBuilder.<SuggestionSource>literal("run").redirect(server.getRoot()));

        Minecraft client = Main.createClient();
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        ClientPlayNetHandler handler = new ClientPlayNetHandler(client, null, connection, null);
        connection.setListener(handler);
        // fromServer writes a serializer built on the server's root and reads the bytes into an
        // empty one, so the packet handed to the channel holds only what survived the round trip.
        channel.writeInbound(ConnectionWorldTest.fromServer(new CommandTreeSerializer(server.getRoot()), new CommandTreeSerializer()));
        // A handler that fails on a packet closes the connection, so an open channel shows the
        // tree was taken without error.
        assertTrue(channel.isOpen());

        CommandDispatcher<SuggestionSource> dispatcher = handler.getCommandDispatcher();
        SuggestionSource source = handler.getCommandSource();
        // canRead being false afterwards means every character was used. An unknown literal, or an
        // argument that stopped early, would leave text unread and fail here.
        for (String line : List.of("give 5", "w hello there", "run run gamemode")) {
            ParseResults<SuggestionSource> parse = dispatcher.parse(line, source);
            assertTrue(parse.getExceptions().isEmpty(), line);
            assertFalse(parse.getReader().canRead(), line);
            // Each line executes to 0 on the client where the server's lambdas return 1. This
            // shows that the commands arrived runnable but without the server's bodies.
            assertEquals(0, dispatcher.execute(parse), line);
        }
        // The argument's bounds came over the wire with it.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(dispatcher.parse("give 65", source)));
        // gamemode has no children, so " creative" is left unparsed and execute throws instead of
        // running the bare literal.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(dispatcher.parse("gamemode creative", source)));

        // get() waits on the suggestion future. Brigadier sorts the merged suggestions, so
        // gamemode comes before give. Commands that do not start with "g" (msg, w, run) are not
        // offered.
        List<String> completions = dispatcher.getCompletionSuggestions(dispatcher.parse("g", source)).get()
                .getList().stream().map(Suggestion::getText).toList();
        assertEquals(List.of("gamemode", "give"), completions);
    }

    /** A tree from the server that points outside itself, or whose redirects wait on each other, is refused; an argument of a kind the client lacks is left out. */
    @Test
    void anImpossibleTreeIsRefusedAndAnUnknownArgumentDropped() throws Exception {
        // One node in all: a root with flags 0 that names one child, at index 1, followed by root
        // index 0. Index 1 lies outside a one-node list, so the read must throw.
        PacketBuffer outside = new PacketBuffer(Unpooled.buffer());
        outside.writeVarInt(1);
        outside.writeByte(0);
        outside.writeVarInt(1);
        outside.writeVarInt(1);
        outside.writeVarInt(0);
        assertThrows(IllegalStateException.class, () -> new CommandTreeSerializer().read(outside));

        // Three nodes: a root whose two children sit at indices 1 and 2, then the two literals
        // written by the loop below.
        PacketBuffer cycle = new PacketBuffer(Unpooled.buffer());
        cycle.writeVarInt(3);
        cycle.writeByte(0);
        cycle.writeVarInt(2);
        cycle.writeVarInt(1);
        cycle.writeVarInt(2);
        // Node i is a literal with flag 8 and no children. The index written after its child count
        // is its redirect target, 3 - i: node 1 points to node 2 and node 2 to node 1. Neither
        // target can be resolved before the other, so the read is refused.
        for (int i = 1; i <= 2; i++) {
            cycle.writeByte(1 | 8);
            cycle.writeVarInt(0);
            cycle.writeVarInt(3 - i);
            cycle.writeUtf("n" + i);
        }
        // The root's index closes the packet, as in every tree here.
        cycle.writeVarInt(0);
        assertThrows(IllegalStateException.class, () -> new CommandTreeSerializer().read(cycle));

        // A root with two children. Node 1 is the executable literal "known". Node 2 has flags 2 |
        // 4 and, after its name "x", a kind the client does not register.
        PacketBuffer unknown = new PacketBuffer(Unpooled.buffer());
        unknown.writeVarInt(3);
        unknown.writeByte(0);
        unknown.writeVarInt(2);
        unknown.writeVarInt(1);
        unknown.writeVarInt(2);
        unknown.writeByte(1 | 4);
        unknown.writeVarInt(0);
        unknown.writeUtf("known");
        unknown.writeByte(2 | 4);
        unknown.writeVarInt(0);
        unknown.writeUtf("x");
        unknown.writeResourceLocation(new ResourceLocation("no_such_kind"));
        // Nothing follows the unknown kind except the root's index 0, so the reader has to go past
        // node 2 without the kind's own property bytes.
        unknown.writeVarInt(0);
        CommandTreeSerializer tree = new CommandTreeSerializer();
        tree.read(unknown);
        // Only the literal stays under the root: the node of the unknown kind is dropped rather
        // than failing the whole tree.
        assertEquals(List.of("known"), tree.getRoot().getChildren().stream().map(n -> n.getName()).toList());
    }
}
