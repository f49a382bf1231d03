/*
 * Moves each template block vertically onto the terrain. The new Y is the chosen heightmap's
 * height at the block's X and Z, plus a configured offset, plus the seed block's Y; X, Z, state
 * and NBT are kept. The heightmap type and offset come from the codec, which defaults them to the
 * worldgen surface heightmap and zero.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class HeightmapProcessor extends Processor {

    private final Heightmap.Types heightmap;

    public static final Codec<HeightmapProcessor> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    Heightmap.Types.CODEC.fieldOf("heightmap").orElse(Heightmap.Types.WORLD_SURFACE_WG).forGetter(
                            processor -> processor.heightmap),
                    Codec.INT.fieldOf("offset").orElse(0).forGetter(processor -> processor.offset)
            ).apply(instance, HeightmapProcessor::new)
    );

    private final int offset;

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.HEIGHTMAP;
    }

    public HeightmapProcessor(Heightmap.Types heightmap, int offset) {
        this.heightmap = heightmap;
        this.offset = offset;
    }

    @Override
    public StructureTemplate.BlockInfo processBlock(
            RegionView worldView,
            BlockPos piece,
            BlockPos structurePos,
            StructureTemplate.BlockInfo seedData,
            StructureTemplate.BlockInfo currentData,
            PlacementSettings information
    ) {
        Heightmap.Types heightmap1;

        // The remap to runtime heightmaps applies only in a ServerWorld; any other region view is
        // queried with the configured type as is.
        if (worldView instanceof ServerWorld) {

            // A live world has no worldgen heightmaps, so use their runtime counterparts
            if (this.heightmap == Heightmap.Types.WORLD_SURFACE_WG) {
                heightmap1 = Heightmap.Types.WORLD_SURFACE;
            } else if (this.heightmap == Heightmap.Types.OCEAN_FLOOR_WG) {
                heightmap1 = Heightmap.Types.OCEAN_FLOOR;
            } else {
                heightmap1 = this.heightmap;
            }
        } else {
            heightmap1 = this.heightmap;
        }

        // Despite its name, z holds a height. For example, a surface height of 64 in the block's
        // column with offset 1 and seed Y 2 places the block at Y 67.
        int z = worldView.getHeightmapY(
                heightmap1,
                currentData.pos.getX(),
                currentData.pos.getZ()
        ) + this.offset;

        // The seed Y acts as a height above the surface, so a seed block at Y 0 lands exactly on
        // surface plus offset.
        int i = seedData.pos.getY();

        return new StructureTemplate.BlockInfo(new BlockPos(
                currentData.pos.getX(),
                z + i,
                currentData.pos.getZ()
        ), currentData.state, currentData.nbt);
    }
}
