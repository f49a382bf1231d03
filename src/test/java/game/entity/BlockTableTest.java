// Guards: the block table holds one air under both tables' names, and its entries are the block classes whose own rules (state, shape, pairing, fluid) the code runs.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class BlockTableTest {
    /** Air stands once: both tables' fields, the name, id 0 and a chunk's empty place give the one AirBlock. */
    @Test
    void airIsOneBlockUnderEveryName() {
        assertSame(Blocks2.AIR, Blocks.AIR);
        assertSame(Blocks2.AIR, Blocks.air);
        assertTrue(Blocks.air instanceof AirBlock);
        assertSame(Blocks.air, Registry3.BLOCK.get(new ResourceLocation("air")));
        assertEquals(0, Registry3.BLOCK.getRawId(Blocks.air));
        assertSame(Blocks.air.getDefaultState(), Block.idMap.get(0));
        assertSame(Blocks.air, new LevelChunkSection(0).getBlockState(3, 4, 5).getBlock());
    }

    /** Stairs and slabs: a stair turns its corner toward a stair across its front, and a top slab is the upper half, not a full block. */
    @Test
    void stairsAndSlabsTakeTheirShapes() throws Exception {
        ClientLevel level = joinedLevel();
        BlockPos pos = new BlockPos(18, 4, -13);
        BlockStateImpl stair = Blocks2.oakStairs.getDefaultState();
        BlockStateImpl across = stair.setValue(StairsBlock.FACING, Direction2.EAST);
        level.setBlockStateDefault(pos.north(), across, 2);
        BlockStateImpl turned = stair.updateShape(Direction2.NORTH, across, level, pos, pos.north());
        assertEquals(ShapeEnum.OUTER_RIGHT, turned.getValue(StairsBlock.SHAPE));

        BlockStateImpl top = Blocks2.oakSlab.getDefaultState().setValue(SlabBlock.slabType, PageMode.TOP);
        assertEquals(0.5D, top.getShape(level, pos).min(Direction2.Axis.Y));
        assertEquals(1.0D, top.getShape(level, pos).max(Direction2.Axis.Y));
        assertFalse(Block.isFullShape(top.getShape(level, pos)));
    }

    /** The chest: each half of a pair reaches to the side of its partner, and the halves take the two places of ConnectionResolver's pair. */
    @Test
    void chestHalvesMeetTowardTheirPartner() throws Exception {
        ClientLevel level = joinedLevel();
        BlockPos pos = new BlockPos(18, 4, -13);
        BlockStateImpl single = Blocks2.chest.getDefaultState();
        BlockStateImpl left = single.setValue(ChestBlock.chestTypeProperty, ChestType.LEFT);
        BlockStateImpl right = single.setValue(ChestBlock.chestTypeProperty, ChestType.RIGHT);
        assertEquals(1.0D / 16, single.getCollisionShapeAt(level, pos).min(Direction2.Axis.X));
        assertSame(Direction2.WEST, ChestBlock.getFacingToward(left));
        assertEquals(0.0D, left.getCollisionShapeAt(level, pos).min(Direction2.Axis.X));
        assertSame(Direction2.EAST, ChestBlock.getFacingToward(right));
        assertEquals(1.0D, right.getCollisionShapeAt(level, pos).max(Direction2.Axis.X));
        assertSame(ConnectionResolver.Alignment.FIRST, ChestBlock.getChestType(right));
        assertSame(ConnectionResolver.Alignment.SECOND, ChestBlock.getChestType(left));
        assertSame(ConnectionResolver.Alignment.SINGLE, ChestBlock.getChestType(single));
    }

    /** A wall: a straight run stays low under air and rises to full height under a full block. */
    @Test
    void aWallRisesOnlyUnderABlock() throws Exception {
        ClientLevel level = joinedLevel();
        BlockPos pos = new BlockPos(18, 4, -13);
        BlockStateImpl run = Blocks2.andesiteWall.getDefaultState().setValue(PaneBlock.north, PlantHeight.LOW).setValue(PaneBlock.south, PlantHeight.LOW);
        BlockStateImpl underAir = run.updateShape(Direction2.UP, Blocks2.AIR.getDefaultState(), level, pos, pos.up());
        assertEquals(PlantHeight.LOW, underAir.getValue(PaneBlock.north));
        assertFalse(underAir.getValue(PaneBlock.up));
        BlockStateImpl underStone = run.updateShape(Direction2.UP, Blocks2.STONE.getDefaultState(), level, pos, pos.up());
        assertEquals(PlantHeight.TALL, underStone.getValue(PaneBlock.south));
    }

    /** A trapdoor set on a block's top face lies as the bottom half, facing back toward the player. */
    @Test
    void aTrapdoorOnABlocksTopLiesAsTheBottomHalf() throws Exception {
        joinedLevel();
        LocalPlayer player = (LocalPlayer) Minecraft.getInstance().fields[24];
        BlockCacheResult top = new BlockCacheResult(new Vec3(18.5, 5.0, -12.5), Direction2.UP, new BlockPos(18, 4, -13), false);
        BlockStateImpl placed = Blocks2.oakTrapdoor.getStateForPlacement(new WallPlacementContext(player, Hand.MAIN_HAND, new ItemStack(Blocks2.oakTrapdoor), top));
        assertSame(Half.BOTTOM, placed.getValue(TrapdoorBlock2.HALF));
        assertSame(player.getDirection().getOpposite(), placed.getValue(TrapdoorBlock2.FACING));
    }

    /** Standing spots: a closed trapdoor, dry or waterlogged, is a floor to stand on, and an open one is passed through. */
    @Test
    void aClosedTrapdoorIsAFloorAndAnOpenOneIsNot() throws Exception {
        ClientLevel level = joinedLevel();
        BlockPos pos = new BlockPos(18, 5, -13);
        BlockStateImpl closed = Blocks2.oakTrapdoor.getDefaultState().setValue(TrapdoorBlock2.OPEN, false);
        level.setBlockStateDefault(pos, closed.setValue(TrapdoorBlock2.WATERLOGGED, true), 2);
        assertFalse(PhysicsUtil.getCollisionShape(level, pos).isEmpty());
        level.setBlockStateDefault(pos, closed.setValue(TrapdoorBlock2.OPEN, true), 2);
        assertTrue(PhysicsUtil.getCollisionShape(level, pos).isEmpty());
    }

    /** Block entities: a moving block's saved data loads back with the facing it was saved with. */
    @Test
    void aMovingBlockLoadsBackItsFacing() {
        CompoundTag saved = new MovingPistonEntity(Blocks2.STONE.getDefaultState(), Direction2.EAST, true, false).save(new CompoundTag());
        MovingPistonEntity loaded = new MovingPistonEntity();
        loaded.load(Blocks2.movingPiston.getDefaultState(), saved);
        assertSame(Direction2.EAST, loaded.getFacing());
    }

    /** Water: its LEVEL picks the fluid, a still source at 0 and flowing water below it. */
    @Test
    void waterLevelGivesItsFluid() {
        FluidState still = Blocks2.WATER.getDefaultState().getFluidState();
        assertSame(Fluids.WATER, still.getBlock());
        assertTrue(still.isSource());
        FluidState flowing = Blocks2.WATER.getDefaultState().setValue(LiquidBlock.LEVEL, 3).getFluidState();
        assertSame(Fluids.FLOWING_WATER, flowing.getBlock());
        assertFalse(flowing.isSource());
        assertEquals(5, flowing.getLightLevel());
    }

    /** A standing torch keeps its place on stone's top, and over air it drops. */
    @Test
    void aTorchStandsOnStoneButNotOverAir() throws Exception {
        ClientLevel level = joinedLevel();
        BlockPos stone = new BlockPos(18, 4, -13);
        BlockStateImpl torch = Blocks2.SMOKE.getDefaultState();
        assertSame(torch, torch.updateShape(Direction2.DOWN, level.getBlockState(stone), level, stone.up(), stone));
        assertTrue(torch.updateShape(Direction2.DOWN, Blocks2.AIR.getDefaultState(), level, stone.up(2), stone.up()).isAir());
    }

    /** A campfire set on dry stone is placed lit and dry. */
    @Test
    void aCampfirePlacedOnDryGroundIsLitAndDry() throws Exception {
        ClientLevel level = joinedLevel();
        BlockPos stone = new BlockPos(18, 4, -13);
        BlockStateImpl placed = Blocks2.campfire.getStateForPlacement(new WallPlacementContext(level, null, Hand.MAIN_HAND, ItemStack.EMPTY, new BlockCacheResult(Vec3.atCenterOf(stone), Direction2.UP, stone, false)));
        assertTrue(placed.getValue(SignalFireBlock.LIT));
        assertFalse(placed.getValue(SignalFireBlock.WATERLOGGED));
    }

    /** A portal frame: obsidian round an empty inside two wide and three high takes fire, and its inside is the portal's place. */
    @Test
    void anEmptyObsidianFrameTakesFireAndHoldsAPortal() throws Exception {
        ClientLevel level = joinedLevel();
        BlockStateImpl obsidian = Blocks2.obsidian.getDefaultState();
        for (int x = 20; x <= 21; ++x) {
            level.setBlockStateDefault(new BlockPos(x, 5, -10), obsidian, 2);
            level.setBlockStateDefault(new BlockPos(x, 9, -10), obsidian, 2);
        }
        for (int y = 6; y <= 8; ++y) {
            level.setBlockStateDefault(new BlockPos(19, y, -10), obsidian, 2);
            level.setBlockStateDefault(new BlockPos(22, y, -10), obsidian, 2);
        }
        BlockPos inside = new BlockPos(21, 6, -10);
        assertTrue(BaseFireBlock.canCatchFire(level, inside, Direction2.NORTH));
        WireBuilder portal = WireBuilder.create(level, inside, Direction2.Axis.X).orElseThrow();
        portal.placeBorder();
        assertSame(Blocks.netherPortal, level.getBlockState(new BlockPos(20, 8, -10)).getBlock());
        assertTrue(new WireBuilder(level, inside, Direction2.Axis.X).isComplete());
    }

    /** The client's level after the join and the server's (empty) tags, holding the stone chunk at (1, -1). */
    static ClientLevel joinedLevel() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        SerializedSet.EMPTY.register();
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        return (ClientLevel) client.fields[16];
    }
}
