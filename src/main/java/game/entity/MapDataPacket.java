/*
 * Carries one map's state between a PacketBuffer and a MapData: its scale, its lock and tracking
 * flags, its decorations, and an optional rectangular patch of colour bytes. A sender fills it
 * with the full constructor and calls write. A receiver makes an empty instance, calls read, is
 * routed through accept to the visitor, and then applyTo copies everything into the target
 * MapData. The patch is stored row by row with a stride of width, while the map grid it is cut
 * from and pasted into uses a stride of 128.
 */
package game.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MapDataPacket implements PacketCodec<PacketVisitor>
{
    private int mapId;
    private byte scale;
    private boolean locked;
    private boolean trackingPosition;
    private MapDecoration[] icons;
    private int startX;
    private int startY;
    private int width;
    private int height;
    /**
     * Holds width*height bytes row by row; after read it has whatever length the stream held, and
     * it is left untouched when the incoming width is zero.
     */
    private byte[] colors;

    public MapDataPacket()
    {
    }

    public MapDataPacket(int mapIdIn, byte scaleIn, boolean lockedIn, boolean trackingPositionIn, Collection<MapDecoration> iconsIn, byte[] data, int sx, int sy, int w, int h)
    {
        this.mapId = mapIdIn;
        this.scale = scaleIn;
        this.locked = lockedIn;
        this.trackingPosition = trackingPositionIn;
        // The collection is copied into a new array, so later changes to iconsIn do not reach this
        // packet.
        this.icons = iconsIn.toArray(new MapDecoration[iconsIn.size()]);
        this.startX = sx;
        this.startY = sy;
        this.width = w;
        this.height = h;
        this.colors = new byte[w * h];

        // copy the w x h region out of the 128-wide map colour grid
        for (int i = 0; i < w; ++i)
        {
            for (int j = 0; j < h; ++j)
            {
                // Example: w=2, h=3, sx=10, sy=5; for i=1, j=2 patch slot 1+2*2=5 takes
                // data[11+7*128]=data[907]. data must reach index (sx+w-1)+(sy+h-1)*128.
                this.colors[i + j * w] = data[sx + i + (sy + j) * 128];
            }
        }
    }

    /**
     * Passes this packet on to the handler for processing.
     */
    @Override
    public void accept(PacketVisitor handler)
    {
        handler.handleMapData(this);
    }

    /**
     * Reads the raw packet data from the data stream.
     */
    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.mapId = buf.readVarInt();
        this.scale = buf.readByte();
        this.locked = buf.readBoolean();
        this.trackingPosition = buf.readBoolean();
        int iconCount = buf.readVarInt();

        // A negative count is rejected before any decoration is read; a count of zero gives an
        // empty array.
        if (iconCount < 0)
        {
            throw new IOException("Invalid map icon count: " + iconCount);
        }

        List<MapDecoration> iconList = new ArrayList<MapDecoration>();

        for (int i = 0; i < iconCount; ++i)
        {
            MapDecoration.BannerPattern mapdecoration$type = buf.readEnum(MapDecoration.BannerPattern.class);
            // Java evaluates arguments left to right, so the reads follow the wire order: x, y,
            // rotation, a presence flag, then the optional name. The mask keeps rotation in 0..15.
            iconList.add(new MapDecoration(mapdecoration$type, buf.readByte(), buf.readByte(), (byte)(buf.readByte() & 15), buf.readBoolean() ? buf.readComponent() : null));
        }

        this.icons = iconList.toArray(new MapDecoration[iconList.size()]);

        this.width = buf.readUnsignedByte();

        // A width of zero means no colour patch, so height, start and colors are not in the stream
        // and keep their earlier values.
        if (this.width > 0)
        {
            this.height = buf.readUnsignedByte();
            this.startX = buf.readUnsignedByte();
            this.startY = buf.readUnsignedByte();
            this.colors = buf.readByteArray();
        }
    }

    /**
     * Writes the raw packet data to the data stream.
     */
    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeVarInt(this.mapId);
        buf.writeByte(this.scale);
        buf.writeBoolean(this.locked);
        buf.writeBoolean(this.trackingPosition);
        buf.writeVarInt(this.icons.length);

        for (MapDecoration mapdecoration : this.icons)
        {
            buf.writeEnum(mapdecoration.getType());
            buf.writeByte(mapdecoration.getX());
            buf.writeByte(mapdecoration.getY());
            buf.writeByte(mapdecoration.getRot() & 15);

            if (mapdecoration.getName() != null)
            {
                buf.writeBoolean(true);
                buf.writeComponent(mapdecoration.getName());
            }
            else
            {
                buf.writeBoolean(false);
            }
        }

        // Width is sent as one byte and read back unsigned, so only 0..255 round-trips; the same
        // holds for height and the start coordinates.
        buf.writeByte(this.width);

        if (this.width > 0)
        {
            buf.writeByte(this.height);
            buf.writeByte(this.startX);
            buf.writeByte(this.startY);
            buf.writeByteArray(this.colors);
        }
    }

    public void applyTo(MapData mapdataIn)
    {
        mapdataIn.scale = this.scale;
        mapdataIn.locked = this.locked;
        mapdataIn.trackingPosition = this.trackingPosition;
        // Old decorations are dropped so the map holds exactly this packet's list, keyed icon-0,
        // icon-1 and so on by array position.
        mapdataIn.decorations.clear();

        for (int i = 0; i < this.icons.length; ++i)
        {
            MapDecoration mapdecoration = this.icons[i];
            mapdataIn.decorations.put("icon-" + i, mapdecoration);
        }

        for (int k = 0; k < this.width; ++k)
        {
            for (int j = 0; j < this.height; ++j)
            {
                int x = this.startX + k;
                int y = this.startY + j;
                int src = k + j * this.width;
                int dst = x + y * 128;

                // The x < 128 check stops a cell from wrapping onto the next row of the 128-wide
                // grid, and the length checks skip cells outside either array instead of throwing.
                if (x < 128 && y < 128 && src < this.colors.length && dst < mapdataIn.colors.length)
                {
                    mapdataIn.colors[dst] = this.colors[src];
                }
            }
        }
    }

    public int getMapId()
    {
        return this.mapId;
    }
}
