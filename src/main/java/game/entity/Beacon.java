/*
 * Runs a beacon block entity. Each tick it scans upward from the beacon, up to ten blocks per
 * tick, building coloured beam segments, and once the scan reaches the surface height it publishes
 * them as the beam. Every 80 game ticks, while a published beam exists, it recounts the pyramid
 * tiers below and applies the chosen effects to nearby entities. The tier count and both chosen
 * effects are shared with the menu through a three-cell IndexedStore and written to NBT. The
 * scan's progress carries across ticks in checkY and the in-progress segment list.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class Beacon extends BlockEntity implements TickableBlockEntity, ShapeHolder
{
    /**
     * Effect choices grouped by row; every entry also lands in VALID_EFFECTS, the set effectById
     * checks ids against.
     */
    public static final ItemIcon[][] EFFECTS = new ItemIcon[][] {{MobEffects.SPEED, MobEffects.HASTE}, {MobEffects.RESISTANCE, MobEffects.JUMP_BOOST}, {MobEffects.STRENGTH}, {MobEffects.REGENERATION}};
    private ItemLock lock;
    ItemIcon primaryEffect;
    private final IndexedStore dataAccess;
    private static final Set<ItemIcon> VALID_EFFECTS = Arrays.stream(EFFECTS).flatMap(Arrays::stream).collect(Collectors.toSet());
    ItemIcon secondaryEffect;
    /**
     * Segments of the scan in progress, kept apart from beamSegments so a half-finished scan is
     * never shown.
     */
    private List<Beacon.BeamSegment> segments = Lists.newArrayList();
    List<Beacon.BeamSegment> beamSegments = Lists.newArrayList();
    /**
     * Last y scanned; -1, or any value below the beacon's y, makes the next tick restart the scan
     * at the beacon's own position.
     */
    private int checkY = -1;
    /**
     * Complete pyramid tiers, 0 to 4, set by updateLevels or by menu cell 0.
     */
    int levels;
    private TextComponent customName;

    public void setCustomName(TextComponent name)
    {
        this.customName = name;
    }

    @Override
    public void tick()
    {
        int i = this.pos.getX();
        int j = this.pos.getY();
        int k = this.pos.getZ();
        BlockPos blockpos;

        // On restart a fresh list is made, so the list already handed to beamSegments is not
        // changed by the new scan.
        if (this.checkY < j)
        {
            blockpos = this.pos;
            this.segments = Lists.newArrayList();
            this.checkY = blockpos.getY() - 1;
        }
        else
        {
            blockpos = new BlockPos(i, this.checkY + 1, k);
        }

        // Null until a segment exists, which makes any non-colour block end the scan below.
        Beacon.BeamSegment segment = this.segments.isEmpty() ? null : this.segments.get(this.segments.size() - 1);
        int j1 = this.level.getHeight(Heightmap.Types.WORLD_SURFACE, i, k);

        // The scan is spread over ticks: at most 10 blocks per tick, and never above the
        // WORLD_SURFACE height of this column.
        for (int l = 0; l < 10 && blockpos.getY() <= j1; ++l)
        {
            BlockStateImpl blockstate = this.level.getBlockState(blockpos);
            Block block = blockstate.getBlock();

            if (block instanceof ContainerProvider)
            {
                float[] afloat = ((ContainerProvider)block).getDyeColor().getColorComponents();

                // The first two colour-providing blocks each open their own segment with their raw
                // colour; only later ones compare or blend.
                if (this.segments.size() <= 1)
                {
                    segment = new Beacon.BeamSegment(afloat);
                    this.segments.add(segment);
                }
                else if (segment != null)
                {
                    // A matching colour lengthens the segment; a different one starts a segment
                    // averaged per channel, e.g. previous (1,0,0) and new (0,0,1) give
                    // (0.5,0,0.5).
                    if (Arrays.equals(afloat, segment.colors))
                    {
                        segment.incrementSize();
                    }
                    else
                    {
                        segment = new Beacon.BeamSegment(new float[] {(segment.colors[0] + afloat[0]) / 2.0F, (segment.colors[1] + afloat[1]) / 2.0F, (segment.colors[2] + afloat[2]) / 2.0F});
                        this.segments.add(segment);
                    }
                }
            }
            else
            {
                // With no segment yet, or a block whose light block value is 15 or more (bedrock
                // excepted), the beam is cut: the list empties and checkY jumps to the surface so
                // the finishing branch publishes an empty beam. Any other block lengthens the last
                // segment.
                if (segment == null || blockstate.getLightBlock(this.level, blockpos) >= 15 && block != Blocks2.BEDROCK)
                {
                    this.segments.clear();
                    this.checkY = j1;
                    break;
                }

                segment.incrementSize();
            }

            blockpos = blockpos.up();
            ++this.checkY;
        }

        // Tier count before this tick's recount, compared later to detect activation and
        // deactivation.
        int i1 = this.levels;

        // Runs once every 80 game ticks and only looks at the last published beam, not the scan in
        // progress.
        if (this.level.getGameTime() % 80L == 0L)
        {
            if (!this.beamSegments.isEmpty())
            {
                this.updateLevels(i, j, k);
            }

            if (this.levels > 0 && !this.beamSegments.isEmpty())
            {
                this.applyEffects();
                this.playSound(SoundEvents.BEACON_AMBIENT);
            }
        }

        // Scan finished: publish its segments and set checkY to -1 so the next tick starts over.
        if (this.checkY >= j1)
        {
            this.checkY = -1;
            boolean flag = i1 > 0;
            this.beamSegments = this.segments;

            if (!this.level.isClientSide)
            {
                boolean flag1 = this.levels > 0;

                // Sounds and triggers fire only on the server, and only when the tier count
                // crosses between zero and nonzero.
                if (!flag && flag1)
                {
                    this.playSound(SoundEvents.BEACON_ACTIVATE);

                    // Each ServerPlayer in a box around the beacon's column, widened by the given
                    // amounts, receives the trigger.
                    for (ServerPlayer serverplayerentity : this.level.getEntitiesOfClass(ServerPlayer.class, (new AxisAlignedBox(i, j, k, i, j - 4, k)).inflateXYZ(10.0D, 5.0D, 10.0D)))
                    {
                        Triggers.BEACON_TRIGGER.trigger(serverplayerentity, this);
                    }
                }
                else if (flag && !flag1)
                {
                    this.playSound(SoundEvents.BEACON_DEACTIVATE);
                }
            }
        }
    }

    public List<Beacon.BeamSegment> getBeamSegments()
    {
        // No tiers means no visible beam, even when segments were found.
        return this.levels == 0 ? ImmutableList.of() : this.beamSegments;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        return new ClientboundBlockEntityDataPacket(this.pos, 3, this.getUpdateTag());
    }

    @Override
    public TextComponent getDisplayName()
    {
        return this.customName != null ? this.customName : new TranslatableText("container.beacon");
    }

    public int getLevels()
    {
        return this.levels;
    }

    @Override
    public double getMaxRenderDistance()
    {
        return 256.0D;
    }

    private void applyEffects()
    {
        if (!this.level.isClientSide && this.primaryEffect != null)
        {
            // Range grows with tiers: 1 tier gives 20, 4 tiers give 50.
            double d0 = (double)(this.levels * 10 + 10);
            int i = 0;

            // Picking the same effect twice at 4 tiers raises its amplifier to 1.
            if (this.levels >= 4 && this.primaryEffect == this.secondaryEffect)
            {
                i = 1;
            }

            // Duration in ticks: 4 tiers give (9 + 8) * 20 = 340.
            int j = (9 + this.levels * 2) * 20;
            // The beacon's block box grown by the range, then stretched upward by the world's max
            // build height.
            AxisAlignedBox axisalignedbb = (new AxisAlignedBox(this.pos)).inflate(d0).expandTowards(0.0D, (double)this.level.getMaxBuildHeight(), 0.0D);
            List<Animal> list = this.level.getEntitiesOfClass(Animal.class, axisalignedbb);

            for (Animal playerentity : list)
            {
                playerentity.addEffect(new EffectInstance(this.primaryEffect, j, i, true, true));
            }

            // Secondary effect only at 4 tiers, only when set and different from the primary,
            // always at amplifier 0; it reuses the same entity list.
            if (this.levels >= 4 && this.primaryEffect != this.secondaryEffect && this.secondaryEffect != null)
            {
                for (Animal playerentity1 : list)
                {
                    playerentity1.addEffect(new EffectInstance(this.secondaryEffect, j, 0, true, true));
                }
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag()
    {
        return this.saveAdditional(new CompoundTag());
    }

    /**
     * Ids that are not in the beacon's effect table load as null, which means no effect.
     */
    static ItemIcon effectById(int id)
    {
        ItemIcon effect = ItemIcon.byId(id);
        return VALID_EFFECTS.contains(effect) ? effect : null;
    }

    @Override
    public CompoundTag saveAdditional(CompoundTag compound)
    {
        super.saveAdditional(compound);
        compound.putInt("Primary", ItemIcon.getId(this.primaryEffect));
        compound.putInt("Secondary", ItemIcon.getId(this.secondaryEffect));
        compound.putInt("Levels", this.levels);

        if (this.customName != null)
        {
            compound.putString("CustomName", TextComponent.BannerPatternTypes.toJson(this.customName));
        }

        this.lock.writeToNbt(compound);
        return compound;
    }

    @Override
    public void load(BlockStateImpl state, CompoundTag nbt)
    {
        super.load(state, nbt);
        this.primaryEffect = effectById(nbt.getInt("Primary"));
        this.secondaryEffect = effectById(nbt.getInt("Secondary"));

        // The name is read only when a CustomName entry of the checked tag type is present;
        // otherwise the current name stays.
        if (nbt.contains("CustomName", 8))
        {
            this.customName = TextComponent.BannerPatternTypes.fromJson(nbt.getString("CustomName"));
        }

        this.lock = ItemLock.fromNbt(nbt);
    }

    /**
     * Tier i needs a full (2i+1) by (2i+1) square of beacon base blocks at y - i; counting stops
     * at the first incomplete tier or below y 0.
     */
    private void updateLevels(int x, int y, int z)
    {
        this.levels = 0;

        // levels takes i only after tier i passes, so a failing tier leaves the last complete
        // count: tiers 1 and 2 full with one block missing in tier 3 give 2.
        for (int i = 1; i <= 4; this.levels = i++)
        {
            int j = y - i;

            if (j < 0)
            {
                break;
            }

            boolean flag = true;

            for (int k = x - i; k <= x + i && flag; ++k)
            {
                for (int l = z - i; l <= z + i; ++l)
                {
                    if (!this.level.getBlockState(new BlockPos(k, j, l)).matchesBlock(BlockTags.BEACON_BASE_BLOCKS))
                    {
                        flag = false;
                        // This break leaves only the z loop; the false flag then ends the x loop
                        // through its condition.
                        break;
                    }
                }
            }

            if (!flag)
            {
                break;
            }
        }
    }

    @Override
    public void setRemoved()
    {
        // Plays the deactivation sound before the base removal runs.
        this.playSound(SoundEvents.BEACON_DEACTIVATE);
        super.setRemoved();
    }

    public Beacon()
    {
        super(BlockEntityType.BEACON);
        this.lock = ItemLock.NO_LOCK;
        // Menu data cells: 0 is the tier count, 1 the primary effect id, 2 the secondary effect
        // id.
        this.dataAccess = new IndexedStore()
        {
            @Override
            public void setCell(int id, int data)
            {
                switch (id)
                {
                    case 0:
                        Beacon.this.levels = data;
                        break;
                    case 1:
                        // The selection sound plays only on the server and only while a beam is
                        // published; the id is then checked by effectById.
                        if (!Beacon.this.level.isClientSide && !Beacon.this.beamSegments.isEmpty())
                        {
                            Beacon.this.playSound(SoundEvents.BEACON_POWER_SELECT);
                        }

                        Beacon.this.primaryEffect = Beacon.effectById(data);
                        break;
                    case 2:
                        Beacon.this.secondaryEffect = Beacon.effectById(data);
                }
            }
            @Override
            public int getCell(int id)
            {
                switch (id)
                {
                    case 0:
                        return Beacon.this.levels;
                    case 1:
                        return ItemIcon.getId(Beacon.this.primaryEffect);
                    case 2:
                        return ItemIcon.getId(Beacon.this.secondaryEffect);
                    default:
                        // Unknown cell ids read as 0 and are ignored on write.
                        return 0;
                }
            }
            @Override
            public int getSize()
            {
                return 3;
            }
        };
    }

    public void playSound(ResourceHolder sound)
    {
        // Needs level to be set; no player is passed, at the beacon's position, block category,
        // volume and pitch 1.
        this.level.playSound((Animal)null, this.pos, sound, Context.BLOCKS, 1.0F, 1.0F);
    }

    @Override
    public ContainerMenu2 createMenu(int id, DataHolder playerInventory, Animal player)
    {
        // Returns null when the lock check fails; otherwise the menu reads and writes tiers and
        // effects through dataAccess.
        return LockableContainerBlockEntity.canOpen(player, this.lock, this.getDisplayName()) ? new RabbitMenu(id, playerInventory, this.dataAccess, WorldAccess.of(this.level, this.getBlockPos())) : null;
    }

    /**
     * One run of beam with a single colour; the colour array is kept and returned as given, not
     * copied.
     */
    public static class BeamSegment
    {
        final float[] colors;
        private int size;

        public float[] getColors()
        {
            return this.colors;
        }

        public BeamSegment(float[] colorsIn)
        {
            this.colors = colorsIn;
            // Starts at 1 for the block that opened the segment; each following block of the run
            // adds 1.
            this.size = 1;
        }

        protected void incrementSize()
        {
            ++this.size;
        }

        public int getSize()
        {
            return this.size;
        }
    }
}
