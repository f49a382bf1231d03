/*
 * Captures a box of world blocks and entities into a reusable template, writes it to and reads it
 * from tag data, and places it back into a world with mirroring, rotation and per-block
 * processors. fillFromWorld or load fills the palettes, the entity list and the size. placeBlocks
 * then walks the processed block list, sets the states and block entities, settles fluids, updates
 * neighbour shapes and spawns the entities. The static transform helpers are shared by placement,
 * by bounding-box calculation and by the connected-position lookup, so all of them agree on where
 * a relative position lands. Every palette holds the same blocks in the same sort order, and save
 * relies on that.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

public class StructureTemplate
{
    /**
     * Each entry is one variant of the template's blocks. Capture always leaves exactly one entry,
     * while load adds one per stored palette. save pairs entries by index, so every entry must
     * hold as many infos as the first, in the same order.
     */
    private final List<StructureTemplate.BlockInfoList> palettes = Lists.newArrayList();
    /** Entities stored in this structure */
    private final List<StructureTemplate.EntityInfo> entities;
    /** The size of the structure in blocks */
    private BlockPos size;
    /**
     * Defaults to "?" until setAuthor is called. Neither capture nor load changes it.
     */
    private String author;
    /**
     * With a ZERO size, placeBlocks returns false until fillFromWorld or load has set a positive
     * size.
     */
    public StructureTemplate() {
        this.entities = Lists.newArrayList();
        this.size = BlockPos.ZERO;
        this.author = "?";
    }

    public BlockPos getSize() {
        return this.size;
    }

    public void setAuthor(String authorIn) {
        this.author = authorIn;
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * Copies the blocks of the given region, and optionally its entities, into this template.
     */
    public void fillFromWorld(WorldBase worldIn, BlockPos startPos, BlockPos size, boolean takeEntities, Block toIgnore) {
        // A size with any axis below 1 leaves the template untouched: size, palettes and entities
        // all keep their previous values.
        if (size.getX() >= 1 && size.getY() >= 1 && size.getZ() >= 1) {
            // The far corner is start + size - 1. For example, start (10,64,10) with size (2,3,4)
            // gives (11,66,13), so the box covers exactly 2×3×4 blocks.
            BlockPos blockpos = startPos.add(size).add(-1, -1, -1);
            List<StructureTemplate.BlockInfo> newBlocksInfo = Lists.newArrayList();
            List<StructureTemplate.BlockInfo> blockInfos = Lists.newArrayList();
            List<StructureTemplate.BlockInfo> newMarkedInfos = Lists.newArrayList();
            // The min/max pair puts the corners in order before iteration. Stored positions are
            // made relative to realStartPos, so the lowest corner becomes (0,0,0).
            BlockPos realStartPos = new BlockPos(Math.min(startPos.getX(), blockpos.getX()), Math.min(startPos.getY(), blockpos.getY()), Math.min(startPos.getZ(), blockpos.getZ()));
            BlockPos realEndPos = new BlockPos(Math.max(startPos.getX(), blockpos.getX()), Math.max(startPos.getY(), blockpos.getY()), Math.max(startPos.getZ(), blockpos.getZ()));
            // The caller's size object is kept as given, not the span recomputed from the corners.
            this.size = size;

            for(BlockPos blockpos3 : BlockPos.getAllInBoxMutable(realStartPos, realEndPos)) {
                // Relative position inside the box. In the example above, world (11,65,12) becomes
                // (1,1,2).
                BlockPos blockpos4 = blockpos3.subtract(realStartPos);
                BlockStateImpl blockstate = worldIn.getBlockState(blockpos3);
                // Blocks whose block equals toIgnore are left out entirely, and a null toIgnore
                // keeps everything. Their positions are then absent from the palette, so placement
                // leaves those world positions alone.
                if (toIgnore == null || toIgnore != blockstate.getBlock()) {
                    BlockEntity tileentity = worldIn.getTileEntity(blockpos3);
                    StructureTemplate.BlockInfo blockInfo;
                    if (tileentity != null) {
                        CompoundTag compoundnbt = tileentity.save(new CompoundTag());
                        // The absolute coordinates are stripped so the stored tag does not depend
                        // on where it was captured. placeBlocks writes the placement coordinates
                        // back before loading the tag.
                        compoundnbt.remove("x");
                        compoundnbt.remove("y");
                        compoundnbt.remove("z");
                        blockInfo = new StructureTemplate.BlockInfo(blockpos4, blockstate, compoundnbt.copy());
                    } else {
                        blockInfo = new StructureTemplate.BlockInfo(blockpos4, blockstate, (CompoundTag)null);
                    }

                    // The three lists are passed in the order solid, with-tag, other. That matches
                    // the parameter order of categorizeBlockInfo, even though the local names
                    // differ.
                    categorizeBlockInfo(blockInfo, newBlocksInfo, blockInfos, newMarkedInfos);
                }
            }

            List<StructureTemplate.BlockInfo> finalBlockInfos = sortBlockInfos(newBlocksInfo, blockInfos, newMarkedInfos);
            // The previous palettes are replaced by a single new one.
            this.palettes.clear();
            this.palettes.add(new StructureTemplate.BlockInfoList(finalBlockInfos));
            if (takeEntities) {
                // The end corner is pushed out by one on each axis so the entity search box
                // includes the whole of the last block row, not just its lower edge.
                this.fillEntities(worldIn, realStartPos, realEndPos.add(1, 1, 1));
            } else {
                // When entities are not taken, any previously stored ones are dropped, so the
                // template never mixes old entities with new blocks.
                this.entities.clear();
            }

        }
    }

    /**
     * Sorts each info into exactly one list, checked in this order. Any info with a tag goes to
     * blocksWithNbt, whatever its state. Otherwise a state whose block is not randomly ticking and
     * whose solid-render test passes goes to solidBlocks. Everything else goes to otherBlocks. The
     * solid-render test runs against an empty getter at ZERO, so it depends only on the state
     * itself.
     */
    private static void categorizeBlockInfo(StructureTemplate.BlockInfo blockInfo, List<StructureTemplate.BlockInfo> solidBlocks, List<StructureTemplate.BlockInfo> blocksWithNbt, List<StructureTemplate.BlockInfo> otherBlocks) {
        if (blockInfo.nbt != null) {
            blocksWithNbt.add(blockInfo);
        } else if (!blockInfo.state.getBlock().isRandomlyTicking() && blockInfo.state.isSolidRender(EmptyBlockGetter.INSTANCE, BlockPos.ZERO)) {
            solidBlocks.add(blockInfo);
        } else {
            otherBlocks.add(blockInfo);
        }

    }

    /**
     * Returns a new list: solid blocks first, then the others, then blocks with tags. Inside each
     * group the order is by y, then x, then z. For example, (3,0,0) comes before (0,1,5) because y
     * is compared first. Placement follows this order, so tagged blocks are set after the blocks
     * around them.
     */
    private static List<StructureTemplate.BlockInfo> sortBlockInfos(List<StructureTemplate.BlockInfo> solidBlocks, List<StructureTemplate.BlockInfo> blocksWithNbt, List<StructureTemplate.BlockInfo> otherBlocks) {
        Comparator<StructureTemplate.BlockInfo> comparator = Comparator.<StructureTemplate.BlockInfo>comparingInt((info) -> {
            return info.pos.getY();
        }).thenComparingInt((info) -> {
            return info.pos.getX();
        }).thenComparingInt((info) -> {
            return info.pos.getZ();
        });
        // The three input lists are sorted in place. Callers pass in fresh lists only.
        solidBlocks.sort(comparator);
        otherBlocks.sort(comparator);
        blocksWithNbt.sort(comparator);
        List<StructureTemplate.BlockInfo> finalBlocksInfos = Lists.newArrayList();
        finalBlocksInfos.addAll(solidBlocks);
        finalBlocksInfos.addAll(otherBlocks);
        finalBlocksInfos.addAll(blocksWithNbt);
        return finalBlocksInfos;
    }

    private void fillEntities(WorldBase worldIn, BlockPos startPos, BlockPos endPos) {
        // Animals are excluded by the predicate. Every other entity whose box test passes is
        // captured.
        List<Entity> entityList = worldIn.getEntitiesOfClass(Entity.class, new AxisAlignedBox(startPos, endPos), (candidate) -> {
            return !(candidate instanceof Animal);
        });
        // Cleared only after the world query, so the old list is replaced as a whole.
        this.entities.clear();

        for(Entity entity : entityList) {
            // The exact position relative to the start corner, in fractional blocks.
            Vec3 vector3d = new Vec3(entity.getX() - startPos.getX(), entity.getY() - startPos.getY(), entity.getZ() - startPos.getZ());
            CompoundTag compoundnbt = new CompoundTag();
            entity.save(compoundnbt);
            BlockPos pos;
            // Paintings use their own block position rather than the floor of their exact
            // position. The block position is what addEntitiesToWorld tests against the bounds.
            if (entity instanceof PaintingEntity) {
                pos = ((PaintingEntity)entity).getPos().subtract(startPos);
            } else {
                pos = new BlockPos(vector3d);
            }

            // The saved tag is copied before it is stored.
            this.entities.add(new StructureTemplate.EntityInfo(vector3d, pos, compoundnbt.copy()));
        }

    }

    public List<StructureTemplate.BlockInfo> getRelatedBlockInfos(BlockPos pos, PlacementSettings settings, Block block) {
        // Passes true so the positions are mirrored, rotated and offset by pos, exactly as
        // placement would do it.
        return this.collectBlockInfos(pos, settings, block, true);
    }

    public boolean placeBlocks(WorldView worldIn, BlockPos pos, BlockPos finalPos, PlacementSettings settings, Random random, int flags) {
        // Returns false without touching the world when nothing has been captured or loaded.
        if (this.palettes.isEmpty()) {
            return false;
        } else {
            // The settings choose which palette variant to use for this position.
            List<StructureTemplate.BlockInfo> blockInfos = settings.selectPalette(this.palettes, pos).getBlockInfos();
            // Placement continues if there are blocks, or if there are stored entities and
            // entities are not ignored. Otherwise it returns false.
            if (!blockInfos.isEmpty() || !settings.isIgnoreEntities() && !this.entities.isEmpty()) {
                if (this.size.getX() >= 1 && this.size.getY() >= 1 && this.size.getZ() >= 1) {
                    MutableBoundingBox boundingbox = settings.getBoundingBox();
                    // Positions are only queued for fluid post-processing when the settings report
                    // initialized, so the list gets capacity only in that case.
                    List<BlockPos> blocksNeedingPostProcessing = Lists.newArrayListWithCapacity(settings.isInitialized() ? blockInfos.size() : 0);
                    List<Pair<BlockPos, CompoundTag>> addedBlocks = Lists.newArrayListWithCapacity(blockInfos.size());
                    // i, j, k hold the running minimum x, y, z and l, i1, j1 the running maximum
                    // of every block actually set. They start at the opposite extremes, so i <= l
                    // later holds only if at least one set succeeded.
                    int i = Integer.MAX_VALUE;
                    int j = Integer.MAX_VALUE;
                    int k = Integer.MAX_VALUE;
                    int l = Integer.MIN_VALUE;
                    int i1 = Integer.MIN_VALUE;
                    int j1 = Integer.MIN_VALUE;

                    for(StructureTemplate.BlockInfo blockInfo : processBlockInfos(worldIn, pos, finalPos, settings, blockInfos)) {
                        BlockPos blockpos = blockInfo.pos;
                        // A null bounding box places everything. Otherwise blocks outside it are
                        // skipped, with no world write at all.
                        if (boundingbox == null || boundingbox.contains(blockpos)) {
                            // The fluid already in the world is read before the new state
                            // overwrites it, so it can be handed back through takeFluid
                            // afterwards.
                            FluidState fluidstate = settings.isInitialized() ? worldIn.getFluidState(blockpos) : null;
                            // The state is transformed with the same two settings values that
                            // transform uses for positions, so block orientation follows the moved
                            // positions.
                            BlockStateImpl blockstate = blockInfo.state.mirror(settings.getRotation()).rotate(settings.getRotationMode());
                            if (blockInfo.nbt != null) {
                                // Before a block that carries a tag is placed, any existing block
                                // entity is cleared through Clearable and the position is
                                // overwritten with a barrier state. Only then is the real state
                                // set.
                                BlockEntity tileentity = worldIn.getTileEntity(blockpos);
                                Clearable.tryClear(tileentity);
                                worldIn.setBlockStateDefault(blockpos, Blocks2.barrier.getDefaultState(), 20);
                            }

                            // The bounds and the added list record only positions where
                            // setBlockStateDefault reported success. Failed sets get no tag load
                            // and no neighbour updates.
                            if (worldIn.setBlockStateDefault(blockpos, blockstate, flags)) {
                                i = Math.min(i, blockpos.getX());
                                j = Math.min(j, blockpos.getY());
                                k = Math.min(k, blockpos.getZ());
                                l = Math.max(l, blockpos.getX());
                                i1 = Math.max(i1, blockpos.getY());
                                j1 = Math.max(j1, blockpos.getZ());
                                // The tag is kept next to the position so the later loop knows
                                // which positions need setChanged.
                                addedBlocks.add(Pair.of(blockpos, blockInfo.nbt));
                                if (blockInfo.nbt != null) {
                                    BlockEntity tileentity1 = worldIn.getTileEntity(blockpos);
                                    if (tileentity1 != null) {
                                        // The info here comes from processBlockInfos, which copies
                                        // each stored tag. Writing the world coordinates therefore
                                        // changes that copy, as long as the processors pass it
                                        // through, and not the palette.
                                        blockInfo.nbt.putInt("x", blockpos.getX());
                                        blockInfo.nbt.putInt("y", blockpos.getY());
                                        blockInfo.nbt.putInt("z", blockpos.getZ());
                                        if (tileentity1 instanceof LootTableTileEntity) {
                                            // Blocks with a loot table get a fresh seed from the
                                            // caller's Random, so two placements of one template
                                            // can roll different contents.
                                            blockInfo.nbt.putLong("LootTableSeed", random.nextLong());
                                        }

                                        // The tag is loaded with the untransformed state, and the
                                        // block entity is then mirrored and rotated with the same
                                        // settings as the block.
                                        tileentity1.load(blockInfo.state, blockInfo.nbt);
                                        tileentity1.mirror(settings.getRotation());
                                        tileentity1.rotate(settings.getRotationMode());
                                    }
                                }

                                // Only ShapeFilter blocks take up the fluid that was in the world.
                                // Those whose fluid is not randomly ticking are queued for the
                                // settling loop below.
                                if (fluidstate != null && blockstate.getBlock() instanceof ShapeFilter) {
                                    ((ShapeFilter)blockstate.getBlock()).takeFluid(worldIn, blockpos, blockstate, fluidstate);
                                    if (!fluidstate.isRandomlyTicking()) {
                                        blocksNeedingPostProcessing.add(blockpos);
                                    }
                                }
                            }
                        }
                    }

                    boolean flag = true;
                    // DOWN is not in this list, so fluid is never looked for below a queued
                    // position.
                    Direction2[] adirection = new Direction2[]{Direction2.UP, Direction2.NORTH, Direction2.EAST, Direction2.SOUTH, Direction2.WEST};

                    // Passes repeat while the previous pass resolved at least one position. The
                    // loop ends once a full pass makes no change or the queue is empty, so
                    // positions that never find a suitable fluid stay queued without blocking the
                    // end.
                    while(flag && !blocksNeedingPostProcessing.isEmpty()) {
                        flag = false;
                        Iterator<BlockPos> iterator1 = blocksNeedingPostProcessing.iterator();

                        while(iterator1.hasNext()) {
                            BlockPos blockpos2 = iterator1.next();
                            BlockPos blockpos1 = blockpos2;
                            FluidState fluidstate2 = worldIn.getFluidState(blockpos2);

                            // Walks the neighbours in list order and stops as soon as the current
                            // candidate fluid is randomly ticking. A neighbour replaces the
                            // candidate if its shade level is higher, or if it is randomly ticking
                            // and the candidate is not. Later comparisons are then made against
                            // that neighbour.
                            for(int i2 = 0; i2 < adirection.length && !fluidstate2.isRandomlyTicking(); ++i2) {
                                BlockPos blockpos3 = blockpos1.offset(adirection[i2]);
                                FluidState fluidstate1 = worldIn.getFluidState(blockpos3);
                                if (fluidstate1.getShadeLevel(worldIn, blockpos3) > fluidstate2.getShadeLevel(worldIn, blockpos1) || fluidstate1.isRandomlyTicking() && !fluidstate2.isRandomlyTicking()) {
                                    blockpos1 = blockpos3;
                                    fluidstate2 = fluidstate1;
                                }
                            }

                            // Only a randomly ticking candidate is handed to the block at the
                            // original position. A successful hand-off removes that position and
                            // asks for another pass.
                            if (fluidstate2.isRandomlyTicking()) {
                                BlockStateImpl blockstate1 = worldIn.getBlockState(blockpos2);
                                Block block = blockstate1.getBlock();
                                if (block instanceof ShapeFilter) {
                                    ((ShapeFilter)block).takeFluid(worldIn, blockpos2, blockstate1, fluidstate2);
                                    flag = true;
                                    iterator1.remove();
                                }
                            }
                        }
                    }

                    // False when no block was set, because i is still Integer.MAX_VALUE.
                    if (i <= l) {
                        if (!settings.isRigid()) {
                            // The shape spans the recorded min/max box. For example, x from 5 to 7
                            // gives a width of l - i + 1 = 3. Each set block is marked at its
                            // offset from the minimum corner.
                            DiscreteVoxelShape voxelshapepart = new BitSetVoxelSet(l - i + 1, i1 - j + 1, j1 - k + 1);
                            int k1 = i;
                            int l1 = j;
                            int k2 = k;

                            for(Pair<BlockPos, CompoundTag> pair : addedBlocks) {
                                BlockPos blockpos4 = pair.getFirst();
                                voxelshapepart.setFilled(blockpos4.getX() - k1, blockpos4.getY() - l1, blockpos4.getZ() - k2, true, true);
                            }

                            // The flags are passed as the positionOffset parameter, which is used
                            // there as the flags of each world write.
                            updateNeighbourShapes(worldIn, flags, voxelshapepart, k1, l1, k2);
                        }

                        // Runs over every set block, whether or not the settings are rigid. The
                        // shape refresh and onBlockEntityAdded are non-rigid only, while
                        // setChanged for blocks with tags always happens.
                        for(Pair<BlockPos, CompoundTag> pair2 : addedBlocks) {
                            BlockPos blockpos5 = pair2.getFirst();
                            if (!settings.isRigid()) {
                                BlockStateImpl blockstate2 = worldIn.getBlockState(blockpos5);
                                BlockStateImpl blockstate3 = Block.updateShape(blockstate2, worldIn, blockpos5);
                                if (blockstate2 != blockstate3) {
                                    // Clears bit 0 of flags and sets the 16 bit. For example,
                                    // flags 3 becomes (3 & -2) | 16 = 18.
                                    worldIn.setBlockStateDefault(blockpos5, blockstate3, flags & -2 | 16);
                                }

                                worldIn.onBlockEntityAdded(blockpos5, blockstate3.getBlock());
                            }

                            if (pair2.getSecond() != null) {
                                BlockEntity tileentity2 = worldIn.getTileEntity(blockpos5);
                                if (tileentity2 != null) {
                                    tileentity2.setChanged();
                                }
                            }
                        }
                    }

                    if (!settings.isIgnoreEntities()) {
                        // Entities are placed after all blocks, using pos as origin and the same
                        // bounding box as the blocks.
                        this.addEntitiesToWorld(worldIn, pos, settings.getRotation(), settings.getRotationMode(), settings.getPivot(), boundingbox, settings.getKeepLiquids());
                    }

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * For every face that forEachFace reports, the state on the inner side is updated against its
     * neighbour, and then the neighbour is updated against that new inner state, so each pair sees
     * the latest state from the other. Changed states are written with bit 0 of positionOffset
     * cleared, for example 2 stays 2 and 3 becomes 2.
     */
    public static void updateNeighbourShapes(WorldView worldIn, int positionOffset, DiscreteVoxelShape shape, int minX, int minY, int minZ)
    {
        shape.forEachFace((direction, x, y, z) ->
        {
            BlockPos blockpos = new BlockPos(minX + x, minY + y, minZ + z);
            BlockPos blockpos1 = blockpos.offset(direction);
            BlockStateImpl blockstate = worldIn.getBlockState(blockpos);
            BlockStateImpl blockstate1 = worldIn.getBlockState(blockpos1);
            BlockStateImpl blockstate2 = blockstate.updateShape(direction, blockstate1, worldIn, blockpos, blockpos1);

            if (blockstate != blockstate2)
            {
                worldIn.setBlockStateDefault(blockpos, blockstate2, positionOffset & -2);
            }

            BlockStateImpl blockstate3 = blockstate1.updateShape(direction.getOpposite(), blockstate2, worldIn, blockpos1, blockpos);

            if (blockstate1 != blockstate3)
            {
                worldIn.setBlockStateDefault(blockpos1, blockstate3, positionOffset & -2);
            }
        });
    }

    /**
     * Returns new infos with world positions: each relative position is transformed, then offset
     * by blockpos. Tags are copied, so processors and placement can change them without touching
     * the template. Processors run in their list order, and each one gets both the untouched
     * original info and the current result. A null result stops the chain and drops that block.
     */
    public static List<BlockInfo> processBlockInfos(WorldView worldIn, BlockPos blockpos, BlockPos offset, PlacementSettings settings, List<StructureTemplate.BlockInfo> blockInfos)
    {
        List<BlockInfo> list = Lists.newArrayList();

        for(BlockInfo blockInfo : blockInfos)
        {
            BlockPos blockpos1 = transform(settings, blockInfo.pos).add(blockpos);
            BlockInfo processedInfo = new BlockInfo(blockpos1, blockInfo.state, blockInfo.nbt != null ? blockInfo.nbt.copy() : null);
            Iterator<Processor> iterator = settings.getProcessors().iterator();

            while(processedInfo != null && iterator.hasNext())
            {
                processedInfo = iterator.next().processBlock(worldIn, blockpos, offset, blockInfo, processedInfo, settings);
            }

            if (processedInfo != null)
            {
                list.add(processedInfo);
            }
        }

        return list;
    }

    /**
     * The mirror, rotation and pivot come from the caller. For each entity, the block position
     * decides the bounds test and the exact vector decides where the entity is put.
     */
    private void addEntitiesToWorld(WorldView worldIn, BlockPos pos, Mirror mirror, BlockRotation rotation, BlockPos pivot, MutableBoundingBox bounds, boolean finalizeSpawn)
    {
        for(EntityInfo entityInfo : this.entities)
        {
            BlockPos blockpos = transformPos(entityInfo.blockPos, mirror, rotation, pivot).add(pos);
            if (bounds == null || bounds.contains(blockpos))
            {
                // The stored tag is copied, so placing never changes the template's entity data.
                CompoundTag compoundnbt = entityInfo.nbt.copy();
                Vec3 vector3d = transformVec(entityInfo.pos, mirror, rotation, pivot);
                Vec3 vector3d1 = vector3d.add((double)pos.getX(), (double)pos.getY(), (double)pos.getZ());
                NbtList listnbt = new NbtList();
                listnbt.add(DoubleTag.valueOf(vector3d1.x));
                listnbt.add(DoubleTag.valueOf(vector3d1.y));
                listnbt.add(DoubleTag.valueOf(vector3d1.z));
                // The transformed world position is written into the copy's "Pos" list before
                // loading, so the entity is created at the placed location.
                compoundnbt.put("Pos", listnbt);
                // Without this removal every placement of the template would carry the same stored
                // UUID.
                compoundnbt.remove("UUID");
                loadEntity(worldIn, compoundnbt).ifPresent((entity) ->
                {
                    float f = entity.getRotatedYaw(mirror);
                    f = f + ((Float) entity.rotations[69] - entity.rotate(rotation));
                    entity.setPositionAndRotation(vector3d1.x, vector3d1.y, vector3d1.z, f, (Float) entity.rotations[68]);

                    // Spawn finalizing runs only when the last argument is true and the entity is
                    // a LivingEntity4. It receives the difficulty at the entity's block and the
                    // copied tag.
                    if (finalizeSpawn && entity instanceof LivingEntity4)
                    {
                        ((LivingEntity4)entity).finalizeSpawn(worldIn, worldIn.getCurrentDifficultyAt(new BlockPos(vector3d1)), SpawnType.STRUCTURE, (Marker4)null, compoundnbt);
                    }

                    worldIn.readEntities(entity);
                });
            }
        }

    }

    /**
     * Any exception from loading turns into an empty Optional, so one bad entity tag is skipped
     * and the rest of the placement goes on.
     */
    private static Optional<Entity> loadEntity(WorldView worldIn, CompoundTag nbt) {
        try {
            return EntityType.loadEntity(nbt, worldIn.getLevelStorage());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public CompoundTag save(CompoundTag compound) {
        // An empty template still writes empty "blocks" and "palette" lists, and below that its
        // entities, size and version, so load can read it back.
        if (this.palettes.isEmpty()) {
            compound.put("blocks", new NbtList());
            compound.put("palette", new NbtList());
        } else {
            List<Palette> palettesNew = Lists.newArrayList();
            Palette palette = new Palette();
            palettesNew.add(palette);

            // One extra id table for each additional palette. It is filled through addMapping with
            // the ids chosen by the first palette.
            for(int j = 1; j < this.palettes.size(); ++j) {
                palettesNew.add(new Palette());
            }

            NbtList listnbt1 = new NbtList();
            List<StructureTemplate.BlockInfo> blockInfos = this.palettes.get(0).getBlockInfos();

            for(int i = 0; i < blockInfos.size(); ++i) {
                StructureTemplate.BlockInfo info = blockInfos.get(i);
                CompoundTag compoundnbt = new CompoundTag();
                compoundnbt.put("pos", this.newIntList(info.pos.getX(), info.pos.getY(), info.pos.getZ()));
                // Ids come from the first palette in order of first appearance: the first distinct
                // state gets 0, the next new one 1, and so on. Repeated states reuse their id.
                int i1 = palette.idFor(info.state);
                compoundnbt.putInt("state", i1);
                if (info.nbt != null) {
                    // The info's tag object is put in directly, not copied.
                    compoundnbt.put("nbt", info.nbt);
                }

                listnbt1.add(compoundnbt);

                for(int k = 1; k < this.palettes.size(); ++k) {
                    Palette palette2 = palettesNew.get(k);
                    // The state at the same index in each other palette gets the same id as the
                    // first palette's state. This needs every palette to be at least as long as
                    // the first.
                    palette2.addMapping(this.palettes.get(k).getBlockInfos().get(i).state, i1);
                }
            }

            compound.put("blocks", listnbt1);
            // A single palette is written under "palette". Several are written as a list of lists
            // under "palettes", which is the key load checks first.
            if (palettesNew.size() == 1) {
                NbtList listnbt2 = new NbtList();

                for(BlockStateImpl blockstate : palette) {
                    listnbt2.add(PaletteCodec.writeBlockState(blockstate));
                }

                compound.put("palette", listnbt2);
            } else {
                NbtList listnbt3 = new NbtList();

                for(Palette palette2 : palettesNew) {
                    NbtList listnbt4 = new NbtList();

                    for(BlockStateImpl blockstate2 : palette2) {
                        listnbt4.add(PaletteCodec.writeBlockState(blockstate2));
                    }

                    listnbt3.add(listnbt4);
                }

                compound.put("palettes", listnbt3);
            }
        }

        NbtList listnbt = new NbtList();

        for(StructureTemplate.EntityInfo info : this.entities) {
            CompoundTag compoundnbt1 = new CompoundTag();
            compoundnbt1.put("pos", this.newDoubleList(info.pos.x, info.pos.y, info.pos.z));
            compoundnbt1.put("blockPos", this.newIntList(info.blockPos.getX(), info.blockPos.getY(), info.blockPos.getZ()));
            if (info.nbt != null) {
                compoundnbt1.put("nbt", info.nbt);
            }

            listnbt.add(compoundnbt1);
        }

        compound.put("entities", listnbt);
        compound.put("size", this.newIntList(this.size.getX(), this.size.getY(), this.size.getZ()));
        // Stamps the current world data version next to the template data.
        compound.putInt("DataVersion", SharedConstants.getCurrentVersion().getWorldVersion());
        return compound;
    }

    public void load(CompoundTag compound) {
        // Both lists are cleared first, so loading replaces the template completely.
        this.palettes.clear();
        this.entities.clear();
        NbtList listnbt = compound.getList("size", 3);
        // A missing or short "size" list reads its missing entries as whatever getInt returns for
        // an absent index.
        this.size = new BlockPos(listnbt.getInt(0), listnbt.getInt(1), listnbt.getInt(2));
        NbtList listnbt1 = compound.getList("blocks", 10);
        if (compound.contains("palettes", 9)) {
            NbtList listnbt2 = compound.getList("palettes", 9);

            for(int i = 0; i < listnbt2.size(); ++i) {
                // Every palette is built from the same "blocks" list, so they match in length and
                // order, which is what save requires.
                this.loadBlocks(listnbt2.getList(i), listnbt1);
            }
        } else {
            this.loadBlocks(compound.getList("palette", 10), listnbt1);
        }

        NbtList listnbt4 = compound.getList("entities", 10);

        for(int l = 0; l < listnbt4.size(); ++l) {
            CompoundTag compoundnbt = listnbt4.getCompound(l);
            NbtList listnbt3 = compoundnbt.getList("pos", 6);
            Vec3 vector3d = new Vec3(listnbt3.getDouble(0), listnbt3.getDouble(1), listnbt3.getDouble(2));
            NbtList listnbt5 = compoundnbt.getList("blockPos", 3);
            BlockPos blockpos = new BlockPos(listnbt5.getInt(0), listnbt5.getInt(1), listnbt5.getInt(2));
            // Entity entries without an "nbt" compound are skipped.
            if (compoundnbt.contains("nbt")) {
                CompoundTag compoundnbt1 = compoundnbt.getCompound("nbt");
                this.entities.add(new StructureTemplate.EntityInfo(vector3d, blockpos, compoundnbt1));
            }
        }

    }

    /**
     * The palette list index is the id. The i-th compound becomes id i, and an id with no entry
     * comes back as AIR through stateFor. The infos are then categorized and sorted exactly as in
     * fillFromWorld, so a loaded template keeps the capture order.
     */
    private void loadBlocks(NbtList palettenbt, NbtList blocksnbt) {
        Palette palette = new Palette();

        for(int i = 0; i < palettenbt.size(); ++i) {
            palette.addMapping(PaletteCodec.readBlockState(palettenbt.getCompound(i)), i);
        }

        List<StructureTemplate.BlockInfo> newBlocksInfo = Lists.newArrayList();
        List<StructureTemplate.BlockInfo> blockInfos = Lists.newArrayList();
        List<StructureTemplate.BlockInfo> newMarkedInfos = Lists.newArrayList();

        for(int j = 0; j < blocksnbt.size(); ++j) {
            CompoundTag compoundnbt = blocksnbt.getCompound(j);
            NbtList listnbt1 = compoundnbt.getList("pos", 3);
            BlockPos blockpos = new BlockPos(listnbt1.getInt(0), listnbt1.getInt(1), listnbt1.getInt(2));
            BlockStateImpl blockstate = palette.stateFor(compoundnbt.getInt("state"));
            CompoundTag compoundnbt1;
            if (compoundnbt.contains("nbt")) {
                compoundnbt1 = compoundnbt.getCompound("nbt");
            } else {
                compoundnbt1 = null;
            }

            StructureTemplate.BlockInfo blockInfo = new StructureTemplate.BlockInfo(blockpos, blockstate, compoundnbt1);
            categorizeBlockInfo(blockInfo, newBlocksInfo, blockInfos, newMarkedInfos);
        }

        List<StructureTemplate.BlockInfo> finalBlockInfos = sortBlockInfos(newBlocksInfo, blockInfos, newMarkedInfos);
        // Appended rather than replacing, so that load can collect several palettes.
        this.palettes.add(new StructureTemplate.BlockInfoList(finalBlockInfos));
    }

    private NbtList newIntList(int... values) {
        NbtList listnbt = new NbtList();

        for(int i : values) {
            listnbt.add(IntTag.valueOf(i));
        }

        return listnbt;
    }

    private NbtList newDoubleList(double... values) {
        NbtList listnbt = new NbtList();

        for(double d0 : values) {
            listnbt.add(DoubleTag.valueOf(d0));
        }

        return listnbt;
    }

    /**
     * Returns only infos whose state is the same block as block. When transformPositions is true,
     * positions are mapped to the world as placement does it. Bounds are tested on the resulting
     * position. The state is only rotated by getRotationMode, and the tag is shared, not copied.
     */
    private List<StructureTemplate.BlockInfo> collectBlockInfos(BlockPos pos, PlacementSettings settings, Block block, boolean transformPositions) {
        List<StructureTemplate.BlockInfo> list = Lists.newArrayList();
        MutableBoundingBox boundingbox = settings.getBoundingBox();
        if (this.palettes.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Uses the palette's per-block cache, so repeated lookups for one block do not rescan
            // the list.
            for(StructureTemplate.BlockInfo blockInfo : settings.selectPalette(this.palettes, pos).getBlockInfosFor(block)) {
                BlockPos blockpos = transformPositions ? transform(settings, blockInfo.pos).add(pos) : blockInfo.pos;
                if (boundingbox == null || boundingbox.contains(blockpos)) {
                    list.add(new StructureTemplate.BlockInfo(blockpos, blockInfo.state.rotate(settings.getRotationMode()), blockInfo.nbt));
                }
            }

            return list;
        }
    }

    /**
     * Difference of the two transformed positions. For example, if pos maps to (4,0,2) and
     * otherPos to (1,0,1), the result is (3,0,1).
     */
    public BlockPos calculateConnectedPos(PlacementSettings settings, BlockPos pos, PlacementSettings otherSettings, BlockPos otherPos) {
        BlockPos blockpos = transform(settings, pos);
        BlockPos blockpos1 = transform(otherSettings, otherPos);
        return blockpos.subtract(blockpos1);
    }

    /**
     * Moves bounds in x and z only. For the 90-degree rotations it moves by i1 toward the rotated
     * dir, for CLOCKWISE_180 by i toward dir1, and otherwise by i toward dir. calculateBoundingBox
     * uses this to apply the mirror after the rotated box has been built.
     */
    private static void shiftBoundingBox(BlockRotation rotation, int i, int i1, MutableBoundingBox bounds, Direction2 dir, Direction2 dir1) {
        BlockPos blockpos = BlockPos.ZERO;
        BlockPos blockpos1;
        if (rotation != BlockRotation.CLOCKWISE_90 && rotation != BlockRotation.COUNTERCLOCKWISE_90) {
            if (rotation == BlockRotation.CLOCKWISE_180) {
                blockpos1 = blockpos.offset(dir1, i);
            } else {
                blockpos1 = blockpos.offset(dir, i);
            }
        } else {
            blockpos1 = blockpos.offset(rotation.rotate(dir), i1);
        }

        bounds.move(blockpos1.getX(), 0, blockpos1.getZ());
    }

    /**
     * Mirrors a position and then rotates it around the given pivot.
     *  
     * @param pos The position to transform
     * @param mirror The mirror to apply
     * @param rotation The rotation to apply
     * @param offset The pivot of the rotation
     * 
     * @return The new BlockPos
     */
    public static BlockPos transformPos(BlockPos pos, Mirror mirror, BlockRotation rotation, BlockPos offset) {
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        boolean flag = true;
        // Mirroring negates one axis: LEFT_RIGHT negates z and FRONT_BACK negates x. flag records
        // whether anything changed.
        switch(mirror) {
        case LEFT_RIGHT:
            z = -z;
            break;
        case FRONT_BACK:
            x = -x;
            break;
        default:
            flag = false;
        }

        int k = offset.getX();
        int l = offset.getZ();
        switch(rotation) {
        case COUNTERCLOCKWISE_90:
            // Rotation is around the pivot's x and z, and y never changes. With pivot (0,0,0),
            // CLOCKWISE_90 maps (2,0,1) to (-1,0,2).
            return new BlockPos(k - l + z, y, k + l - x);
        case CLOCKWISE_90:
            return new BlockPos(k + l - z, y, l - k + x);
        case CLOCKWISE_180:
            return new BlockPos(k + k - x, y, l + l - z);
        default:
            // With no rotation and no mirror, the same pos instance is returned.
            return flag ? new BlockPos(x, y, z) : pos;
        }
    }

    /**
     * Mirrors a vector and then rotates it around the given pivot.
     *  
     * @param vec The vector to transform
     * @param mirror The mirror to apply
     * @param rotation The rotation to apply
     * @param offset The pivot of the rotation
     * 
     * @return The new Vec3
     */
    public static Vec3 transformVec(Vec3 vec, Mirror mirror, BlockRotation rotation, BlockPos offset) {
        double x = vec.x;
        double y = vec.y;
        double z = vec.z;
        boolean flag = true;
        switch(mirror) {
        case LEFT_RIGHT:
            // Vectors use 1 - v instead of -v and add 1 after rotating, so a point stays in the
            // block that transformPos gives for its cell. For example, x = 1.5 (block 1) mirrors
            // to -0.5, inside block -1, just as transformPos maps 1 to -1.
            z = 1.0D - z;
            break;
        case FRONT_BACK:
            x = 1.0D - x;
            break;
        default:
            flag = false;
        }

        int k = offset.getX();
        int l = offset.getZ();
        switch(rotation) {
        case COUNTERCLOCKWISE_90:
            return new Vec3(k - l + z, y, k + l + 1 - x);
        case CLOCKWISE_90:
            return new Vec3(k + l + 1 - z, y, l - k + x);
        case CLOCKWISE_180:
            return new Vec3(k + k + 1 - x, y, l + l + 1 - z);
        default:
            return flag ? new Vec3(x, y, z) : vec;
        }
    }

    /**
     * Transforms data based on Mirror and Rotation
     * 
     * @param start The block position
     * @param mirror The mirror to apply
     * @param rotation The rotation to apply
     * @param x The SizeX of the template
     * @param z The SizeZ of the Template
     * @return The new Origin of the template
     */
    public static BlockPos getZeroPositionWithTransform(BlockPos start, Mirror mirror, BlockRotation rotation, int x, int z) {
        // The sizes become the maximum offsets. A template 3 wide in x and 5 in z gives x = 2 and
        // z = 4.
        --x;
        --z;

        // i and j are the mirrored extents, and they are non-zero only for the mirrored axis.
        int i = mirror == Mirror.FRONT_BACK ? x : 0;
        int j = mirror == Mirror.LEFT_RIGHT ? z : 0;

        BlockPos position = start;
        // With no mirror and x = 2, z = 4, CLOCKWISE_90 gives start + (4,0,0) and CLOCKWISE_180
        // gives start + (2,0,4).
        switch (rotation) {
            case COUNTERCLOCKWISE_90:
                position = start.add(j, 0, x - i);
                break;
            case CLOCKWISE_90:
                position = start.add(z - j, 0, i);
                break;
            case CLOCKWISE_180:
                position = start.add(x - i, 0, z - j);
                break;
            case NONE:
                position =  start.add(i, 0, j);
            default:
        }

        return position;
    }

    public static BlockPos transform(PlacementSettings placementIn, BlockPos pos) {
        // The settings' getRotation value fills the mirror parameter and getRotationMode fills the
        // rotation parameter, the same pairing placeBlocks uses for block states.
        return transformPos(pos, placementIn.getRotation(), placementIn.getRotationMode(), placementIn.getPivot());
    }

    public MutableBoundingBox getBoundingBox(PlacementSettings placementIn, BlockPos pos) {
        return this.calculateBoundingBox(pos, placementIn.getRotationMode(), placementIn.getPivot(), placementIn.getRotation());
    }

    /**
     * Creates and returns a new bounding box for this structure.
     * 
     * @param startPos Where the structure is placed
     * @param rotation The rotation for the struct.
     * @param offset   The pivot of the rotation
     * @param mirror   The mirror used for the struct
     * 
     * @return Bounding box for the struct
     */
    public MutableBoundingBox calculateBoundingBox(BlockPos startPos, BlockRotation rotation, BlockPos offset, Mirror mirror) {
        // Built first at the pivot with the rotated size and then mirrored and moved to startPos.
        // For example, size (3,2,5) with NONE gives (0,0,0)-(2,1,4). With CLOCKWISE_90 and pivot 0
        // the size becomes (5,2,3), so k = 4 and i1 = 2, giving x from -4 to 0 and z from 0 to 2.
        // That matches where transformPos sends the corners.
        BlockPos blockpos = this.getTransformedSize(rotation);
        int i = offset.getX();
        int j = offset.getZ();
        int k = blockpos.getX() - 1;
        int l = blockpos.getY() - 1;
        int i1 = blockpos.getZ() - 1;
        // A rotation value outside the four cases keeps this single-block box at the origin.
        MutableBoundingBox mutableboundingbox = new MutableBoundingBox(0, 0, 0, 0, 0, 0);
        switch (rotation) {
            case COUNTERCLOCKWISE_90:
                mutableboundingbox = new MutableBoundingBox(i - j, 0, i + j - i1, i - j + k, l, i + j);
                break;
            case CLOCKWISE_90:
                mutableboundingbox = new MutableBoundingBox(i + j - k, 0, j - i, i + j, l, j - i + i1);
                break;
            case CLOCKWISE_180:
                mutableboundingbox = new MutableBoundingBox(i + i - k, 0, j + j - i1, i + i, l, j + j);
                break;
            case NONE:
                mutableboundingbox = new MutableBoundingBox(0, 0, 0, k, l, i1);
                break;
            default:
        }

        switch(mirror) {
            case LEFT_RIGHT:
                // The mirror shift uses the extents of the rotated size: the z extent for
                // LEFT_RIGHT and the x extent for FRONT_BACK, each with the other extent as the
                // 90-degree alternative.
                shiftBoundingBox(rotation, i1, k, mutableboundingbox, Direction2.NORTH, Direction2.SOUTH);
                break;
            case FRONT_BACK:
                shiftBoundingBox(rotation, k, i1, mutableboundingbox, Direction2.WEST, Direction2.EAST);
                break;
            default:
        }

        mutableboundingbox.move(startPos.getX(), startPos.getY(), startPos.getZ());
        return mutableboundingbox;
    }

    /**
     * Quarter turns swap x and z, so (3,2,5) becomes (5,2,3). All other rotations return the
     * stored size instance.
     */
    public BlockPos getTransformedSize(BlockRotation rotation) {
        switch(rotation) {
            case COUNTERCLOCKWISE_90:
            case CLOCKWISE_90:
                return new BlockPos(this.size.getZ(), this.size.getY(), this.size.getX());
            default:
                return this.size;
        }
    }

    public BlockPos getTransformedZeroPos(BlockPos original, Mirror mirror, BlockRotation rotation) {
        return getZeroPositionWithTransform(original, mirror, rotation, this.getSize().getX(), this.getSize().getZ());
    }

    /**
     * Updates the bounding box of the settings and places the structure in a world.
     * 
     * @param worldIn     {@link WorldView}
     * @param startPos    Used for the zero point. {@link BlockPos}
     * @param placementIn Settings {@link PlacementSettings}
     * @param random      Random source for the placed block entities
     */
    public void generate(WorldView worldIn, BlockPos startPos, PlacementSettings placementIn, Random random) {
        // The bounding box in the settings is refreshed before placing, because placeBlocks clips
        // blocks and entities to it.
        placementIn.updateBoundingBox();
        this.placeInWorld(worldIn, startPos, placementIn, random);
    }

    /**
     * Places the blocks and entities of the structure using {@link #placeBlocks(WorldView, BlockPos, BlockPos, PlacementSettings, Random, int)}
     * 
     * @param serverWorldIn {@link WorldView}
     * @param pos           Used for the zero point. {@link BlockPos}
     * @param random        Random source for the placed block entities
     */
    public void placeInWorld(WorldView serverWorldIn, BlockPos pos, PlacementSettings placementIn, Random random) {
        // pos serves as both origin and final position, and the world write flags are fixed at 2.
        // The boolean result of placeBlocks is dropped.
        this.placeBlocks(serverWorldIn, pos, pos, placementIn, random, 2);
    }

    public static class BlockInfo {
        /** Position of block */
        public final BlockPos pos;
        /** Block state to place */
        public final BlockStateImpl state;
        /** Optional block entity data */
        public final CompoundTag nbt;

        public BlockInfo(BlockPos posIn, BlockStateImpl stateIn, CompoundTag compoundIn) {
            this.pos = posIn;
            this.state = stateIn;
            this.nbt = compoundIn;
        }

        @Override
        public String toString() {
            return String.format("<StructureBlockInfo | %s | %s | %s>", this.pos, this.state, this.nbt);
        }
    }

    /**
     * Maps block states to small ints for save and load. idFor hands out ids in order of first
     * appearance, addMapping sets an explicit id, and unknown ids read back as AIR.
     */
    static class Palette implements Iterable<BlockStateImpl> {
        public static final BlockStateImpl AIR = Blocks2.air.getDefaultState();

        private final IndexedIdentityList<BlockStateImpl> ids;
        private int nextId;

        public Palette() {
            // The identity list starts with room for 16 states.
            this.ids = new IndexedIdentityList<BlockStateImpl>(16);
        }

        public void addMapping(BlockStateImpl state, int id) {
            this.ids.put(state, id);
        }

        public int idFor(BlockStateImpl stateIn) {
            int i = this.ids.indexOf(stateIn);
            if (i == -1) {
                // nextId only advances here, so ids handed out by idFor are 0, 1, 2, and so on,
                // counted apart from any explicit addMapping calls.
                i = this.nextId++;
                this.ids.put(stateIn, i);
            }

            return i;
        }

        public Iterator<BlockStateImpl> iterator() {
            return this.ids.iterator();
        }

        public BlockStateImpl stateFor(int id) {
            BlockStateImpl blockstate = this.ids.get(id);
            return blockstate == null ? AIR : blockstate;
        }
    }

    public static class EntityInfo {
        /** Position of the entity */
        public final Vec3 pos;
        /** Block position of this entity */
        public final BlockPos blockPos;
        /** The NBT tag of the entity */
        public final CompoundTag nbt;

        public EntityInfo(Vec3 vec, BlockPos blockPos, CompoundTag nbt) {
            this.pos = vec;
            this.blockPos = blockPos;
            this.nbt = nbt;
        }
    }

    /**
     * One palette's sorted block list plus a per-block filtered view. The view is computed once
     * per block on first request and kept, so it reflects the list as it was at that moment.
     */
    static final class BlockInfoList {
        private final List<StructureTemplate.BlockInfo> blocks;
        private final Map<Block, List<StructureTemplate.BlockInfo>> cache = Maps.newHashMap();

        BlockInfoList(List<StructureTemplate.BlockInfo> blocks) {
            this.blocks = blocks;
        }

        public List<StructureTemplate.BlockInfo> getBlockInfos() {
            return this.blocks;
        }

        public List<StructureTemplate.BlockInfo> getBlockInfosFor(Block block) {
            return this.cache.computeIfAbsent(block, (key) -> {
                return this.blocks.stream().filter((info) -> {
                    return info.state.isSameBlock(key);
                }).collect(Collectors.toList());
            });
        }
    }
}
