// Guards: the server's particles are made by their type's factory in the client's particle engine and ticked away at the end of their age; a type with no factory makes none; a splash above a near player's eyes is pulled towards the player's speed, not its height.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ParticlePacketTest {
    /** The server's particles reach the client's particle engine through their type's factory, live their age out on the client's ticks, and a type with no factory makes none. */
    @Test
    void theServersParticlesAreMadeByTheirFactoryAndTickedAway() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        List<int[]> ticksOfEach = new ArrayList<>();
        ((ParticleEngine) client.fields[63]).register(ParticleTypes.CRIT, (options, level, x, y, z, xSpeed, ySpeed, zSpeed) -> {
            int[] ticks = new int[1];
            ticksOfEach.add(ticks);
            Particle particle = new Particle(level, x, y, z, xSpeed, ySpeed, zSpeed) {
                @Override
                public void tick() {
                    ticks[0]++;
                    super.tick();
                }

                @Override
                public ParticleRenderType getRenderType() {
                    return ParticleRenderType.OPAQUE_SHEET;
                }

                @Override
                public void render(Buffer buffer, Camera camera, float partialTick) {
                }
            };
            particle.setMaxAge(2);
            return particle;
        });

        channel.writeInbound(ConnectionWorldTest.fromServer(new ParticlePacket(ParticleTypes.CRIT, false, 8.0, 70.0, 8.0, 0.5F, 0.5F, 0.5F, 0.1F, 3), new ParticlePacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new ParticlePacket(ParticleTypes.BUBBLE, false, 8.0, 70.0, 8.0, 0.0F, 0.0F, 0.0F, 0.0F, 0), new ParticlePacket()));
        assertTrue(channel.isOpen());
        assertEquals(3, ticksOfEach.size());

        // A particle of age limit 2 ticks three times, stops on the third and is dropped: a fourth tick reaches none.
        for (int i = 0; i < 4; i++) {
            client.tick();
        }
        for (int[] ticks : ticksOfEach) {
            assertEquals(3, ticks[0]);
        }
    }

    /** A block, falling honey, colour or item particle from the server reaches its factory with the options it was sent with, and the packet's own fields after them read right. */
    @Test
    void theServersParticleOptionsReachTheirFactory() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ParticleEngine engine = (ParticleEngine) client.fields[63];
        List<Object> made = new ArrayList<>();
        engine.register(ParticleTypes.BLOCK, (options, level, x, y, z, xSpeed, ySpeed, zSpeed) -> { made.add(options.getState()); made.add(y); return null; });
        engine.register(ParticleTypes.FALLING_HONEY, (options, level, x, y, z, xSpeed, ySpeed, zSpeed) -> { made.add(options.getState()); made.add(y); return null; });
        engine.register(ParticleTypes.RGBA, (options, level, x, y, z, xSpeed, ySpeed, zSpeed) -> { made.add(List.of(options.getRed(), options.getGreen(), options.getBlue(), options.getScale())); made.add(y); return null; });
        engine.register(ParticleTypes.ITEM, (options, level, x, y, z, xSpeed, ySpeed, zSpeed) -> { made.add(options.getItem().getItem()); made.add(y); return null; });
        BlockStateImpl stone = Blocks2.STONE.getDefaultState();

        for (CommandArgumentType options : List.of(new BlockParticleOptions(ParticleTypes.BLOCK, stone), new BlockParticleOptions(ParticleTypes.FALLING_HONEY, stone), new Rgba(0.5F, 0.25F, 1.0F, 2.0F), new ParticleOptions(ParticleTypes.ITEM, new ItemStack(Items.BONE_MEAL)))) {
            channel.writeInbound(ConnectionWorldTest.fromServer(new ParticlePacket(options, false, 8.0, 70.0, 8.0, 0.0F, 0.0F, 0.0F, 0.0F, 0), new ParticlePacket()));
        }
        assertTrue(channel.isOpen());
        assertEquals(List.of(stone, 70.0, stone, 70.0, List.of(0.5F, 0.25F, 1.0F, 2.0F), 70.0, Items.BONE_MEAL, 70.0), made);
    }

    /** A splash particle above the eyes of a player within two blocks sinks towards them, its rise slowed towards the player's own. */
    @Test
    void aSplashAboveAPlayersEyesIsPulledDownTowardsThem() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        player.setPos(8.5, 70.0, 8.5);
        player.setDeltaMovement(0.0, 0.0, 0.0);
        BlockPlacementFactory sprites = new BlockPlacementFactory() {
            public FloatMapper createAt(int age, int maxAge) { return null; }
            public FloatMapper createRandom(java.util.Random random) { return null; }
        };
        Particle splash = new SplashParticle.Factory(sprites).create(null, (ClientLevel) client.fields[16], player.getX(), player.getEyeY() + 0.3, player.getZ(), 0.0, 0.0, 0.0);
        double rise = ((SplashParticle) splash).velY;
        splash.tick();
        assertEquals(rise * 0.96 * 0.8, ((SplashParticle) splash).velY, 1e-6);
    }
}
