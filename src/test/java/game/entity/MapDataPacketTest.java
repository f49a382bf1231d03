// Guards: the server's map data packet makes the client's map of that id (scale, lock, markers and the sent patch of colours at their places) and its texture, without dropping the connection; a new map keeps the column it is centred on, its scale and tracking.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class MapDataPacketTest {
    @Test
    void aMapPacketMakesTheMapOfItsIdWithItsMarkersAndPatch() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        byte[] grid = new byte[128 * 128];
        grid[10 + 20 * 128] = 34;
        grid[11 + 21 * 128] = 35;
        grid[0] = 9;
        MapDecoration marker = new MapDecoration(MapDecoration.BannerPattern.RED_X, (byte) -128, (byte) 127, (byte) 4, null);
        MapDecoration named = new MapDecoration(MapDecoration.BannerPattern.BANNER_WHITE, (byte) 3, (byte) -5, (byte) 15, new LiteralComponent("Base"));

        // The 2 x 2 patch from (10, 20); the handler's last step makes and uploads the map's texture, through the renderer stand-in.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MapDataPacket(5, (byte) 2, true, false, List.of(marker, named), grid, 10, 20, 2, 2), new MapDataPacket()));
        assertTrue(channel.isOpen());
        MapData map = level.getMapData(ItemMap.getMapName(5));
        assertEquals(List.of((byte) 34, (byte) 0, (byte) 0, (byte) 35, (byte) 0), List.of(map.colors[10 + 20 * 128], map.colors[11 + 20 * 128],
                map.colors[10 + 21 * 128], map.colors[11 + 21 * 128], map.colors[0]));
        assertEquals(List.of((byte) 2, true, false), List.of(map.scale, map.locked, map.trackingPosition));
        assertEquals(List.of(-128, 127, 4, MapDecoration.BannerPattern.RED_X),
                List.of((int) map.decorations.get("icon-0").getX(), (int) map.decorations.get("icon-0").getY(), (int) map.decorations.get("icon-0").getRot(), map.decorations.get("icon-0").getType()));
        assertEquals(List.of(3, -5, 15, "Base"), List.of((int) map.decorations.get("icon-1").getX(), (int) map.decorations.get("icon-1").getY(),
                (int) map.decorations.get("icon-1").getRot(), map.decorations.get("icon-1").getName().getString()));
    }

    @Test
    void aNewMapIsCentredWhereItIsMadeWithItsScaleAndTracking() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];

        MapData map = ItemMap.getSavedData(ItemMap.createNewMap(level, 1000, -300, (byte) 2, true, true), level);
        assertEquals(List.of(1000, -300, (byte) 2, true, true), List.of(map.x, map.z, map.scale, map.trackingPosition, map.unlimitedTracking));
    }
}
