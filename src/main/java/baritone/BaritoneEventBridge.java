/*
 * Forwards client events to the bot's behaviours. Each public hook wraps its call in a lambda and
 * passes it to post, which fetches the bot through BaritoneAPI (creating it on the first event)
 * and runs the lambda on every registered behaviour. Chat completion goes a separate way:
 * preUpdateSuggestion asks the command manager for completions of the text before the cursor and
 * installs them as the pending suggestions.
 */
package baritone;

import baritone.api.BaritoneAPI;
import baritone.api.behavior.IBehavior;
import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.PlayerUpdateEvent;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.function.Consumer;

import game.entity.BlockUpdatePacket;
import game.entity.ChunkDataPacket;
import game.entity.ChunkUpdatePacket;
import game.entity.CommandSuggestions;
import game.entity.ConnectionEvent;
import game.entity.EditBox;
import game.entity.ShotOptions;
import game.entity.UnloadChunkPacket;

/**
 * Where the client hands its events to the bot: each goes to every behaviour registered with the
 * bot, in the order they registered.
 */
public final class BaritoneEventBridge {

    public static final BaritoneEventBridge INSTANCE = new BaritoneEventBridge();

    private BaritoneEventBridge() {
    }

    private void post(Consumer<IBehavior> hook) {
        // Iterates the copy-on-write list, so a behaviour registered during delivery waits for the
        // next event. An exception from one behaviour stops the remaining ones and reaches the
        // caller.
        BaritoneAPI.getBaritone().getBehaviors().forEach(hook);
    }

    public void onPlayerUpdate(PlayerUpdateEvent event) {
        post(behavior -> behavior.onPlayerUpdate(event));
    }

    public void onReceivePacket(PacketEvent event) {
        post(behavior -> behavior.onReceivePacket(event));
    }

    public void onSendPacket(PacketEvent event) {
        post(behavior -> behavior.onSendPacket(event));
    }

    public void onConnection(ConnectionEvent event) {
        post(behavior -> behavior.onConnection(event));
    }

    public void onOpenContainer(ShotOptions container) {
        post(behavior -> behavior.onOpenContainer(container));
    }

    public void onPlayerDeath() {
        post(IBehavior::onPlayerDeath);
    }

    // The block and chunk updates below fed the pathfinder's world cache. The pathing processes
    // are stand-ins (README) and no behaviour of this client reads them, so they end here.

    public void postHandleBlockChange(BlockUpdatePacket packet) {
    }

    public void postHandleMultiBlockChange(ChunkUpdatePacket packet) {
    }

    public void preChunkUnload(UnloadChunkPacket packet) {
    }

    public void postChunkUnload(UnloadChunkPacket packet) {
    }

    public void postHandleChunkData(ChunkDataPacket packet) {
    }

    /**
     * While the chat input holds a bot command, its completions come from the bot's commands and
     * the client's own suggestion update is skipped (false).
     */
    public boolean preUpdateSuggestion(CommandSuggestions suggestions) {
        EditBox editBox = suggestions.getEditBox();
        // Only the text before the cursor counts, so completing in the middle of a line ignores
        // what follows it.
        String typed = editBox.getValue().substring(0, editBox.getCursor());
        String prefix = Baritone.settings().prefix.value;
        if (!typed.startsWith(prefix)) {
            return true;
        }
        // the word under the cursor starts after the last space, or after the prefix
        SuggestionsBuilder builder = new SuggestionsBuilder(typed, Math.max(prefix.length(), typed.lastIndexOf(' ') + 1));
        BaritoneAPI.getBaritone().getCommandManager().tabComplete(typed.substring(prefix.length())).forEach(builder::suggest);
        // buildFuture yields an already completed future holding the suggestions.
        suggestions.setPendingSuggestions(builder.buildFuture());
        return false;
    }
}
