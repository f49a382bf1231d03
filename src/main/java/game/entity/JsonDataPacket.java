/*
 * Packet carrying a server status object as JSON text. A shared Gson instance, with adapters for
 * the status, its version and players parts, text components and styles, serializes the status on
 * write and parses it back on read.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class JsonDataPacket implements PacketCodec<InputListener>
{
    private ServerStatus data;
    /**
     * The hierarchy adapters apply to every subclass of TextComponent and Style, and not only to
     * the exact classes.
     */
    private static final Gson GSON = (new GsonBuilder()).registerTypeAdapter(ServerStatus.Version.class, new ServerStatus.Version.VersionSerializer()).registerTypeAdapter(ServerStatus.Players.class, new ServerStatus.Players.PlayersSerializer()).registerTypeAdapter(ServerStatus.class, new ServerStatus.StatusSerializer()).registerTypeHierarchyAdapter(TextComponent.class, new TextComponent.BannerPatternTypes()).registerTypeHierarchyAdapter(Style.class, new Style.StyleSerializer()).registerTypeAdapterFactory(new GsonAdapterFactory()).create();

    public JsonDataPacket(ServerStatus status)
    {
        this.data = status;
    }

    /**
     * Leaves data null until read fills it.
     */
    public JsonDataPacket()
    {
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        // The status is written as one UTF string of JSON.
        buf.writeUtf(GSON.toJson(this.data));
    }

    public ServerStatus getData()
    {
        return this.data;
    }

    @Override
    public void accept(InputListener handler)
    {
        handler.visitJsonDataPacket(this);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
    	// The JSON text is read with a 32767-character limit before GsonHelper parses it into a
    	// ServerStatus.
    	this.data = GsonHelper.fromJson(GSON, buf.readUtf(32767), ServerStatus.class);
    }
}
