// Guards: the client's biomes: the join hands the server's biome registry to the level, a chunk's biome ids read back as those biomes, and the level's biome, music and grass colour answer them.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Lifecycle;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientBiomeTest {
    /**
     * Both biomes are looked up once from Registries.dimensionRegistry; assertSame below compares
     * the level's answers with these instances.
     */
    private static final Biome NETHER_WASTES = Registries.dimensionRegistry.get(BiomeKeys.netherWastes);
    private static final Biome PLAINS = Registries.dimensionRegistry.get(BiomeKeys.plains);

    /** The join's biome at id 0 is the biome of every cell of a chunk whose biome ids are 0, and the music there is its music. */
    @Test
    void aLoadedChunkAnswersTheBiomesThatTheJoinCarried() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // The chunk is loaded before any lookup, and no tick is needed before the level answers
        // for it.
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        ClientLevel level = (ClientLevel) client.fields[16];

        // The chunk at (1, -1) spans x 16..31 and z -16..-1; its corners lie in it.
        assertSame(NETHER_WASTES, level.getBiome(new BlockPos(18, 4, -13)));
        // The two corners also take the bottom and top y, 0 and 255, so the whole column range
        // answers the same biome.
        assertSame(NETHER_WASTES, level.getBiome(new BlockPos(31, 255, -1)));
        assertSame(NETHER_WASTES, level.getBiome(new BlockPos(16, 0, -16)));
        // Off the loaded chunks the level falls back to the registry's plains.
        assertSame(PLAINS, level.getBiome(new BlockPos(100, 4, 100)));

        ((LocalPlayer) client.fields[24]).setPos(18.5, 4, -12.5);
        assertSame(NETHER_WASTES.getSpecialEffects().getBackgroundMusic().get(), client.getTarget());
        assertTrue(channel.isOpen());
    }

    /** Grass colour blends the biomes of the columns around, and one blended before its chunk arrived is dropped when it arrives. */
    @Test
    void aChunkThatArrivesRecoloursItsGrass() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        BlockPos middle = new BlockPos(24, 4, -8);
        // Read, as the renderer's workers do, on another thread, which keeps its chunk's colours.
        assertEquals(PLAINS.getGrassColor(), CompletableFuture.supplyAsync(() -> level.getBlockBrightness(middle, BiomeSampling.xLookup)).get());

        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        // The same position, read after the chunk arrives, gives the nether wastes colour, so the
        // plains value blended earlier was not kept.
        assertEquals(NETHER_WASTES.getGrassColor(), level.getBlockBrightness(middle, BiomeSampling.xLookup));
    }

    /** The join's registries keep each entry's raw id, gaps included, so the ids in a chunk name the server's biomes. */
    @Test
    void theJoinKeepsTheServersRawIds() throws Exception {
        // Fresh registries with the dimension types in; one biome is added at raw id 5, with no
        // entries given for the ids below it.
        RegistryAccess.ModeKey registries = DimensionType.registerDimensionTypes(new RegistryAccess.ModeKey());
        registries.<Biome>registryOrThrow(Registry3.BIOME).registerWithId(5, BiomeKeys.netherWastes, NETHER_WASTES, Lifecycle.stable());
        // The join packet goes through fromServer with a blank SnapshotPacket, as every server
        // packet in these tests does.
        SnapshotPacket join = ConnectionWorldTest.fromServer(new SnapshotPacket(7, GameMode.SURVIVAL, GameMode.NOT_SET, 42L, false, Set.of(WorldBase.OVERWORLD),
                registries, DimensionType.OVERWORLD, WorldBase.OVERWORLD, 20, 8, false, true, false, false), new SnapshotPacket());

        WritableRegistry<Biome> biomes = join.getRegistryManager().registryOrThrow(Registry3.BIOME);
        // The mapping holds both ways: id 5 gives the biome, and the biome gives back 5.
        assertSame(NETHER_WASTES, biomes.byId(5));
        assertEquals(5, biomes.getRawId(NETHER_WASTES));
        WritableRegistry<DimensionType> types = join.getRegistryManager().getDimensionTypes();
        // The received nether type is found by key, and its raw id must equal the one in the
        // registries that were sent.
        assertEquals(registries.getDimensionTypes().getRawId(DimensionType.NETHER), types.getRawId(types.get(DimensionType.NETHER_KEY)));
        // The received type is matched on its settings with hasSameSettings, not checked as the
        // same instance.
        assertTrue(types.get(DimensionType.NETHER_KEY).hasSameSettings(DimensionType.NETHER));
    }
}
