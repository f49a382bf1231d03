/*
 * Defines a fixed set of file and folder names inside a world directory, exposed only as constants
 * because the constructor is private. getPath returns the bare name, while toString adds a leading
 * slash, so STATS prints as /stats.
 */
package game.entity;

public class WorldSubfolder
{
    /**
     * The dot names the world directory itself.
     */
    public static final WorldSubfolder ROOT = new WorldSubfolder(".");
    public static final WorldSubfolder ADVANCEMENTS = new WorldSubfolder("advancements");
    public static final WorldSubfolder PLAYER_DATA = new WorldSubfolder("playerdata");
    public static final WorldSubfolder STATS = new WorldSubfolder("stats");
    public static final WorldSubfolder PLAYERS = new WorldSubfolder("players");
    public static final WorldSubfolder LEVEL_DAT = new WorldSubfolder("level.dat");
    public static final WorldSubfolder GENERATED = new WorldSubfolder("generated");
    public static final WorldSubfolder DATAPACKS = new WorldSubfolder("datapacks");
    public static final WorldSubfolder RESOURCE_PACK_ZIP = new WorldSubfolder("resources.zip");
    private final String path;

    public String getPath()
    {
        return this.path;
    }

    @Override
    public String toString()
    {
        return "/" + this.path;
    }

    private WorldSubfolder(String path)
    {
        this.path = path;
    }
}
