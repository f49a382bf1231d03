/*
 * Builds a command dispatcher with every command selection registered, serializes its tree from
 * the root into JSON, and writes it to reports/commands.json under the server directory through
 * the shared output cache.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Path;

public class CommandSyntaxReport implements JsonFileWriter {
    /**
     * HTML escaping is off so characters such as < and > in syntax strings stay literal in the
     * JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final ServerContext server;

    @Override
    public String getName() {
        return "Command Syntax";
    }

    @Override
    public void write(OutputCache cache) throws IOException {
        Path path = this.server.getDirectory().resolve("reports/commands.json");
        CommandDispatcher commanddispatcher = new CommandExceptions(CommandExceptions.CommandSelection.ALL).getDispatcher();
        JsonFileWriter.writeJsonIfChanged(GSON, cache, CommandTreeSerializer.serialize(commanddispatcher, commanddispatcher.getRoot()), path);
    }

    public CommandSyntaxReport(ServerContext server) {
        this.server = server;
    }
}
