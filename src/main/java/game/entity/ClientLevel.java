/*
 * Holds the client-side view of one level: entities keyed by network id, a chunk cache, time and
 * spawn data, and the colours, sounds and particles drawn from them. Entities enter through
 * addEntity or spawnEntity, which replace any entity with the same id and register it with its
 * chunk and the light tracker. tickEntities ticks entities that are not removed, not flagged and
 * not riding anything, walks their passengers recursively through updatePassenger, and drops
 * flagged ones via unloadEntity. Sky, fog, star and ambient-light values are computed on each call
 * from the celestial angle and the thunder and rain levels. Blended biome colours are cached per
 * colour provider until invalidateColorCaches or clearColorCaches drops them, and the nested
 * ClientLevelData stores spawn, time, difficulty and weather flags.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class ClientLevel extends WorldBase implements NameLookup
{
    /**
     * Live entities keyed by the id passed to addEntity or spawnEntity; a second entity with the
     * same id replaces and unloads the first.
     */
    private final Int2ObjectMap<Entity> entities;
    private final ClientChunkCache chunkSource;
    private final LevelRenderer levelRenderer;
    private final ParticleStyle biomeManager;
    private final ClientLevelData dimension;
    /**
     * Filled by tickWeather under each MapData's getName() and read back by getMapData; a later
     * entry with the same name overwrites the earlier one.
     */
    private final Map < String, MapData > playersByName;
    private final ClientPlayNetHandler connection;
    private final Minecraft minecraft;
    /**
     * Players added through addEntity, in insertion order; lookup and getAllEntities read it, and
     * unloadEntity removes from it, which does nothing for entities never added here.
     */
    private final List<AbstractClientPlayer> globalEntities;
    /**
     * Set by setSkyFlashTime; while it is above zero, getSkyColor blends the sky toward a pale
     * blue-white.
     */
    private int lightningFlashTime;
    /**
     * One ChunkBlockCache per BiomeSampling provider; getBlockBrightness finds no cache for any
     * other provider.
     */
    private final Object2ObjectArrayMap<ColorProvider, ChunkBlockCache> biomeColorCaches;
    private Scoreboard scoreboard;
    /**
     * True only while setBlockStateDefault runs its super call during replay tracking; read
     * through isPrepassRendering.
     */
    private boolean prepassRendering;

    public ClientLevel(ClientPlayNetHandler connection, ClientLevelData clientLevelData, ResourceKey<WorldBase> dimensionKey, DimensionType dimensionType, int viewDistance, Supplier<Profiler> profilerSupplier, LevelRenderer levelRenderer, boolean debug, long seed)
    {
        super(clientLevelData, dimensionKey, dimensionType, profilerSupplier, true, debug, seed);
        this.minecraft = Minecraft.getInstance();
        this.globalEntities = Lists.newArrayList();
        this.scoreboard = new Scoreboard();
        this.entities = new Int2ObjectOpenHashMap<>();
        this.playersByName = Maps.newHashMap();
        // The array map is sized for exactly the three sampling providers that get a cache.
        this.biomeColorCaches = ArrayUtil.<Object2ObjectArrayMap<ColorProvider, ChunkBlockCache>>make(new Object2ObjectArrayMap<>(3), (args) ->
        {
            args.put(BiomeSampling.zLookup, new ChunkBlockCache());
            args.put(BiomeSampling.xLookup, new ChunkBlockCache());
            args.put(BiomeSampling.yLookup, new ChunkBlockCache());
        });
        this.prepassRendering = false;
        this.connection = connection;
        this.chunkSource = new ClientChunkCache(this, viewDistance);
        this.dimension = clientLevelData;
        this.levelRenderer = levelRenderer;
        this.biomeManager = ParticleStyle.forType(dimensionType);
        this.setSpawnPos(new BlockPos(8, 64, 8), 0.0F);
        // Sky darkening and rain levels are computed last, after the level data and dimension type
        // passed to super are in place.
        this.calculateSkyDarken();
        this.updateRainLevels();

        // Replace the plain interaction controller with the tracking one exactly once
        if(this.minecraft.data[83] != null && this.minecraft.data[83].getClass() == PlayerInteractionController.class)
        {
            this.minecraft.data[83] = new PositionTrackingRenderer(this.minecraft, this.connection);
            TrackingManager.register((PositionTrackingRenderer)this.minecraft.data[83]);
        }
    }

    /**
     * Averages a provider's colour over a square of (2r+1)² columns at pos's height, where r is
     * the biome blend radius from the game settings; r = 0 samples pos alone. Each 8-bit channel
     * is summed separately and divided with truncation, so with r = 2 there are 25 samples, and a
     * red total of 3200 gives 128. getBlockBrightness calls this on a cache miss.
     */
    public int calculateBlendedColor(BlockPos pos, ColorProvider provider)
    {
        int i = ((GameSettings)Minecraft.getInstance().data[67]).biomeBlendRadius;

        if (i == 0)
        {
            return provider.getColor(this.getBiome(pos), pos.getX(), pos.getZ());
        }
        else
        {
            // Sample count: r = 1 gives 9, r = 2 gives 25.
            int j = (i * 2 + 1) * (i * 2 + 1);
            int k = 0;
            int l = 0;
            int i1 = 0;
            SubBoxIterator boundingboxlocal$iterator = new SubBoxIterator(pos.getX() - i, pos.getY(), pos.getZ() - i, pos.getX() + i, pos.getY(), pos.getZ() + i);
            BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos();

            while (boundingboxlocal$iterator.advance())
            {
                // The iterator takes its axes as X, Z, Y, so its getZ() gives back the y passed second.
                blockpos$mutableblockpos.set(boundingboxlocal$iterator.getX(), boundingboxlocal$iterator.getZ(), boundingboxlocal$iterator.getY());
                int j1 = provider.getColor(this.getBiome(blockpos$mutableblockpos), blockpos$mutableblockpos.getX(), blockpos$mutableblockpos.getZ());
                // The masks split the packed 0xRRGGBB value into red from bits 16-23, green from
                // bits 8-15 and blue from bits 0-7.
                k += (j1 & 16711680) >> 16;
                l += (j1 & 65280) >> 8;
                i1 += j1 & 255;
            }

            // Each average is masked back to 8 bits and repacked in the same layout.
            return (k / j & 255) << 16 | (l / j & 255) << 8 | i1 / j & 255;
        }
    }

    @Override
    public MapData getMapData(String playerName)
    {
        return this.playersByName.get(playerName);
    }

    /**
     * Order per tick: the world border, then time, then the chunk cache inside a "blocks" profiler
     * section; haveTime is passed on unchanged.
     */
    public void tick(BooleanSupplier haveTime)
    {
        this.getWorldBorder().tick();
        this.tickTime();
        this.getProfiler().push("blocks");
        this.chunkSource.tick(haveTime);
        this.getProfiler().pop();
    }

    private void tickTime()
    {
        this.setGameTime(this.levelData.getDayTime() + 1L);

        if (this.levelData.getGameRules().getBoolean(GameRules.DAYLIGHT_CYCLE))
        {
            this.setDayTime(this.levelData.getGameTime() + 1L);
        }
    }

    @Override
    public SerializedSet getScoreboard()
    {
        return this.connection.getTags();
    }

    public void setGameTime(long time)
    {
        this.dimension.setDayTime(time);
    }

    /**
     * setDayTime(-6000) passes 6000 on and turns the DAYLIGHT_CYCLE rule off, while any value of 0
     * or more turns it on; both rule writes pass a null server. Negating Long.MIN_VALUE yields
     * Long.MIN_VALUE again, so that one input is stored still negative.
     */
    public void setDayTime(long time)
    {
        // A negative time means the daylight cycle is switched off
        if (time < 0L)
        {
            time = -time;
            this.getDimensionStorage().<Boolean>getRule(GameRules.DAYLIGHT_CYCLE).set(false, (MinecraftServer)null);
        }
        else
        {
            this.getDimensionStorage().<Boolean>getRule(GameRules.DAYLIGHT_CYCLE).set(true, (MinecraftServer)null);
        }

        this.dimension.setGameTime(time);
    }

    /**
     * Returns the values view of the entity map rather than a copy, so it reflects later additions
     * and removals.
     */
    public Iterable<Entity> getAllEntities2()
    {
        return this.entities.values();
    }

    /**
     * Entities already marked removed by isRemoved are skipped, neither ticked nor taken out here.
     * The others are ticked only when entityData[18] is false and they ride nothing, because
     * passengers are handled through their vehicle's tickEntity. entityData[18] is read again
     * after the tick, so an entity that sets it during its own tick is dropped in the same pass.
     * Block entities tick after all entities, inside the same "entities" profiler section.
     */
    public void tickEntities()
    {
        Profiler profiler = this.getProfiler();
        profiler.push("entities");
        ObjectIterator<Int2ObjectMap.Entry<Entity>> objectiterator = this.entities.int2ObjectEntrySet().iterator();

        while (objectiterator.hasNext())
        {
            Int2ObjectMap.Entry<Entity> entry = objectiterator.next();
            Entity entity = entry.getValue();

            if (!entity.isRemoved())
            {
                profiler.push("tick");

                if (!(Boolean)entity.entityData[18] && entity.getVehicle() == null)
                {
                    this.guardEntityTick(this::tickEntity, entity);
                }

                profiler.pop();
                profiler.push("remove");

                if ((Boolean)entity.entityData[18])
                {
                    // Removing through the iterator keeps the traversal valid; unloadEntity then
                    // detaches the entity from its chunk, the player list and the light tracker.
                    objectiterator.remove();
                    this.unloadEntity(entity);
                }

                profiler.pop();
            }
        }

        this.tickBlockEntities();
        profiler.pop();
    }

    /**
     * An entity that is not an Animal and that the chunk cache does not keep only has its chunk
     * membership refreshed. Otherwise its position is set again in place, entityData[69] is copied
     * into [27] and [68] into [8], and tick() runs when entityData[70] is true or the entity is
     * controlled locally. Its chunk is updated after the tick so that a move made in tick() is
     * picked up, and its passengers follow only while entityData[70] is true.
     */
    public void tickEntity(Entity entity)
    {
        if (!(entity instanceof Animal) && !this.getChunkSource4().shouldKeepEntity(entity))
        {
            this.updateEntityChunk(entity);
        }
        else
        {
            entity.setPos(entity.getX(), entity.getY(), entity.getZ());
            Float f = (Float)entity.entityData[69];
            entity.entityData[27] = f;
            Float f2 = (Float)entity.entityData[68];
            entity.entityData[8] = f2;

            if ((Boolean)entity.entityData[70] || entity.isControlledLocally())
            {
                // The counter in entityData[19] goes up by one for each tick that actually runs.
                Integer integer = (Integer)entity.entityData[19];
                entity.entityData[19] = (integer + 1);
                // The section name is passed as a supplier, so the registry key string is built
                // inside the profiler call rather than beforehand.
                this.getProfiler().push(() ->
                {
                    return Registry3.ENTITY_TYPE.getKey(entity.getType()).toString();
                });
                entity.tick();
                this.getProfiler().pop();
            }

            this.updateEntityChunk(entity);

            if ((Boolean)entity.entityData[70])
            {
                for (Entity entity1 : entity.getPassengers())
                {
                    this.updatePassenger(entity, entity1);
                }
            }
        }
    }

    /**
     * Handles one passenger of entityIn and recurses down nested passengers. A passenger with
     * entityData[18] set, or no longer riding entityIn, is dismounted with stopRiding instead.
     * Unlike tickEntity, this calls refreshPassengers rather than tick(), and a non-Animal
     * passenger that the chunk cache does not keep is left untouched, not even chunk-updated.
     */
    public void updatePassenger(Entity entityIn, Entity passenger)
    {
        if (!(Boolean)passenger.entityData[18] && passenger.getVehicle() == entityIn)
        {
            if (passenger instanceof Animal || this.getChunkSource4().shouldKeepEntity(passenger))
            {
                passenger.setPos(passenger.getX(), passenger.getY(), passenger.getZ());
                Float f = (Float)passenger.entityData[69];
                passenger.entityData[27] = f;
                Float f2 = (Float)passenger.entityData[68];
                passenger.entityData[8] = f2;

                if ((Boolean)passenger.entityData[70])
                {
                    Integer integer = (Integer)passenger.entityData[19];
                    passenger.entityData[19] = (integer + 1);
                    passenger.refreshPassengers();
                }

                this.updateEntityChunk(passenger);

                if ((Boolean)passenger.entityData[70])
                {
                    for (Entity entity : passenger.getPassengers())
                    {
                        this.updatePassenger(passenger, entity);
                    }
                }
            }
        }
        else
        {
            passenger.stopRiding();
        }
    }

    /**
     * Does nothing unless needsChunkCheck() is true. Chunk coordinates come from flooring the
     * position divided by 16, so x = -1 gives chunk -1, not 0 as truncation would. The entity is
     * re-registered when entityData[70] is false or when any of entityData[58], [60] and [39]
     * differs from the new x, y and z values. It is first taken out of the old chunk's section,
     * then added to the new chunk unless it is non-persistent and that chunk is absent, in which
     * case entityData[70] is cleared.
     */
    private void updateEntityChunk(Entity entityIn)
    {
        if (entityIn.needsChunkCheck())
        {
            this.getProfiler().push("chunkCheck");
            int i = MathHelper.floor(entityIn.getX() / 16.0D);
            int j = MathHelper.floor(entityIn.getY() / 16.0D);
            int k = MathHelper.floor(entityIn.getZ() / 16.0D);

            if (!(Boolean)entityIn.entityData[70] || ((Integer)entityIn.entityData[58]).intValue() != i || ((Integer)entityIn.entityData[60]).intValue() != j || ((Integer)entityIn.entityData[39]).intValue() != k)
            {
                if ((Boolean)entityIn.entityData[70] && this.hasChunk((Integer)entityIn.entityData[58], (Integer)entityIn.entityData[39]))
                {
                    this.getChunk((Integer)entityIn.entityData[58], (Integer)entityIn.entityData[39]).removeEntityFromSection(entityIn, (Integer)entityIn.entityData[60]);
                }

                if (!entityIn.isPersistent() && !this.hasChunk(i, k))
                {
                    if ((Boolean)entityIn.entityData[70])
                    {
                        ClientLevel.LOGGER.warn("Entity {} left loaded chunk area", entityIn);
                    }

                    Boolean notInChunk = false;
                    entityIn.entityData[70] = notInChunk;
                }
                else
                {
                    this.getChunk(i, k).setChunkData(entityIn);
                }
            }

            // This pop pairs with the push at the top of the needsChunkCheck branch, which keeps
            // the profiler balanced.
            this.getProfiler().pop();
        }
    }

    @Override
    public ChunkSource getChunkSource3()
    {
        return this.getChunkSource4();
    }

    @Override
    public ReadableWorldData getChunk()
    {
        return this.getDimension2();
    }

    /**
     * Unlike tickEntities, this ticks nothing and removes every entity with entityData[18] set,
     * including those that isRemoved() makes tickEntities skip.
     */
    public void removeRemovedEntities()
    {
        ObjectIterator<Int2ObjectMap.Entry<Entity>> objectiterator = this.entities.int2ObjectEntrySet().iterator();

        while (objectiterator.hasNext())
        {
            Int2ObjectMap.Entry<Entity> entry = objectiterator.next();
            Entity entity = entry.getValue();

            if ((Boolean)entity.entityData[18])
            {
                objectiterator.remove();
                this.unloadEntity(entity);
            }
        }
    }

    /**
     * Order: onUnload first, then removal from the chunk at entityData[58], [39] when
     * entityData[70] is true, then from the player list, then light and chunk-index untracking
     * through onEntityRemoved. Both callers in this class take the entity out of the entity map
     * before calling.
     */
    private void unloadEntity(Entity entityIn)
    {
        entityIn.onUnload();

        if ((Boolean)entityIn.entityData[70])
        {
            this.getChunk((Integer)entityIn.entityData[58], (Integer)entityIn.entityData[39]).removeEntity(entityIn);
        }

        this.globalEntities.remove(entityIn);
        this.onEntityRemoved(entityIn);
    }

    /**
     * The player path stores the player like any other entity, also appends it to the player list
     * used by lookup and getAllEntities, and then dispatches a ValueHolderModule event. Unlike
     * spawnEntity, nothing here can cancel the add.
     */
    public void addEntity(int entityIdIn, AbstractClientPlayer packableIn)
    {
        this.addEntityToWorld(entityIdIn, packableIn);
        this.globalEntities.add(packableIn);
        ModuleManager.dispatchModule(ValueHolderModule.withValue(packableIn));
    }

    /**
     * If the dispatched EntitySpawnEvent comes back cancelled, the entity is never stored and any
     * existing entity with the same id stays.
     */
    public void spawnEntity(int entityIdIn, Entity entityToSpawn)
    {
        if (ModuleManager.dispatchModule(EntitySpawnEvent.withEntity(entityToSpawn)).isCancelled())
        {
            return;
        }

        this.addEntityToWorld(entityIdIn, entityToSpawn);
    }

    /**
     * removeEntity runs first, so a reused id unloads the old entity before the new one takes its
     * slot. The entity is then registered with the chunk at floor(x/16), floor(z/16), requested at
     * FULL status with the boolean argument true, and finally tracked for lighting and the chunk
     * index through onEntityAdded.
     */
    private void addEntityToWorld(int entityIdIn, Entity entityToSpawn)
    {
        this.removeEntity(entityIdIn);
        this.entities.put(entityIdIn, entityToSpawn);
        this.getChunkSource4().getChunk(MathHelper.floor(entityToSpawn.getX() / 16.0D), MathHelper.floor(entityToSpawn.getZ() / 16.0D), ChunkStatus.FULL, true).setChunkData(entityToSpawn);
        this.onEntityAdded(entityToSpawn);
    }

    /**
     * An unknown id is a no-op. Otherwise the entity is marked removed and unloaded, and a
     * TargetEvent carrying it is dispatched; addEntityToWorld calls this too, so replacing an id
     * also fires that event.
     */
    public void removeEntity(int entityId)
    {
        Entity entity = this.entities.remove(entityId);

        if (entity != null)
        {
            entity.setRemoved();
            this.unloadEntity(entity);
            ModuleManager.dispatchModule(TargetEvent.withEntity(entity));
        }
    }

    @Override
    public void onBlockStateChange(BlockPos pos, BlockStateImpl blockStateIn, BlockStateImpl blockStateIn2)
    {
        this.levelRenderer.onBlockStateChanged(pos, blockStateIn, blockStateIn2);
    }

    @Override
    public void notifyBlockChange(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags)
    {
        this.levelRenderer.handleBlockUpdate(this, pos, oldState, newState, flags);
    }

    @Override
    public void disconnect()
    {
        this.connection.getNetworkManager().disconnect(new TranslatableText("multiplayer.status.quitting"));
        ServerCheck.displayMessage(TextComponent.literal(""));
    }

    /** Every block state is a BlockStateImpl; this takes one under its general type. */
    public void updateBlock(BlockPos pos, BlockState blockState)
    {
        this.updateBlock(pos, (BlockStateImpl) blockState);
    }

    /**
     * Every update goes through setBlockStateDefault with flag value 19, which is where the replay
     * tracking state gets applied.
     */
    public void updateBlock(BlockPos pos, BlockStateImpl blockState)
    {
        this.setBlockStateDefault(pos, blockState, 19);
    }

    @Override
    public int getNextMapId()
    {
        return 0;
    }

    /**
     * Ranges from 0 to 0.5. At angle 0.5, cos(π) = -1 gives 1 - (-2 + 0.25) = 2.75, which is
     * clamped to 1, squared and halved to 0.5; at angle 0, 1 - 2.25 clamps to 0.
     */
    public float getStarBrightness(float partialTick)
    {
        float f = this.getCelestialAngle(partialTick);
        float f2 = 1.0F - (MathHelper.cos(f * ((float)Math.PI * 2F)) * 2.0F + 0.25F);
        f2 = MathHelper.clamp(f2, 0.0F, 1.0F);
        return f2 * f2 * 0.5F;
    }

    /**
     * When distanceDelay is set, sounds more than 10 units from the camera (squared distance above
     * 100) are delayed by distance / 40 scaled by 20. At 80 units, sqrt(6400) / 40 = 2, so 40 is
     * passed to playDelayed. Nearer sounds, and any sound with distanceDelay false, play at once.
     */
    @Override
    public void playSound(double x, double y, double z, SoundEvent sound, Context category, float volume, float pitch, boolean distanceDelay)
    {
        double d0 = ((GameRenderer)this.minecraft.data[72]).getCamera().getPosition().distanceToSqr(x, y, z);
        Sound simplesound = new Sound(sound, category, volume, pitch, x, y, z);

        // Distant sounds are delayed by their travel time
        if (distanceDelay && d0 > 100.0D)
        {
            double d1 = Math.sqrt(d0) / 40.0D;
            this.minecraft.getSoundManager().playDelayed(simplesound, (int)(d1 * 20.0D));
        }
        else
        {
            this.minecraft.getSoundManager().play(simplesound);
        }
    }

    @Override
    public void sendPacket(PacketCodec<?> packetIn)
    {
        this.connection.sendChecked(packetIn);
    }

    /**
     * Every added entity is tracked for lighting; the chunk index is updated only while Config
     * enables it, using the configured index size.
     */
    public void onEntityAdded(Entity entityIn)
    {
        LightManager.trackEntity(entityIn, this);

        if (Config.isEntityIndexEnabled())
        {
            EntityChunkIndex.addEntity(entityIn, Config.getEntityIndexSize());
        }
    }

    public void onEntityRemoved(Entity entityIn)
    {
        LightManager.untrackEntity(entityIn, this);

        if (Config.isEntityIndexEnabled())
        {
            EntityChunkIndex.removeEntity(entityIn, Config.getEntityIndexSize());
        }
    }

    @Override
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress)
    {
        this.levelRenderer.setDestroyProgress(breakerId, pos, progress);
    }

    /**
     * Any Throwable from the renderer is rethrown as a WrappedException whose crash report records
     * the block coordinates, event source, type and data.
     */
    @Override
    public void levelEvent(Animal player, int type, BlockPos pos, int data)
    {
        try
        {
            this.levelRenderer.playLevelEvent(player, type, pos, data);
        }
        catch (Throwable throwable)
        {
            CrashReport crashreport = CrashReport.forThrowable(throwable, "Playing level event");
            CrashReportCategory crashreportcategory = crashreport.addCategory("Level event being played");
            crashreportcategory.setDetail("Block coordinates", CrashReportCategory.formatLocation(pos));
            crashreportcategory.setDetail("Event source", player);
            crashreportcategory.setDetail("Event type", type);
            crashreportcategory.setDetail("Event data", data);
            throw new WrappedException(crashreport);
        }
    }

    @Override
    public void addParticle(CommandArgumentType particleData, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        // Whether the particle shows regardless of distance comes from its type's alwaysShow flag.
        this.levelRenderer.addParticleInternal(particleData, particleData.getType().alwaysShow(), x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addAlwaysVisibleParticle(CommandArgumentType particleData, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        // Goes straight to addParticleRaw with false and true as its two flags, without consulting
        // the type's alwaysShow.
        this.levelRenderer.addParticleRaw(particleData, false, true, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addAlwaysVisibleParticle(CommandArgumentType particleData, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        // ignoreRange can only widen visibility, since types with alwaysShow set stay forced on
        // whatever is passed.
        this.levelRenderer.addParticleInternal(particleData, particleData.getType().alwaysShow() || ignoreRange, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addForcedParticle(CommandArgumentType particleData, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        this.levelRenderer.addParticleRaw(particleData, particleData.getType().alwaysShow() || ignoreRange, true, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addLightning(double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, CompoundTag data)
    {
        ((ParticleEngine)this.minecraft.data[63]).add(new FireworkParticles.FireworkEffect(this, x, y, z, xSpeed, ySpeed, zSpeed, (ParticleEngine)this.minecraft.data[63], data));
    }

    public void setSpawnPos(BlockPos pos, float angle)
    {
        this.levelData.setSpawn(pos, angle);
    }

    /**
     * Returns the stored spawn when it lies inside the world border; otherwise it returns the
     * MOTION_BLOCKING heightmap position at the border centre.
     */
    public BlockPos getSpawnPos()
    {
        BlockPos blockpos = new BlockPos(this.levelData.getSpawnX(), this.levelData.getSpawnY(), this.levelData.getSpawnZ());

        if (!this.getWorldBorder().isWithinBorder(blockpos))
        {
            blockpos = this.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(this.getWorldBorder().getCenterX(), 0.0D, this.getWorldBorder().getCenterZ()));
        }

        return blockpos;
    }

    public void setSectionDirty(int sectionX, int sectionY, int sectionZ)
    {
        this.levelRenderer.markBlocksDirty(sectionX, sectionY, sectionZ);
    }

    /**
     * Ignores its coordinates and returns the plains biome from the connection's biome registry.
     */
    @Override
    public Biome getBiomeStorage(int x, int y, int z)
    {
        return this.getChunkSource2().<Biome>registryOrThrow(Registry3.BIOME).get(BiomeKeys.plains);
    }

    /**
     * Plays at the block's centre by adding 0.5 to each coordinate.
     */
    public void playLocalSound(BlockPos pos, SoundEvent soundIn, Context categoryIn, float volume, float pitch, boolean distanceDelay)
    {
        this.playSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, soundIn, categoryIn, volume, pitch, distanceDelay);
    }

    /**
     * Only sounds whose source is the ClientPlayer held in minecraft.data[24] are played, and
     * never with distance delay.
     */
    @Override
    public void playSound(Animal player, double x, double y, double z, ResourceHolder soundIn, Context categoryIn, float volume, float pitch)
    {
        if (player == this.minecraft.data[24])
        {
            this.playSound(x, y, z, (SoundEvent)soundIn, categoryIn, volume, pitch, false);
        }
    }

    /**
     * As with playSound, this acts only for the local player; the sound object is built around
     * entityIn.
     */
    @Override
    public void playMovingSound(Animal player, Entity entityIn, ResourceHolder soundIn, Context categoryIn, float volume, float pitch)
    {
        if (player == this.minecraft.data[24])
        {
            this.minecraft.getSoundManager().play(new ScaledSizeEntity((SoundEvent)soundIn, categoryIn, entityIn));
        }
    }

    /**
     * Stores mapData in playersByName under getName(), replacing any earlier entry with that name.
     */
    @Override
    public void tickWeather(MapData mapData)
    {
        this.playersByName.put(mapData.getName(), mapData);
    }

    /**
     * Scans every loaded entity and registers those whose floored x/16 and z/16 match the chunk,
     * so the cost grows with the total entity count rather than with the chunk's.
     */
    public void addEntitiesToChunk(WorldChunk chunkIn)
    {
        ObjectIterator<Int2ObjectMap.Entry<Entity>> objectiterator = this.entities.int2ObjectEntrySet().iterator();

        while (objectiterator.hasNext())
        {
            Int2ObjectMap.Entry<Entity> entry = objectiterator.next();
            Entity entity = entry.getValue();
            int i = MathHelper.floor(entity.getX() / 16.0D);
            int j = MathHelper.floor(entity.getZ() / 16.0D);

            if (i == chunkIn.getChunkPos().x && j == chunkIn.getChunkPos().z)
            {
                chunkIn.setChunkData(entity);
            }
        }
    }

    @Override
    public Scoreboard getTagManager()
    {
        return this.scoreboard;
    }

    /**
     * Adds all of the chunk's block entities to the collection in the reflected field when
     * ReflectorHelper finds that field, and to blockEntitiesToRemoveNow otherwise, then disables
     * lighting for the chunk's position.
     */
    public void addAllPendingTileEntities(WorldChunk chunkIn)
    {
        Collection collection;

        if (ReflectorHelper.BLOCK_ENTITY_SET_FIELD.exists())
        {
            collection = (Collection)ReflectorHelper.getFieldValue(this, ReflectorHelper.BLOCK_ENTITY_SET_FIELD);
        }
        else
        {
            collection = this.blockEntitiesToRemoveNow;
        }

        collection.addAll(chunkIn.getBlockEntities().values());
        this.chunkSource.getLightEngine().setChunkEnabled(chunkIn.getChunkPos(), false);
    }

    @Override
    public String toString()
    {
        return "ClientLevel";
    }

    public ClientLevelData getDimension2()
    {
        return this.dimension;
    }

    /**
     * Without shading, every face gets 1.0, or 0.9 when the ParticleStyle reports isShadowed. With
     * shading, shadowed levels give 0.9 to up and down faces and unshadowed ones give 1.0 up and
     * 0.5 down. The sides are 0.8 for north and south and 0.6 for east and west. When ambient
     * occlusion is on, the unshadowed down value and all side values come from
     * ResourcePackLoader's shade fields instead.
     */
    @Override
    public float getAmbientLight(Direction2 direction, boolean shade)
    {
        boolean flag = this.getBiomeManager().isShadowed();
        boolean ambientOcclusion = Config.isAmbientOcclusion();

        if (!shade)
        {
            return flag ? 0.9F : 1.0F;
        }
        else
        {
            switch (direction)
            {
                case UP:
                    return flag ? 0.9F : 1.0F;
                case DOWN:
                    // Only this case uses the ambientOcclusion value read above; the side cases
                    // ask Config again.
                    return flag ? 0.9F : (ambientOcclusion ? ResourcePackLoader.shadeDown : 0.5F);
                case NORTH:
                case SOUTH:
                    if (Config.isAmbientOcclusion())
                    {
                        return ResourcePackLoader.shadeNorthSouth;
                    }

                    return 0.8F;
                case WEST:
                case EAST:
                    if (Config.isAmbientOcclusion())
                    {
                        return ResourcePackLoader.shadeEastWest;
                    }

                    return 0.6F;
                default:
                    return 1.0F;
            }
        }
    }

    @Override
    public Scoreboard getLightEngine2()
    {
        return this.scoreboard;
    }

    @Override
    public Recipe getRecipeManager()
    {
        return this.connection.getRecipeManager();
    }

    public void setLightEngine(Scoreboard scoreboard)
    {
        this.scoreboard = scoreboard;
    }

    @Override
    public Entity getEntityById(int entityId)
    {
        return this.entities.get(entityId);
    }

    @Override
    public TickList<Block> getBlockTickList()
    {
        return NoOpTickList.<Block>getInstance();
    }

    @Override
    public TickList<Widget> getFluidTickList()
    {
        return NoOpTickList.<Widget>getInstance();
    }

    @Override
    public void fireBlockEvent(int x, BlockPos y, int z)
    {
        this.levelRenderer.triggerBlockEvent(x, y, z);
    }

    /**
     * A fresh Random drives block and fluid random ticks, while positions and spawn chances come
     * from the level's own random. Barrier particles are enabled only in creative mode and only
     * when one of the player's items is a barrier. Then 667 rounds each sample one block with
     * range 16 and one with range 32 around the given position.
     */
    public void animateTick(int posX, int posY, int posZ)
    {
        Random random = new Random();
        boolean flag = false;

        // Barriers only show particles for creative players holding a barrier item
        if (((PlayerInteractionController)this.minecraft.data[83]).getGameMode() == GameMode.CREATIVE)
        {
            for (ItemStack itemstack : ((ClientPlayer)this.minecraft.data[24]).getAllItems())
            {
                if (itemstack.getItem() == Blocks2.barrier.asItem())
                {
                    flag = true;
                    break;
                }
            }
        }

        BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos();

        for (int i = 0; i < 667; ++i)
        {
            this.spawnAmbientParticles(posX, posY, posZ, 16, random, flag, blockpos$mutableblockpos);
            this.spawnAmbientParticles(posX, posY, posZ, 32, random, flag, blockpos$mutableblockpos);
        }
    }

    /**
     * Each axis offset is nextInt(range) - nextInt(range), which spans -(range-1) to range-1 and
     * falls most often near 0; range 16 gives -15 to 15. The chosen block gets a random tick with
     * the caller's Random. When its fluid state's isLiquid is false, that state gets
     * randomTickBlock, and one time in ten, if it yields a particle, spawnFluidParticlesAt tries
     * the block below. Non-opaque blocks can also spawn the biome's ambient particle at a random
     * point inside them.
     */
    public void spawnAmbientParticles(int posX, int posY, int posZ, int range, Random random, boolean showBarriers, BlockPos.MutableBlockPos pos)
    {
        int i = posX + this.random.nextInt(range) - this.random.nextInt(range);
        int j = posY + this.random.nextInt(range) - this.random.nextInt(range);
        int k = posZ + this.random.nextInt(range) - this.random.nextInt(range);
        pos.set(i, j, k);
        BlockStateImpl iblockstate = this.getBlockState(pos);
        iblockstate.getBlock().randomTick(iblockstate, this, pos, random);
        FluidState fluidstate = this.getFluidState(pos);

        if (!fluidstate.isLiquid())
        {
            fluidstate.randomTickBlock(this, pos, random);
            CommandArgumentType iparticledata = fluidstate.getFluidState();

            if (iparticledata != null && this.random.nextInt(10) == 0)
            {
                // sturdyAbove tells spawnFluidParticlesAt whether this block's bottom face is
                // sturdy, since this block sits above the one checked.
                boolean flag = iblockstate.isFaceSturdy(this, pos, Direction2.DOWN);
                BlockPos blockpos = pos.down();
                this.spawnFluidParticlesAt(blockpos, this.getBlockState(blockpos), iparticledata, flag);
            }
        }

        if (showBarriers && iblockstate.is(Blocks2.barrier))
        {
            // Barrier particles sit at the block centre and do not move.
            this.addParticle(ParticleTypes.BARRIER, i + 0.5D, j + 0.5D, k + 0.5D, 0.0D, 0.0D, 0.0D);
        }

        if (!iblockstate.isOpaque(this, pos))
        {
            this.getBiome(pos).getAmbientParticle().ifPresent((particle) ->
            {
                if (particle.shouldSpawn(this.random))
                {
                    this.addParticle(particle.getParticleType(), pos.getX() + this.random.nextDouble(), pos.getY() + this.random.nextDouble(), pos.getZ() + this.random.nextDouble(), 0.0D, 0.0D, 0.0D);
                }
            });
        }
    }

    /**
     * Acts only on blocks whose fluid state reports isLiquid. A shape whose top is below 1 gets a
     * particle across the full block just under the top, but only when the block above is sturdy.
     * A full-height shape that is not IMPERMEABLE gets one just under its bottom when that bottom
     * is above 0; otherwise it gets one only when the block below is itself under full height and
     * liquid. Each particle sits 0.05 below the chosen height.
     */
    private void spawnFluidParticlesAt(BlockPos pos, BlockStateImpl state, CommandArgumentType particleData, boolean sturdyAbove)
    {
        if (state.getFluidState().isLiquid())
        {
            VoxelShape voxelshape = state.getCachedShape(this, pos);
            double d0 = voxelshape.max(Direction2.Axis.Y);

            if (d0 < 1.0D)
            {
                if (sturdyAbove)
                {
                    this.spawnRandomParticle((double)pos.getX(), (double)(pos.getX() + 1), (double)pos.getZ(), (double)(pos.getZ() + 1), (double)(pos.getY() + 1) - 0.05D, particleData);
                }
            }
            else if (!state.<Block>is(BlockTags.IMPERMEABLE))
            {
                double d1 = voxelshape.min(Direction2.Axis.Y);

                if (d1 > 0.0D)
                {
                    this.spawnParticlesOnSurface(pos, particleData, voxelshape, (double)pos.getY() + d1 - 0.05D);
                }
                else
                {
                    BlockPos blockpos = pos.down();
                    BlockStateImpl iblockstate = this.getBlockState(blockpos);
                    VoxelShape voxelshape1 = iblockstate.getCachedShape(this, blockpos);
                    double d2 = voxelshape1.max(Direction2.Axis.Y);

                    if (d2 < 1.0D && iblockstate.getFluidState().isLiquid())
                    {
                        this.spawnParticlesOnSurface(pos, particleData, voxelshape, (double)pos.getY() - 0.05D);
                    }
                }
            }
        }
    }

    /**
     * Spreads the particle over the shape's own X and Z extent within the block, not over the
     * whole block.
     */
    private void spawnParticlesOnSurface(BlockPos pos, CommandArgumentType particleData, VoxelShape shape, double yPos)
    {
        this.spawnRandomParticle((double)pos.getX() + shape.min(Direction2.Axis.X), (double)pos.getX() + shape.max(Direction2.Axis.X), (double)pos.getZ() + shape.min(Direction2.Axis.Z), (double)pos.getZ() + shape.max(Direction2.Axis.Z), yPos, particleData);
    }

    /**
     * lerp with a random fraction in [0, 1) picks x in [minX, maxX) and z in the same way; the
     * particle has zero speed.
     */
    private void spawnRandomParticle(double minX, double maxX, double minZ, double maxZ, double yPos, CommandArgumentType particleData)
    {
        this.addParticle(particleData, MathHelper.lerp(this.random.nextDouble(), minX, maxX), yPos, MathHelper.lerp(this.random.nextDouble(), minZ, maxZ), 0.0D, 0.0D, 0.0D);
    }

    @Override
    public List<AbstractClientPlayer> getAllEntities()
    {
        return this.globalEntities;
    }

    /** The player of that name in this level; null when none is loaded. */
    @Override
    public AbstractClientPlayer lookup(String name)
    {
        for (AbstractClientPlayer player : this.globalEntities)
        {
            if (player.getName().getString().equals(name))
            {
                return player;
            }
        }
        return null;
    }

    /**
     * The day factor is cos(2π·angle)·2 + 0.5 clamped to [0, 1], giving 1 at angle 0 and 0 at
     * angle 0.5, and it scales the biome's packed sky colour. Thunder and then rain pull each
     * channel toward a grey built with luminance weights 0.3, 0.59 and 0.11, scaled by 0.6 for
     * thunder and 0.2 for rain; at full strength only 25% of the colour remains. A lightning flash
     * then blends toward (0.8, 0.8, 1.0).
     */
    public Vec3 getSkyColor(BlockPos pos, float partialTicks)
    {
        float f = this.getCelestialAngle(partialTicks);
        float f1 = MathHelper.cos(f * ((float)Math.PI * 2F)) * 2.0F + 0.5F;
        f1 = MathHelper.clamp(f1, 0.0F, 1.0F);
        Biome biome = this.getBiome(pos);
        int i = biome.getSkyColor();
        float f2 = (i >> 16 & 255) / 255.0F;
        float f3 = (i >> 8 & 255) / 255.0F;
        float f4 = (i & 255) / 255.0F;
        f2 = f2 * f1;
        f3 = f3 * f1;
        f4 = f4 * f1;
        float f5 = this.getThunderLevel(partialTicks);

        if (f5 > 0.0F)
        {
            float f6 = (f2 * 0.3F + f3 * 0.59F + f4 * 0.11F) * 0.6F;
            float f7 = 1.0F - f5 * 0.75F;
            f2 = f2 * f7 + f6 * (1.0F - f7);
            f3 = f3 * f7 + f6 * (1.0F - f7);
            f4 = f4 * f7 + f6 * (1.0F - f7);
        }

        float f8 = this.getRainLevel(partialTicks);

        if (f8 > 0.0F)
        {
            float f9 = (f2 * 0.3F + f3 * 0.59F + f4 * 0.11F) * 0.2F;
            float f10 = 1.0F - f8 * 0.75F;
            f2 = f2 * f10 + f9 * (1.0F - f10);
            f3 = f3 * f10 + f9 * (1.0F - f10);
            f4 = f4 * f10 + f9 * (1.0F - f10);
        }

        if (this.lightningFlashTime > 0)
        {
            // Flash strength is capped at 1 and then scaled by 0.45; a flash time of 2 at partial
            // tick 0.5 gives min(1.5, 1) · 0.45 = 0.45.
            float f11 = (float)this.lightningFlashTime - partialTicks;

            if (f11 > 1.0F)
            {
                f11 = 1.0F;
            }

            f11 = f11 * 0.45F;
            f2 = f2 * (1.0F - f11) + 0.8F * f11;
            f3 = f3 * (1.0F - f11) + 0.8F * f11;
            f4 = f4 * (1.0F - f11) + 1.0F * f11;
        }

        return new Vec3(f2, f3, f4);
    }

    /**
     * Subtracting from 1 twice leaves clamp(cos(2π·angle)·2 + 0.2, 0, 1). Thunder and rain each
     * scale it by 1 - level·5/16, down to 11/16 at full level, and the result is mapped into [0.2,
     * 1]: angle 0 gives 1.0 and angle 0.5 gives 0.2.
     */
    public float getSkyBrightness(float partialTicks)
    {
        float f = this.getCelestialAngle(partialTicks);
        float f1 = 1.0F - (MathHelper.cos(f * ((float)Math.PI * 2F)) * 2.0F + 0.2F);
        f1 = MathHelper.clamp(f1, 0.0F, 1.0F);
        f1 = 1.0F - f1;
        f1 = (float)((double)f1 * (1.0D - (double)(this.getThunderLevel(partialTicks) * 5.0F) / 16.0D));
        f1 = (float)((double)f1 * (1.0D - (double)(this.getRainLevel(partialTicks) * 5.0F) / 16.0D));
        return f1 * 0.8F + 0.2F;
    }

    /**
     * Starts from white rather than a biome colour. Thunder blends toward grey with a weight of up
     * to 0.95. The day factor then scales red and green between 0.1 and 1 and blue between 0.15
     * and 1, so night fog keeps a little more blue. Rain applies a 0.2-scaled grey blend last,
     * also weighted up to 0.95.
     */
    public Vec3 getFogColor(float partialTicks)
    {
        float f = this.getCelestialAngle(partialTicks);
        float f1 = MathHelper.cos(f * ((float)Math.PI * 2F)) * 2.0F + 0.5F;
        f1 = MathHelper.clamp(f1, 0.0F, 1.0F);
        float f2 = 1.0F;
        float f3 = 1.0F;
        float f4 = 1.0F;
        float f5 = this.getThunderLevel(partialTicks);

        if (f5 > 0.0F)
        {
            float f6 = (f2 * 0.3F + f3 * 0.59F + f4 * 0.11F) * 0.6F;
            float f7 = 1.0F - f5 * 0.95F;
            f2 = f2 * f7 + f6 * (1.0F - f7);
            f3 = f3 * f7 + f6 * (1.0F - f7);
            f4 = f4 * f7 + f6 * (1.0F - f7);
        }

        f2 = f2 * (f1 * 0.9F + 0.1F);
        f3 = f3 * (f1 * 0.9F + 0.1F);
        f4 = f4 * (f1 * 0.85F + 0.15F);
        float f10 = this.getRainLevel(partialTicks);

        if (f10 > 0.0F)
        {
            float f11 = (f2 * 0.3F + f3 * 0.59F + f4 * 0.11F) * 0.2F;
            float f8 = 1.0F - f10 * 0.95F;
            f2 = f2 * f8 + f11 * (1.0F - f8);
            f3 = f3 * f8 + f11 * (1.0F - f8);
            f4 = f4 * f8 + f11 * (1.0F - f8);
        }

        return new Vec3(f2, f3, f4);
    }

    /**
     * Adds two details computed through suppliers: the local player's server brand and whether an
     * integrated singleplayer server is running.
     */
    @Override
    public CrashReportCategory fillCrashReport(CrashReport report)
    {
        CrashReportCategory crashreportcategory = super.fillCrashReport(report);
        crashreportcategory.setDetail("Server brand", () ->
        {
            return ((ClientPlayer)this.minecraft.data[24]).getServerBrand();
        });
        crashreportcategory.setDetail("Server type", () ->
        {
            return this.minecraft.getSingleplayerServer() == null ? "Non-integrated multiplayer server" : "Integrated singleplayer server";
        });
        return crashreportcategory;
    }

    public float getSpawnAngle()
    {
        return this.levelData.getBorderSize();
    }

    /**
     * Returns the blended colour for pos from this provider's cache and computes it with
     * calculateBlendedColor on a miss; invalidateColorCaches and clearColorCaches drop the cached
     * values.
     */
    @Override
    public int getBlockBrightness(BlockPos pos, ColorProvider type)
    {
        return this.biomeColorCaches.get(type).getOrCompute(pos, () ->
        {
            return this.calculateBlendedColor(pos, type);
        });
    }

    public ParticleStyle getBiomeManager()
    {
        return this.biomeManager;
    }

    /**
     * Passes the chunk coordinates to every provider's cache, and each cache drops its entries
     * around that chunk.
     */
    public void invalidateColorCaches(int chunkX, int chunkZ)
    {
        this.biomeColorCaches.forEach((provider, cache) ->
        {
            cache.invalidateNeighbors(chunkX, chunkZ);
        });
    }

    public void clearColorCaches()
    {
        this.biomeColorCaches.forEach((provider, cache) ->
        {
            cache.clear();
        });
    }

    @Override
    public RegistryAccess getChunkSource2()
    {
        return this.connection.getRegistry();
    }

    public int getEntityCount()
    {
        return this.entities.size();
    }

    public int getLightningFlashTime()
    {
        return this.lightningFlashTime;
    }

    @Override
    public void setSkyFlashTime(int lightningFlashTime)
    {
        this.lightningFlashTime = lightningFlashTime;
    }

    public ClientChunkCache getChunkSource4()
    {
        return this.chunkSource;
    }

    /**
     * Returns the backing map itself, so edits made through it bypass the chunk, player-list and
     * light bookkeeping done by addEntityToWorld and unloadEntity.
     */
    public Int2ObjectMap<Entity> getEntityMap()
    {
        return this.entities;
    }

    /**
     * prepassRendering is true only for the duration of the super call, and only when replay
     * tracking is active, so code reached from that call can query it through isPrepassRendering;
     * it is reset to false afterwards.
     */
    @Override
    public boolean setBlockStateDefault(BlockPos pos, BlockStateImpl state, int flags)
    {
        this.prepassRendering = this.isReplaying();
        boolean flag = super.setBlockStateDefault(pos, state, flags);
        this.prepassRendering = false;
        return flag;
    }

    private boolean isReplaying()
    {
        // instanceof is false for null, so an empty slot counts as not tracking.
        return (PlayerInteractionController)this.minecraft.data[83] instanceof PositionTrackingRenderer ? ((PositionTrackingRenderer)(PlayerInteractionController)this.minecraft.data[83]).isTracking() : false;
    }

    public boolean isPrepassRendering()
    {
        return this.prepassRendering;
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ)
    {
        return true;
    }

    /** Whether the entity sees the point: no block's collision shape stands between its eyes and it. */
    public boolean checkVisibility(Entity entity, Vec3 point) {
        return this.clip(new ClipContext(entity.getEyePosition(), point, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type2.MISS;
    }

    /**
     * Holds one level's client-side settings; the spawn position, times, difficulty and weather
     * flags change only through the setters below.
     */
    public static class ClientLevelData implements SpawnableWorldData
    {
        private final boolean hardcore;
        /**
         * A new GameRules is created for each instance.
         */
        private final GameRules gameRules;
        private final boolean hasCeiling;
        private int spawnX;
        private int spawnY;
        private int spawnZ;
        private float spawnAngle;
        private long gameTime;
        private long dayTime;
        private Difficulty difficulty;
        private boolean raining;
        private boolean debug;

        public ClientLevelData(Difficulty difficulty, boolean hardcore, boolean hasCeiling)
        {
            this.difficulty = difficulty;
            this.hardcore = hardcore;
            this.hasCeiling = hasCeiling;
            this.gameRules = new GameRules();
        }

        @Override
        public int getSpawnX()
        {
            return this.spawnX;
        }

        @Override
        public int getSpawnY()
        {
            return this.spawnY;
        }

        @Override
        public int getSpawnZ()
        {
            return this.spawnZ;
        }

        @Override
        public float getBorderSize()
        {
            return this.spawnAngle;
        }

        @Override
        public long getGameTime()
        {
            return this.gameTime;
        }

        @Override
        public long getDayTime()
        {
            return this.dayTime;
        }

        @Override
        public boolean isThundering()
        {
            return false;
        }

        @Override
        public boolean isRaining()
        {
            return this.debug;
        }

        @Override
        public void setSpawnX(int value)
        {
            this.spawnX = value;
        }

        @Override
        public void setSpawnY(int value)
        {
            this.spawnY = value;
        }

        @Override
        public void setSpawnZ(int value)
        {
            this.spawnZ = value;
        }

        @Override
        public void setSpawnAngle(float value)
        {
            this.spawnAngle = value;
        }

        public void setGameTime(long value)
        {
            this.gameTime = value;
        }

        public void setDayTime(long value)
        {
            this.dayTime = value;
        }

        @Override
        public void setSpawn(BlockPos pos, float angle)
        {
            this.spawnX = pos.getX();
            this.spawnY = pos.getY();
            this.spawnZ = pos.getZ();
            // The angle is kept in spawnAngle, which getBorderSize returns.
            this.spawnAngle = angle;
        }

        @Override
        public boolean isHardcore()
        {
            return this.hardcore;
        }

        @Override
        public GameRules getGameRules()
        {
            return this.gameRules;
        }

        @Override
        public Difficulty getDifficulty()
        {
            return this.difficulty;
        }

        @Override
        public boolean isDebugWorld()
        {
            return this.raining;
        }

        public double getClearColorScale()
        {
            // The scale is 1.0 with a ceiling and 1/32 (0.03125) without one.
            return this.hasCeiling ? 1.0D : 0.03125D;
        }

        @Override
        public void setRaining(boolean isRaining)
        {
            this.debug = isRaining;
        }

        public void setRaining2(boolean raining)
        {
            this.raining = raining;
        }

        public void setDifficulty(Difficulty newDifficulty)
        {
            // The reflector hook receives the new value and the old one before the field is
            // overwritten, so it can compare the two.
            ReflectorHelper.DIFFICULTY_FIELD.onValueChanged(newDifficulty, this.difficulty);
            this.difficulty = newDifficulty;
        }

        public double getHorizonHeight()
        {
            // The height is 0 with a ceiling and 63 without one.
            return this.hasCeiling ? 0.0D : 63.0D;
        }

        @Override
        public void fillCrashReport(CrashReportCategory category)
        {
            SpawnableWorldData.super.fillCrashReport(category);
        }
    }
}
