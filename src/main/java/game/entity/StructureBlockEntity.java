/*
 * Holds a structure block's settings and acts on them through the world's StructureManager. In
 * SAVE mode saveStructure captures the box at block position plus position, of the given size,
 * into a named template. In LOAD mode loadStructure and applyStructure place a template using the
 * stored rotation, mirror, integrity and seed. detectSize derives position and size from CORNER
 * blocks with the same name. The settings travel through writeNbt and readNbt, which also feed the
 * update tag and packet, and mode changes are copied into the block state's MODE property.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StructureBlockEntity extends BlockEntity
{
    private Mirror mirror;
    private boolean ignoreEntities;
    private String metadata;
    private BlockRotation rotation;
    /**
     * Extent of the box in blocks; readNbt clamps each axis to 0..48.
     */
    private BlockPos size;
    /**
     * Offset of the box's near corner from this block, added to getBlockPos() when saving or
     * placing; readNbt clamps each axis to -48..48.
     */
    private BlockPos position;
    private boolean showAir;
    /**
     * Zero means createRandom picks a new random seed on each use.
     */
    private long seed;
    private ResourceLocation structureName;
    /**
     * Values below 1.0 add an IntegrityProcessor on placement; 1.0 places every block.
     */
    private float integrity;
    private String author;
    private boolean showBoundingBox;
    private boolean powered;
    private StructureBlockMode mode;

    /**
     * Does nothing without a level, and writes only if the block at this position is still a
     * structure block, so a stale entity cannot change some other block.
     */
    private void updateBlockState()
    {
        if (this.level != null)
        {
            BlockPos blockpos = this.getBlockPos();
            BlockStateImpl blockstate = this.level.getBlockState(blockpos);

            if (blockstate.isSameBlock(Blocks2.structureBlock))
            {
                this.level.setBlockDefault(blockpos, blockstate.withProperty(StructureBlock.MODE, this.mode), 2);
            }
        }
    }

    public void setPosition(BlockPos position)
    {
        this.position = position;
    }

    private static Random createRandom(long seed)
    {
        // A seed of 0 gives a fresh seed from ArrayUtil.randomSeed(), so placement differs each
        // time; any other seed repeats the same result.
        return seed == 0L ? new Random(ArrayUtil.randomSeed()) : new Random(seed);
    }

    public boolean isShowAir()
    {
        return this.showAir;
    }

    public void setShowBoundingBox(boolean showBoundingBox)
    {
        this.showBoundingBox = showBoundingBox;
    }

    public void setIntegrity(float integrity)
    {
        this.integrity = integrity;
    }

    /**
     * The corners changed: the block entity is marked changed.
     */
    private void updateBounds()
    {
        this.setChanged();
    }

    /**
     * When more than one entity is given, the box starts at the first one's position; otherwise it
     * starts at pos. It then widens to take in every entity. Corners at (10,64,10) and (20,70,15)
     * give 10..20, 64..70 and 10..15.
     */
    private MutableBoundingBox computeBounds(BlockPos pos, List<StructureBlockEntity> structrueEntities)
    {
        MutableBoundingBox boundingBox;

        if (structrueEntities.size() > 1)
        {
            BlockPos blockpos = structrueEntities.get(0).getBlockPos();
            boundingBox = new MutableBoundingBox(blockpos, blockpos);
        }
        else
        {
            boundingBox = new MutableBoundingBox(pos, pos);
        }

        for (StructureBlockEntity structureblockentity : structrueEntities)
        {
            BlockPos blockpos1 = structureblockentity.getBlockPos();

            if (blockpos1.getX() < boundingBox.minX)
            {
                boundingBox.minX = blockpos1.getX();
            }
            else if (blockpos1.getX() > boundingBox.maxX)
            {
                boundingBox.maxX = blockpos1.getX();
            }

            if (blockpos1.getY() < boundingBox.minY)
            {
                boundingBox.minY = blockpos1.getY();
            }
            else if (blockpos1.getY() > boundingBox.maxY)
            {
                boundingBox.maxY = blockpos1.getY();
            }

            if (blockpos1.getZ() < boundingBox.minZ)
            {
                boundingBox.minZ = blockpos1.getZ();
            }
            else if (blockpos1.getZ() > boundingBox.maxZ)
            {
                boundingBox.maxZ = blockpos1.getZ();
            }
        }

        return boundingBox;
    }

    public boolean detectSize()
    {
        // Only a SAVE-mode block can size itself.
        if (this.mode != StructureBlockMode.SAVE)
        {
            return false;
        }
        else
        {
            BlockPos blockpos = this.getBlockPos();
            int i = 80;
            // Searches a column 80 blocks out on X and Z, over heights 0 to 255.
            BlockPos blockpos1 = new BlockPos(blockpos.getX() - 80, 0, blockpos.getZ() - 80);
            BlockPos blockpos2 = new BlockPos(blockpos.getX() + 80, 255, blockpos.getZ() + 80);
            List<StructureBlockEntity> list = this.filterCornerEntities(this.collectStructureBlocks(blockpos1, blockpos2));

            // A single matching corner is enough, because computeBounds then spans this block and
            // that corner.
            if (list.size() < 1)
            {
                return false;
            }
            else
            {
                MutableBoundingBox boundingBox = this.computeBounds(blockpos, list);

                // Each axis must span more than 1, because the box excludes the corner blocks.
                // This block at (100,64,100) with a corner at (110,70,105) gives position (1,1,1)
                // and size (9,5,4).
                if (boundingBox.maxX - boundingBox.minX > 1 && boundingBox.maxY - boundingBox.minY > 1 && boundingBox.maxZ - boundingBox.minZ > 1)
                {
                    this.position = new BlockPos(boundingBox.minX - blockpos.getX() + 1, boundingBox.minY - blockpos.getY() + 1, boundingBox.minZ - blockpos.getZ() + 1);
                    this.size = new BlockPos(boundingBox.maxX - boundingBox.minX - 1, boundingBox.maxY - boundingBox.minY - 1, boundingBox.maxZ - boundingBox.minZ - 1);
                    this.updateBounds();
                    BlockStateImpl blockstate = this.level.getBlockState(blockpos);
                    // Passing the same state as old and new with flag 3 makes watchers refresh
                    // without any change to the block.
                    this.level.notifyBlockChange(blockpos, blockstate, blockstate, 3);
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    public void setMetadata(String metadata)
    {
        this.metadata = metadata;
    }

    public StructureBlockMode getMode()
    {
        return this.mode;
    }

    @Override
    public void readNbt(BlockStateImpl blockState, CompoundTag nbt)
    {
        super.readNbt(blockState, nbt);
        this.setNameFromString(nbt.getString("name"));
        this.author = nbt.getString("author");
        this.metadata = nbt.getString("metadata");
        // Stored values are clamped on load, so a tag cannot set an offset beyond 48 or a negative
        // size.
        int i = MathHelper.clamp(nbt.getInt("posX"), -48, 48);
        int j = MathHelper.clamp(nbt.getInt("posY"), -48, 48);
        int k = MathHelper.clamp(nbt.getInt("posZ"), -48, 48);
        this.position = new BlockPos(i, j, k);
        int l = MathHelper.clamp(nbt.getInt("sizeX"), 0, 48);
        int i1 = MathHelper.clamp(nbt.getInt("sizeY"), 0, 48);
        int j1 = MathHelper.clamp(nbt.getInt("sizeZ"), 0, 48);
        this.size = new BlockPos(l, i1, j1);

        // A string that valueOf rejects falls back to NONE for rotation and mirror and to DATA for
        // mode.
        try
        {
            this.rotation = BlockRotation.valueOf(nbt.getString("rotation"));
        }
        catch (IllegalArgumentException e)
        {
            this.rotation = BlockRotation.NONE;
        }

        try
        {
            this.mirror = Mirror.valueOf(nbt.getString("mirror"));
        }
        catch (IllegalArgumentException e)
        {
            this.mirror = Mirror.NONE;
        }

        try
        {
            this.mode = StructureBlockMode.valueOf(nbt.getString("mode"));
        }
        catch (IllegalArgumentException e)
        {
            this.mode = StructureBlockMode.DATA;
        }

        this.ignoreEntities = nbt.getBoolean("ignoreEntities");
        this.powered = nbt.getBoolean("powered");
        this.showAir = nbt.getBoolean("showair");
        this.showBoundingBox = nbt.getBoolean("showboundingbox");

        // A tag without integrity loads as 1.0, meaning full integrity.
        if (nbt.contains("integrity"))
        {
            this.integrity = nbt.getFloat("integrity");
        }
        else
        {
            this.integrity = 1.0F;
        }

        this.seed = nbt.getLong("seed");
        // Brings the block state's MODE into line with the loaded mode.
        this.updateBlockState();
    }

    public StructureBlockEntity()
    {
        super(BlockEntityType.STRUCTURE_BLOCK);
        this.author = "";
        this.metadata = "";
        // By default the box starts one block above the structure block, with zero size and in
        // DATA mode.
        this.position = new BlockPos(0, 1, 0);
        this.size = BlockPos.ZERO;
        this.mirror = Mirror.NONE;
        this.rotation = BlockRotation.NONE;
        this.mode = StructureBlockMode.DATA;
        this.ignoreEntities = true;
        this.showBoundingBox = true;
        this.integrity = 1.0F;
    }

    public BlockRotation getRotation()
    {
        return this.rotation;
    }

    public BlockPos getSize()
    {
        return this.size;
    }

    public BlockPos getBoundsSize()
    {
        return this.getSize();
    }

    private List<StructureBlockEntity> filterCornerEntities(List<StructureBlockEntity> structureBlockEntitiesIn)
    {
        Predicate<StructureBlockEntity> predicate = (structureBlockEntity) ->
        {
            // Objects.equals lets two entities with no name match each other.
            return structureBlockEntity.mode == StructureBlockMode.CORNER
                && Objects.equals(this.structureName, structureBlockEntity.structureName);
        };
        return structureBlockEntitiesIn.stream().filter(predicate).collect(Collectors.toList());
    }

    public String getName()
    {
        return this.structureName == null ? "" : this.structureName.toString();
    }

    public boolean loadStructure(ServerWorld world, boolean charAndUpdate)
    {
        // Loading needs LOAD mode and a name; a RabbitException from the manager or a null
        // template also gives false.
        if (this.mode == StructureBlockMode.LOAD && this.structureName != null)
        {
            StructureManager structuremanager = world.getStructureManager();
            StructureTemplate template;

            try
            {
                template = structuremanager.getTemplate(this.structureName);
            }
            catch (RabbitException e)
            {
                return false;
            }

            return template == null ? false : this.applyStructure(world, charAndUpdate, template);
        }
        else
        {
            return false;
        }
    }

    public void setIgnoreEntities(boolean ignoreEntities)
    {
        this.ignoreEntities = ignoreEntities;
    }

    public boolean save()
    {
        return this.saveStructure(true);
    }

    public void setPowered(boolean powered)
    {
        this.powered = powered;
    }

    private List<StructureBlockEntity> collectStructureBlocks(BlockPos posA, BlockPos posB)
    {
        List<StructureBlockEntity> list = Lists.newArrayList();

        for (BlockPos blockpos : BlockPos.getAllInBoxMutable(posA, posB))
        {
            // The block state is checked first, so only structure-block positions have their tile
            // entity fetched and type-checked.
            if (this.level.getBlockState(blockpos).isSameBlock(Blocks2.structureBlock))
            {
                BlockEntity tileentity = this.level.getTileEntity(blockpos);

                if (tileentity != null && tileentity instanceof StructureBlockEntity)
                {
                    list.add((StructureBlockEntity)tileentity);
                }
            }
        }

        return list;
    }

    public String getAuthor()
    {
        return this.author;
    }

    public boolean isShowBoundingBox()
    {
        return this.showBoundingBox;
    }

    public boolean load(ServerWorld world)
    {
        return this.loadStructure(world, true);
    }

    public float getIntegrity()
    {
        return this.integrity;
    }

    public void setStructureName(ResourceLocation structureName)
    {
        this.structureName = structureName;
    }

    public void setMode(StructureBlockMode mode)
    {
        this.mode = mode;
        // Reads this.level with no null check, so a level must be set before calling.
        BlockStateImpl blockstate = this.level.getBlockState(this.getBlockPos());

        if (blockstate.isSameBlock(Blocks2.structureBlock))
        {
            this.level.setBlockDefault(this.getBlockPos(), blockstate.withProperty(StructureBlock.MODE, mode), 2);
        }
    }

    /** The block the structure block stands on; its box is measured from here. */
    public BlockPos getStructureOrigin()
    {
        return this.getBlockPos();
    }

    public BlockPos getPosition()
    {
        return this.position;
    }

    public boolean saveStructure(boolean charAndUpdate)
    {
        // Saving needs SAVE mode, the server side and a name.
        if (this.mode == StructureBlockMode.SAVE && !this.level.isClientSide && this.structureName != null)
        {
            BlockPos blockpos = this.getBlockPos().add(this.position);
            StructureManager structuremanager = ((ServerWorld)this.level).getStructureManager();
            StructureTemplate template;

            try
            {
                template = structuremanager.createTemplate(this.structureName);
            }
            catch (RabbitException e)
            {
                return false;
            }

            // Entities are captured only when ignoreEntities is false.
            template.fillFromWorld(this.level, blockpos, this.size, !this.ignoreEntities, Blocks2.STRUCTURE_VOID);
            template.setAuthor(this.author);

            // With false the template is filled and true is returned without calling saveTemplate.
            if (charAndUpdate)
            {
                try
                {
                    return structuremanager.saveTemplate(this.structureName);
                }
                catch (RabbitException e)
                {
                    return false;
                }
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    public void setRotation(BlockRotation rotation)
    {
        this.rotation = rotation;
    }

    @Override
    public double getMaxRenderDistance()
    {
        return 96.0D;
    }

    public void setNameFromString(String name)
    {
        // A null or empty string clears the name; anything else goes through
        // ResourceLocation.parse.
        this.setStructureName(TextUtil.isNullOrEmpty(name) ? null : ResourceLocation.parse(name));
    }

    public void cycleMode()
    {
        // Cycles SAVE → LOAD → CORNER → DATA → SAVE, each step going through setMode so the block
        // state follows.
        switch (this.getMode())
        {
            case SAVE:
                this.setMode(StructureBlockMode.LOAD);
                break;
            case LOAD:
                this.setMode(StructureBlockMode.CORNER);
                break;
            case CORNER:
                this.setMode(StructureBlockMode.DATA);
                break;
            case DATA:
                this.setMode(StructureBlockMode.SAVE);
        }
    }

    public String getStructureNameString()
    {
        // Differs from getName, which uses toString; both give "" when there is no name.
        return this.structureName == null ? "" : this.structureName.getString();
    }

    public boolean applyStructure(ServerWorld world, boolean charAndUpdate, StructureTemplate template)
    {
        BlockPos blockpos = this.getBlockPos();
        // The template's author replaces this one only when it is non-empty.
        if (!TextUtil.isNullOrEmpty(template.getAuthor()))
        {
            this.author = template.getAuthor();
        }

        BlockPos blockpos2 = template.getSize();
        boolean flag = this.size.equals(blockpos2);

        // On a size mismatch the block adopts the template's size and notifies watchers before
        // anything is placed.
        if (!flag)
        {
            this.size = blockpos2;
            this.updateBounds();
            BlockStateImpl blockstate = world.getBlockState(blockpos);
            world.notifyBlockChange(blockpos, blockstate, blockstate, 3);
        }

        // With charAndUpdate true, a mismatch stops here. A first load of a 9×5×4 template into a
        // 0×0×0 block only resizes and returns false; a second call finds equal sizes and places
        // it.
        if (charAndUpdate && !flag)
        {
            return false;
        }
        else
        {
            PlacementSettings placementsettings = (new PlacementSettings()).setMirror(this.mirror).setRotation(this.rotation).setIgnoreEntities(this.ignoreEntities).setChunkPos((ChunkPos)null);

            // The processors are replaced only for partial integrity. The placement random and the
            // generate random each come from createRandom, so with seed 0 they get two different
            // seeds.
            if (this.integrity < 1.0F)
            {
                placementsettings.clearProcessors().addProcessor(new IntegrityProcessor(MathHelper.clamp(this.integrity, 0.0F, 1.0F))).setRandom(createRandom(this.seed));
            }

            // The template is placed at this block plus the position offset.
            template.generate(world, blockpos.add(this.position), placementsettings, createRandom(this.seed));
            return true;
        }
    }

    public void refreshTemplate()
    {
        if (this.structureName != null)
        {
            // Casts the level to ServerWorld, so it must run on the server side.
            ServerWorld serverworld = (ServerWorld)this.level;
            serverworld.getStructureManager().invalidateTemplate(this.structureName);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // Carries the full NBT from getUpdateTag under type id 7.
        return new ClientboundBlockEntityDataPacket(this.worldPosition, 7, this.getUpdateTag());
    }

    public Mirror getMirror()
    {
        return this.mirror;
    }

    public boolean isPowered()
    {
        return this.powered;
    }

    public void setShowAir(boolean showAir)
    {
        this.showAir = showAir;
    }

    public boolean canLoad()
    {
        // Uses the same gate as loadStructure plus a server-side check, and only asks whether a
        // template exists.
        if (this.mode == StructureBlockMode.LOAD && !this.level.isClientSide && this.structureName != null)
        {
            ServerWorld serverworld = (ServerWorld)this.level;
            StructureManager structuremanager = serverworld.getStructureManager();

            try
            {
                return structuremanager.getTemplate(this.structureName) != null;
            }
            catch (RabbitException e)
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public void setMirror(Mirror mirror)
    {
        this.mirror = mirror;
    }

    @Override
    public CompoundTag writeNbt(CompoundTag compound)
    {
        super.writeNbt(compound);
        // The keys match those read in readNbt. A missing name is written as "", which
        // setNameFromString turns back into null.
        compound.putString("name", this.getName());
        compound.putString("author", this.author);
        compound.putString("metadata", this.metadata);
        compound.putInt("posX", this.position.getX());
        compound.putInt("posY", this.position.getY());
        compound.putInt("posZ", this.position.getZ());
        compound.putInt("sizeX", this.size.getX());
        compound.putInt("sizeY", this.size.getY());
        compound.putInt("sizeZ", this.size.getZ());
        compound.putString("rotation", this.rotation.toString());
        compound.putString("mirror", this.mirror.toString());
        compound.putString("mode", this.mode.toString());
        compound.putBoolean("ignoreEntities", this.ignoreEntities);
        compound.putBoolean("powered", this.powered);
        compound.putBoolean("showair", this.showAir);
        compound.putBoolean("showboundingbox", this.showBoundingBox);
        compound.putFloat("integrity", this.integrity);
        compound.putLong("seed", this.seed);
        return compound;
    }

    public boolean hasStructureName()
    {
        return this.structureName != null;
    }

    public boolean interact(Animal player)
    {
        // Without permissions nothing happens. With them the result is true even when the menu
        // opens only for players with instabuild.
        if (!player.hasPermissions())
        {
            return false;
        }
        else
        {
            if (player.getAbilities().instabuild)
            {
                player.openMenu(this);
            }

            return true;
        }
    }

    @Override
    public CompoundTag getUpdateTag()
    {
        return this.writeNbt(new CompoundTag());
    }

    public void setAuthorFromPlayer(Entity2 putter)
    {
        this.author = putter.getName().getString();
    }

    public void setSize(BlockPos size)
    {
        this.size = size;
    }

    public void setSeed(long seed)
    {
        this.seed = seed;
    }

    public boolean isIgnoreEntities()
    {
        return this.ignoreEntities;
    }

    public long getSeed()
    {
        return this.seed;
    }

    public static enum Action
    {
        UPDATE_DATA,
        SAVE_AREA,
        LOAD_AREA,
        SCAN_AREA;
    }

    // the same under the names the server's handler calls them by

    public void setStructureName(String name)
    {
        this.setNameFromString(name);
    }

    public void setStructurePos(BlockPos position)
    {
        this.setPosition(position);
    }

    public void setStructureSize(BlockPos size)
    {
        this.setSize(size);
    }

    public void setMetaData(String metadata)
    {
        this.setMetadata(metadata);
    }

    public String getStructureName()
    {
        return this.getName();
    }

    public boolean isStructureLoadable()
    {
        return this.canLoad();
    }

    public boolean saveStructure()
    {
        // Goes through save(), which calls saveStructure(true), so this form always tries to write
        // the template.
        return this.save();
    }

    public boolean loadStructure(ServerWorld world)
    {
        // Goes through load(), which passes true, so a size mismatch only resizes the block.
        return this.load(world);
    }
}
