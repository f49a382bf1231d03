// Guards: the server's level events (by id, at a block or for the whole level) and block break progress reach the client's level renderer, and its spawn position and angle become the level's.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class LevelEventPacketsTest {
    @Test
    void levelEventsAndBreakProgressReachTheLevelRendererAndTheSpawnTheLevel() throws Exception {
        Minecraft client = Main.createClient();
        List<String> seen = new ArrayList<>();
        // The level renderer that the join hands the level: it tells what reached it.
        client.fields[74] = new LevelRenderer() {
            @Override
            public void playLevelEvent(Animal player, int type, BlockPos pos, int data) {
                seen.add("event " + player + " " + type + " " + pos.toShortString() + " " + data);
            }

            @Override
            public void triggerBlockEvent(int type, BlockPos pos, int data) {
                seen.add("global " + type + " " + pos.toShortString() + " " + data);
            }

            @Override
            public void setDestroyProgress(int breakerId, BlockPos pos, int progress) {
                seen.add("progress " + breakerId + " " + pos.toShortString() + " " + progress);
            }
        };
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];

        channel.writeInbound(ConnectionWorldTest.fromServer(new PositionPacket(1005, new BlockPos(18, 4, -13), 3, false), new PositionPacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new PositionPacket(1023, new BlockPos(-40, 70, 12), 0, true), new PositionPacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new ContainerSlotPacket(12, new BlockPos(18, 4, -13), 7), new ContainerSlotPacket()));
        assertEquals(List.of("event null 1005 18, 4, -13 3", "global 1023 -40, 70, 12 0", "progress 12 18, 4, -13 7"), seen);

        channel.writeInbound(ConnectionWorldTest.fromServer(new SpawnPositionPacket(new BlockPos(-100, 72, 250), 90.0F), new SpawnPositionPacket()));
        assertEquals(new BlockPos(-100, 72, 250), level.getSpawnPos());
        assertEquals(90.0F, level.getSpawnAngle());

        // A border 10 wide round (18.5, -12.5) leaves the spawn outside: it falls to the top of the column at the border's centre.
        SerializedSet.EMPTY.register();
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        channel.writeInbound(ConnectionWorldTest.fromServer(new BlockUpdatePacket(new BlockPos(18, 40, -13), Blocks2.STONE.getDefaultState()), new BlockUpdatePacket()));
        channel.writeInbound(WeatherBorderTest.border(18.5, -12.5, 10.0, 10.0, 0L, 0, 0));
        assertEquals(new BlockPos(18, 41, -13), level.getSpawnPos());
        assertTrue(channel.isOpen());
    }
}
