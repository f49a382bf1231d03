/*
 * Keeps, per block, a colour function and the set of block properties that colour depends on,
 * filled once by create. Functions are stored and looked up by the block's numeric id in
 * Registry3.BLOCK. getStackColor calls the function with a real world view. getItemColor calls it
 * with no world or position, so the functions fall back to their default branch; when a block has
 * no function, getItemColor uses the rgb of what state.getFluidState returns. A lookup that finds
 * nothing gives -1.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

public class ItemColorRegistry
{
    private final IndexedIdentityList<BlockColor> colorProviders = new IndexedIdentityList<>(32);
    /**
     * Properties each block's colour depends on; blocks registered in one call share a single set.
     */
    private final Map<Block, Set<BlockProperty<?>>> groupsByKey = Maps.newHashMap();

    public static ItemColorRegistry create()
    {
        ItemColorRegistry minecraftcolors = new ItemColorRegistry();
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            // An upper half samples the block below it, so both halves of a tall plant get the
            // same colour; with no world or position the tint is -1.
            return world != null && pos != null ? BiomeSampling.sampleZ(world, state.getValue(TallPlantBlock.HALF) == HalfType.UPPER ? pos.down() : pos) : -1;
        }, Blocks.sunflower, Blocks.tallGrass);
        minecraftcolors.registerGroup(TallPlantBlock.HALF, Blocks.sunflower, Blocks.tallGrass);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return world != null && pos != null ? BiomeSampling.sampleZ(world, pos) : ColorMap.getColor(0.5D, 1.0D);
        }, Blocks.oakLeaves, Blocks.jungleLeaves, Blocks.spruceLeaves, Blocks.birchLeaves);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return ColorTable.getSecondTint();
        }, Blocks.acaciaLeaves);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return ColorTable.getThirdTint();
        }, Blocks.unused2);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return world != null && pos != null ? BiomeSampling.sampleX(world, pos) : ColorTable.getFirstTint();
        }, Blocks.lilac, Blocks.roseBush, Blocks.peony, Blocks.largeFern, Blocks.grass);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return world != null && pos != null ? BiomeSampling.sampleY(world, pos) : -1;
        }, Blocks.vine, Blocks.lilyPad, Blocks.melonStem);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return RedstoneWire.getPowerColor(state.getValue(RedstoneWire.power));
        }, Blocks.redstoneWire);
        minecraftcolors.registerGroup(RedstoneWire.power, Blocks.redstoneWire);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            return world != null && pos != null ? BiomeSampling.sampleZ(world, pos) : -1;
        }, Blocks.sugarCane);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            // A fixed colour, independent of world and position.
            return 14731036;
        }, Blocks.attachedMelonStem, Blocks.attachedPumpkinStem);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            // colour shifts with the crop age
            int i = state.getValue(CropBlock.AGE).intValue();
            // Shifts bind after the arithmetic and before the ors, so red is age*32, green is
            // 255-age*8 and blue is age*4; age 7 gives red 224, green 199, blue 28.
            return i * 32 << 16 | 255 - i * 8 << 8 | i * 4;
        }, Blocks.wheat, Blocks.potatoes);
        minecraftcolors.registerGroup(CropBlock.AGE, Blocks.wheat, Blocks.potatoes);
        minecraftcolors.register((state, world, pos, tintIndex) ->
        {
            // One fixed colour when placed in a world, another when asked with no world or
            // position, as getItemColor does.
            return world != null && pos != null ? 2129968 : 7455580;
        }, Blocks.water);
        return minecraftcolors;
    }

    /**
     * Calls the block's function with null world and position and tint index 0; world and pos are
     * used only for the fallback.
     */
    public int getItemColor(BlockStateImpl state, WorldBase world, BlockPos pos)
    {
        BlockColor itemcolor = this.colorProviders.get(Registry3.BLOCK.getId(state.getBlock()));

        if (itemcolor != null)
        {
            return itemcolor.getColor(state, (LightingAccess)null, (BlockPos)null, 0);
        }
        else
        {
            MapColour fluidstate = state.getFluidState(world, pos);
            return fluidstate != null ? fluidstate.rgb : -1;
        }
    }

    /**
     * A later registerGroup for the same block replaces the set stored for it.
     */
    private void registerGroup(BlockProperty<?> property, Block... blocks)
    {
        this.putGroups(ImmutableSet.of(property), blocks);
    }

    /** The registry itself, under the name the dust particles ask for their colour by. */
    public ItemColorRegistry getColorProvider()
    {
        return this;
    }

    /** The colour of the state at the position, with no tint index: what getItemColor gives. */
    public int getColor(BlockStateImpl state, WorldBase world, BlockPos pos)
    {
        return this.getItemColor(state, world, pos);
    }

    /** The tint of the state at the position, under the name the particles ask for it. */
    public int getColor(BlockStateImpl state, LightingAccess world, BlockPos pos, int tintIndex)
    {
        return this.getStackColor(state, world, pos, tintIndex);
    }

    /** The tint of the state at the position of a level, read through a view of the level's chunk there. */
    public int getColor(BlockStateImpl state, WorldBase world, BlockPos pos, int tintIndex)
    {
        return this.getStackColor(state, ChunkCache.createRegionWithOptions(world, pos, pos, 0, false), pos, tintIndex);
    }

    /**
     * Returns -1 when the block has no colour function.
     */
    public int getStackColor(BlockStateImpl state, LightingAccess world, BlockPos pos, int tintIndex)
    {
        BlockColor itemcolor = this.colorProviders.get(Registry3.BLOCK.getId(state.getBlock()));
        return itemcolor == null ? -1 : itemcolor.getColor(state, world, pos, tintIndex);
    }

    public Set<BlockProperty<?>> getGroups(Block block)
    {
        // A block with no registered group gets an empty set.
        return this.groupsByKey.getOrDefault(block, ImmutableSet.of());
    }

    private void putGroups(Set<BlockProperty<?>> properties, Block... blocks)
    {
        for (Block block : blocks)
        {
            this.groupsByKey.put(block, properties);
        }
    }

    /**
     * One provider may cover several blocks; it is stored once under each block's id.
     */
    public void register(BlockColor provider, Block... blocks)
    {
        for (Block block : blocks)
        {
            this.colorProviders.put(provider, Registry3.BLOCK.getId(block));
        }
    }
}
