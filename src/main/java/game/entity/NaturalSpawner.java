/*
 * Spawns mobs naturally into a chunk and places creature groups when chunks are generated.
 * createSpawnState counts qualifying entities per category and adds their biome spawn cost to a
 * charge tracker. spawnMobs then handles each non-MISC category that is allowed and under its cap:
 * it picks a random column in the chunk and calls spawnGroupAround, which random-walks up to three
 * groups outward from that point. Each candidate position must pass distance, entry, placement,
 * rule and collision checks and then SpawnState.tryCharge. Each accepted mob is finalized, added,
 * and passed back through recordMob, so counts and charges rise during the same pass.
 * spawnGroupsInChunk is a separate path used only for the CREATURE category at chunk generation.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class NaturalSpawner
{
    // Mob caps are scaled by the counted chunks relative to this area
    static final int spawnArea;
    /**
     * Every MobCategory except MISC, in enum order, built in the static block; spawnMobs tries
     * categories in this order.
     */
    private static final MobCategory[] spawnCategories;
    private static final Logger logger = LogManager.getLogger();

    /**
     * Rejects a mob that is beyond its category's no-despawn distance and would be allowed to
     * despawn there. Otherwise the mob's own spawn checks decide.
     */
    private static boolean canKeepSpawnedMob(ServerWorld level, LivingEntity4 mob, double distanceSqr)
    {
        // Compares squared values. A no-despawn distance of 32 gives 1024, so a mob at a squared
        // distance of 1100 fails this test if despawning is allowed.
        if (distanceSqr > (double)(mob.getType().getCategory().getNoDespawnDistance() * mob.getType().getCategory().getNoDespawnDistance()) && mob.isDespawnAllowed(distanceSqr))
        {
            return false;
        }
        else
        {
            return mob.isSpawnValid(level, SpawnType.NATURAL) && mob.canSpawnHere(level);
        }
    }

    /**
     * NO_RESTRICTIONS passes before the null and world-border checks. Every other placement type
     * needs a non-null type and a position inside the border.
     */
    public static boolean isSpawnAllowed(SpawnPlacements.PlacementType placementType, RegionView region, BlockPos pos, EntityType<?> entityType)
    {
        if (placementType == SpawnPlacements.PlacementType.NO_RESTRICTIONS)
        {
            return true;
        }
        else if (entityType != null && region.getWorldBorder().isWithinBounds(pos))
        {
            BlockStateImpl blockState = region.getBlockState(pos);
            FluidState fluidState = region.getFluidState(pos);
            BlockPos above = pos.up();
            BlockPos below = pos.down();

            switch (placementType)
            {
                // Needs water at the position and at the block below, and a block above that does
                // not block view.
                case IN_WATER:
                    return fluidState.isIn(FluidTags.WATER) && region.getFluidState(below).isIn(FluidTags.WATER) && !region.getBlockState(above).isViewBlocking(region, above);

                case IN_LAVA:
                    return fluidState.isIn(FluidTags.LAVA);

                // Ground-style placement: the block below must accept this type, and both the
                // position and the block above must pass canSpawnAt, which leaves room for a
                // two-block-tall body.
                default:
                    BlockStateImpl belowState = region.getBlockState(below);

                    if (!belowState.isValidSpawn(region, below, entityType))
                    {
                        return false;
                    }
                    else
                    {
                        return canSpawnAt(region, pos, blockState, fluidState, entityType) && canSpawnAt(region, above, region.getBlockState(above), region.getFluidState(above), entityType);
                    }
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Builds the starting SpawnState. Entities of category MISC, and mobs that are persistent or
     * riding, are left out. Every other entity counts toward its category only if chunkQuery
     * supplies its chunk. Its charge is added only when its biome defines a spawn cost for its
     * type.
     */
    public static SpawnState createSpawnState(int chunkCount, Iterable<Entity> entities, NaturalSpawner.ChunkQuery chunkQuery)
    {
        ChargeTracker charges = new ChargeTracker();
        Object2IntOpenHashMap<MobCategory> counts = new Object2IntOpenHashMap<>();

        for (Entity candidate : entities)
        {
            // Non-mob entities always pass. A mob passes only when it is neither persistent nor
            // riding.
            if (!(candidate instanceof LivingEntity4) || !((LivingEntity4)candidate).isPersistent() && !((LivingEntity4)candidate).isRidingEntity())
            {
                final Entity entity = candidate;
                MobCategory category = candidate.getType().getCategory();

                if (category != MobCategory.MISC)
                {
                    BlockPos pos = candidate.blockPosition();
                    // Shifting right by 4 gives the chunk coordinate, rounded toward negative
                    // infinity: x = -1 falls in chunk -1, and x = 17 in chunk 1.
                    chunkQuery.query(ChunkPos.pack(pos.getX() >> 4, pos.getZ() >> 4), (chunk) ->
                    {
                        MobSpawnSettings.SpawnCost cost = getBiome(pos, chunk).getMobSettings().getCost(entity.getType());

                        if (cost != null)
                        {
                            charges.addCharge(entity.blockPosition(), cost.getDensity());
                        }

                        // Counting sits inside the callback, so an entity whose chunk the query
                        // does not supply raises no count.
                        counts.addTo(category, 1);
                    });
                }
            }
        }

        return new SpawnState(chunkCount, counts, charges);
    }

    /**
     * Rebuilds the full entry list for the position and tests membership, so an entry picked at
     * one spot is rejected where that spot's biome or structure list lacks it.
     */
    private static boolean isSpawnEntryAllowed(ServerWorld level, StructureLookup structures, ChunkGenerator generator, MobCategory category, MobSpawnSettings.SpawnEntry entry, BlockPos pos)
    {
        return getSpawnEntries(level, structures, generator, category, pos, null).contains(entry);
    }

    /**
     * Chunk-generation pass for the CREATURE category only. It returns at once if the biome lists
     * no creatures. Each group gets up to four placement attempts per member, and all members
     * share one group-data value.
     */
    public static void spawnGroupsInChunk(WorldView level, Biome biome, int chunkX, int chunkZ, Random random)
    {
        MobSpawnSettings settings = biome.getMobSettings();
        List<MobSpawnSettings.SpawnEntry> entries = settings.getMobs(MobCategory.CREATURE);

        if (!entries.isEmpty())
        {
            int minX = chunkX * 16;
            int minZ = chunkZ * 16;

            // Keeps drawing groups while a fresh random float stays under the biome's creature
            // probability; a probability of 0.1 gives about one chance in ten for each further
            // group.
            while (random.nextFloat() < settings.getCreatureSpawnProbability())
            {
                MobSpawnSettings.SpawnEntry entry = WeightedRandom.<MobSpawnSettings.SpawnEntry>getRandomItem(random, entries);
                // For minCount 2 and maxCount 4, nextInt(3) adds 0 to 2, so the group size lies
                // between 2 and 4.
                int groupSize = entry.minCount + random.nextInt(1 + entry.maxCount - entry.minCount);
                Marker4 groupData = null;
                int x = minX + random.nextInt(16);
                int z = minZ + random.nextInt(16);
                int startX = x;
                int startZ = z;

                for (int index = 0; index < groupSize; ++index)
                {
                    boolean spawned = false;

                    for (int attempt = 0; !spawned && attempt < 4; ++attempt)
                    {
                        BlockPos pos = findSpawnPosition(level, entry.type, x, z);

                        // Only types whose isPersistent is true are placed here; any other type
                        // fails every attempt.
                        if (entry.type.isPersistent() && isSpawnAllowed(SpawnPlacements.getPlacementType(entry.type), level, pos, entry.type))
                        {
                            float width = entry.type.getWidth();
                            // Keeps the bounding box inside the chunk. With minX 32 and width 0.6,
                            // x is clamped into [32.6, 47.4].
                            double clampedX = MathHelper.clamp((double)x, (double)minX + (double)width, (double)minX + 16.0D - (double)width);
                            double clampedZ = MathHelper.clamp((double)z, (double)minZ + (double)width, (double)minZ + 16.0D - (double)width);

                            if (!level.noCollision(entry.type.makeBoundingBox(clampedX, (double)pos.getY(), clampedZ)) || !SpawnPlacements.checkSpawnRules(entry.type, level, SpawnType.CHUNK_GENERATION, new BlockPos(clampedX, (double)pos.getY(), clampedZ), level.getRandom()))
                            {
                                // This continue and the one after a failed create skip the nudge
                                // below, so the next attempt reuses the same column.
                                continue;
                            }

                            Entity entity;

                            try
                            {
                                entity = entry.type.create(level.getLevelStorage());
                            }
                            catch (Exception e)
                            {
                                logger.warn("Failed to create mob", e);
                                continue;
                            }

                            entity.moveTo(clampedX, (double)pos.getY(), clampedZ, random.nextFloat() * 360.0F, 0.0F);

                            if (entity instanceof LivingEntity4)
                            {
                                LivingEntity4 mob = (LivingEntity4)entity;

                                if (mob.isSpawnValid(level, SpawnType.CHUNK_GENERATION) && mob.canSpawnHere(level))
                                {
                                    // The returned group data goes to the next member's
                                    // finalizeSpawn, so later members can depend on earlier ones.
                                    groupData = mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), SpawnType.CHUNK_GENERATION, groupData, (CompoundTag)null);
                                    level.readEntities(mob);
                                    spawned = true;
                                }
                            }
                        }

                        // Nudge the position; while it leaves the chunk, retry around the group's start
                        x += random.nextInt(5) - random.nextInt(5);

                        for (z += random.nextInt(5) - random.nextInt(5); x < minX || x >= minX + 16 || z < minZ || z >= minZ + 16; z = startZ + random.nextInt(5) - random.nextInt(5))
                        {
                            x = startX + random.nextInt(5) - random.nextInt(5);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one random position in the chunk and starts groups there. A y of 0 is skipped;
     * findRandomSpawnPos can return 0.
     */
    public static void spawnForCategory(MobCategory category, ServerWorld level, WorldChunk chunk, NaturalSpawner.SpawnPredicate predicate, NaturalSpawner.SpawnAction action)
    {
        BlockPos pos = findRandomSpawnPos(level, chunk);

        if (pos.getY() >= 1)
        {
            spawnGroupAround(category, level, chunk, pos, predicate, action);
        }
    }

    /**
     * Requires more than 24 blocks from the nearest player (576 is 24 squared) and at least 24
     * blocks from the world spawn. The target chunk must be the chunk being processed or hold a
     * ticket.
     */
    private static boolean isFarEnoughToSpawn(ServerWorld level, ChunkAccess chunk, BlockPos.MutableBlockPos pos, double distanceSqr)
    {
        if (distanceSqr <= 576.0D)
        {
            return false;
        }
        else if (level.getSpawnPos().withinDistance(new Vec3((double)pos.getX() + 0.5D, (double)pos.getY(), (double)pos.getZ() + 0.5D), 24.0D))
        {
            return false;
        }
        else
        {
            ChunkPos chunkPos = new ChunkPos(pos);
            return Objects.equals(chunkPos, chunk.getChunkPos()) || level.getChunkSource().hasTicket(chunkPos);
        }
    }

    /**
     * Starts at the heightmap top for the type's heightmap. Under a ceiling, it first descends
     * into the ceiling's solid run, then through that run to the first non-conductor block below
     * it or to y 0.
     */
    private static BlockPos findSpawnPosition(RegionView region, EntityType<?> entityType, int x, int z)
    {
        int y = region.getHeightmapY(SpawnPlacements.getHeightmapType(entityType), x, z);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);

        if (region.getDimension().hasCeiling())
        {
            do
            {
                pos.move(Direction2.DOWN);
            }
            while (!region.getBlockState(pos).isRedstoneConductor(region, pos));

            do
            {
                pos.move(Direction2.DOWN);
            }
            while (region.getBlockState(pos).isRedstoneConductor(region, pos) && pos.getY() > 0);
        }

        // For ground spawners, steps one block down when the block below can be pathed through as
        // land, for example a non-full block at the surface.
        if (SpawnPlacements.getPlacementType(entityType) == SpawnPlacements.PlacementType.ON_GROUND)
        {
            BlockPos below = pos.down();

            if (region.getBlockState(below).canPathfindThrough(region, below, PathNodeType.LAND))
            {
                return below;
            }
        }

        return pos.toImmutable();
    }

    /**
     * A MONSTER position on nether bricks inside a valid nether bridge start uses that structure's
     * special enemies. Otherwise the generator's list is used, with the given biome or, when null,
     * the biome at the position.
     */
    private static List<MobSpawnSettings.SpawnEntry> getSpawnEntries(ServerWorld level, StructureLookup structures, ChunkGenerator generator, MobCategory category, BlockPos pos, Biome biome)
    {
        return category == MobCategory.MONSTER && level.getBlockState(pos.down()).getBlock() == Blocks.NETHER_BRICKS && structures.findStart(pos, false, StructureFeature.NETHER_BRIDGE).isValid() ? StructureFeature.NETHER_BRIDGE.getSpecialEnemies() : generator.getMobsAt(biome != null ? biome : level.getBiome(pos), structures, category, pos);
    }

    /**
     * Returns null, after logging, when creation throws or the result is not a LivingEntity4. The
     * non-mob case throws inside the try, so the same catch handles it.
     */
    private static LivingEntity4 createMob(ServerWorld level, EntityType<?> entityType)
    {
        try
        {
            Entity entity = entityType.create(level);

            if (entity instanceof LivingEntity4)
            {
                return (LivingEntity4)entity;
            }

            throw new IllegalStateException("Trying to spawn a non-mob: " + Registry.ENTITY_TYPE.getKey(entityType));
        }
        catch (Exception e)
        {
            logger.warn("Failed to create mob", e);
            return null;
        }
    }

    /**
     * Samples the chunk's own biome data with seed 0 rather than asking the level, so it needs
     * only the chunk that is passed in.
     */
    static Biome getBiome(BlockPos pos, ChunkAccess chunk)
    {
        return NearestBiomeSampler.INSTANCE.sampleBiome(0L, pos.getX(), pos.getY(), pos.getZ(), chunk.getBiomes());
    }

    /**
     * Runs up to three groups, each random-walking from the center. The spawn entry is chosen at a
     * group's first position that is far enough away, and the group size is then redrawn from it.
     * The whole call ends when createMob fails or when the running total reaches the mob's
     * getBonusTicks value.
     */
    public static void spawnGroupAround(MobCategory category, ServerWorld level, ChunkAccess chunk, BlockPos center, NaturalSpawner.SpawnPredicate predicate, NaturalSpawner.SpawnAction action)
    {
        StructureLookup structures = level.getStructures();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        int y = center.getY();
        BlockStateImpl centerState = chunk.getBlockState(center);

        // A center block that blocks view, such as a solid block, stops all groups from starting.
        if (!centerState.isViewBlocking(chunk, center))
        {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int spawnedTotal = 0;

            for (int group = 0; group < 3; ++group)
            {
                int x = center.getX();
                int z = center.getZ();
                int range = 6;
                MobSpawnSettings.SpawnEntry entry = null;
                Marker4 groupData = null;
                // Gives a starting size from 0 to 4; it only limits the attempts made before an
                // entry is chosen.
                int groupSize = MathHelper.ceil(level.random.nextFloat() * 4.0F);
                int spawnedInGroup = 0;

                for (int attempt = 0; attempt < groupSize; ++attempt)
                {
                    // Each step moves each axis by -5 to 5. The walk builds up, so positions drift
                    // away from the center over the group's attempts.
                    x += level.random.nextInt(6) - level.random.nextInt(6);
                    z += level.random.nextInt(6) - level.random.nextInt(6);
                    pos.set(x, y, z);
                    double spawnX = (double)x + 0.5D;
                    double spawnZ = (double)z + 0.5D;
                    // A negative distance asks for the nearest player at any range. With no player
                    // at all, the attempt is skipped.
                    Animal player = level.getNearestPlayer(spawnX, (double)y, spawnZ, -1.0D, false);

                    if (player != null)
                    {
                        double distanceSqr = player.distanceToSqr(spawnX, (double)y, spawnZ);

                        if (isFarEnoughToSpawn(level, chunk, pos, distanceSqr))
                        {
                            // A null pick, for example an empty entry list or the river roll, ends
                            // only this group; the next group picks again.
                            if (entry == null)
                            {
                                entry = pickSpawnEntry(level, structures, generator, category, level.random, pos);

                                if (entry == null)
                                {
                                    break;
                                }

                                groupSize = entry.minCount + level.random.nextInt(1 + entry.maxCount - entry.minCount);
                            }

                            // The predicate runs last. In spawnMobs it is tryCharge, which also
                            // caches the density that recordMob reuses.
                            if (isSpawnEntryAllowedAt(level, category, structures, generator, entry, pos, distanceSqr) && predicate.test(entry.type, pos, chunk))
                            {
                                LivingEntity4 mob = createMob(level, entry.type);

                                // Returns rather than breaks, so a creation failure also cancels
                                // the remaining groups.
                                if (mob == null)
                                {
                                    return;
                                }

                                mob.moveTo(spawnX, (double)y, spawnZ, level.random.nextFloat() * 360.0F, 0.0F);

                                if (canKeepSpawnedMob(level, mob, distanceSqr))
                                {
                                    // The mob's spawn data is finalized with the local difficulty
                                    // before it is added and reported to the action callback.
                                    groupData = mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), SpawnType.NATURAL, groupData, (CompoundTag)null);
                                    ++spawnedTotal;
                                    ++spawnedInGroup;
                                    level.readEntities(mob);
                                    action.run(mob, chunk);

                                    if (spawnedTotal >= mob.getBonusTicks())
                                    {
                                        return;
                                    }

                                    // A true result ends the current group; the next group still
                                    // starts from the center.
                                    if (mob.canBreakDoors(spawnedInGroup))
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a block that does not render as solid and has no random ticks. The
     * fluid must report isLiquid, the block must not be tagged to prevent spawning inside, and the
     * type's canSpawnIn must return false. Each check stops the method at the first failure.
     */
    public static boolean canSpawnAt(BlockCollisionView view, BlockPos pos, BlockStateImpl blockState, FluidState fluidState, EntityType<?> entityType)
    {
        if (blockState.isSolidRender(view, pos))
        {
            return false;
        }
        else if (blockState.hasRandomTicks())
        {
            return false;
        }
        else if (!fluidState.isLiquid())
        {
            return false;
        }
        else if (blockState.matchesBlock(BlockTags.PREVENT_MOB_SPAWNING_INSIDE))
        {
            return false;
        }
        else
        {
            return !entityType.canSpawnIn(blockState);
        }
    }

    /**
     * Runs the checks from cheapest to costliest and stops at the first one that fails. Collision
     * is checked last, on a box centered in the block column.
     */
    private static boolean isSpawnEntryAllowedAt(ServerWorld level, MobCategory category, StructureLookup structures, ChunkGenerator generator, MobSpawnSettings.SpawnEntry entry, BlockPos.MutableBlockPos pos, double distanceSqr)
    {
        EntityType<?> entityType = entry.type;

        if (entityType.getCategory() == MobCategory.MISC)
        {
            return false;
        }
        else if (!entityType.isSummonable() && distanceSqr > (double)(entityType.getCategory().getNoDespawnDistance() * entityType.getCategory().getNoDespawnDistance()))
        {
            return false;
        }
        else if (!entityType.isPersistent())
        {
            return false;
        }
        else if (!isSpawnEntryAllowed(level, structures, generator, category, entry, pos))
        {
            return false;
        }
        else if (!isSpawnAllowed(SpawnPlacements.getPlacementType(entityType), level, pos, entityType))
        {
            return false;
        }
        else if (!SpawnPlacements.checkSpawnRules(entityType, level, SpawnType.NATURAL, pos, level.random))
        {
            return false;
        }
        else
        {
            return level.noCollision(entityType.makeBoundingBox((double)pos.getX() + 0.5D, (double)pos.getY(), (double)pos.getZ() + 0.5D));
        }
    }

    /**
     * Returns null for an empty entry list or after the river roll. Otherwise it makes a weighted
     * pick from the position's entries.
     */
    private static MobSpawnSettings.SpawnEntry pickSpawnEntry(ServerWorld level, StructureLookup structures, ChunkGenerator generator, MobCategory category, Random random, BlockPos pos)
    {
        Biome biome = level.getBiome(pos);

        // In river biomes, WATER_AMBIENT gives up 98% of the time.
        if (category == MobCategory.WATER_AMBIENT && biome.getBiomeCategory() == Biome.BiomeCategory.RIVER && random.nextFloat() < 0.98F)
        {
            return null;
        }
        else
        {
            List<MobSpawnSettings.SpawnEntry> entries = getSpawnEntries(level, structures, generator, category, pos, biome);
            return entries.isEmpty() ? null : WeightedRandom.<MobSpawnSettings.SpawnEntry>getRandomItem(random, entries);
        }
    }

    /**
     * Wraps the pass in a "spawner" profiler section. Each category is attempted once, and the
     * SpawnState's tryCharge and recordMob serve as the predicate and the action.
     */
    public static void spawnMobs(ServerWorld level, WorldChunk chunk, NaturalSpawner.SpawnState state, boolean spawnFriendlies, boolean spawnEnemies, boolean spawnRare)
    {
        level.getProfiler().push("spawner");

        for (MobCategory category : spawnCategories)
        {
            // Friendly categories need spawnFriendlies, other categories need spawnEnemies, and
            // rare ones also need spawnRare. The cap is checked against counts that earlier
            // categories in this same pass may have raised.
            if ((spawnFriendlies || !category.isFriendly()) && (spawnEnemies || category.isFriendly()) && (spawnRare || !category.isRare()) && state.belowCap(category))
            {
                spawnForCategory(category, level, chunk, (entityType, pos, spawnChunk) ->
                {
                    return state.tryCharge(entityType, pos, spawnChunk);
                }, (mob, spawnChunk) ->
                {
                    state.recordMob(mob, spawnChunk);
                });
            }
        }

        level.getProfiler().pop();
    }

    /**
     * Returns a random column in the chunk with a y from 0 up to one block above the surface.
     */
    private static BlockPos findRandomSpawnPos(WorldBase world, WorldChunk chunk)
    {
        ChunkPos chunkPos = chunk.getChunkPos();
        int x = chunkPos.getMinX() + world.random.nextInt(16);
        int z = chunkPos.getMinZ() + world.random.nextInt(16);
        int height = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) + 1;
        // A surface height of 63 gives height 64 and a y from 0 to 64.
        int y = world.random.nextInt(height + 1);
        return new BlockPos(x, y, z);
    }

    /**
     * Per-pass spawn state built by createSpawnState: the category counts, a charge tracker, and a
     * one-entry cache that links tryCharge to the next recordMob.
     */
    public static class SpawnState
    {
        /**
         * lastType, lastPos and lastDensity record the most recent tryCharge call. recordMob
         * reuses the density only when both the type and the position match.
         */
        private EntityType<?> lastType;
        private final Object2IntOpenHashMap<MobCategory> counts;
        private final int chunkCount;
        private BlockPos lastPos;
        /**
         * Read-only view of counts, so getCounts reflects later recordMob updates but cannot
         * change them.
         */
        private final Object2IntMap<MobCategory> countsView;
        private double lastDensity;
        private final ChargeTracker charges;

        SpawnState(int chunkCount, Object2IntOpenHashMap<MobCategory> counts, ChargeTracker charges)
        {
            this.chunkCount = chunkCount;
            this.counts = counts;
            this.charges = charges;
            this.countsView = Object2IntMaps.unmodifiable(counts);
        }

        /**
         * Scales the category's cap by chunkCount relative to spawnArea (289). A cap of 10 with
         * 578 chunks gives 20. Integer division means that with few chunks the cap can round down
         * to 0, which blocks the category.
         */
        boolean belowCap(MobCategory category)
        {
            int cap = category.getSpawnCap() * this.chunkCount / NaturalSpawner.spawnArea;
            return this.counts.getInt(category) < cap;
        }

        public Object2IntMap<MobCategory> getCounts()
        {
            return this.countsView;
        }

        public int getChunkCount()
        {
            return this.chunkCount;
        }

        /**
         * Adds the new mob's density to the charge tracker and raises its category's count. The
         * cached density is used when the mob stands where the last tryCharge was made for its
         * type; a missing cost counts as 0.
         */
        void recordMob(LivingEntity4 mob, ChunkAccess chunk)
        {
            EntityType<?> entityType = mob.getType();
            BlockPos pos = mob.blockPosition();
            double density;

            // Reuse the density computed by the preceding tryCharge for the same spot and type
            if (pos.equals(this.lastPos) && entityType == this.lastType)
            {
                density = this.lastDensity;
            }
            else
            {
                MobSpawnSettings.SpawnCost cost = NaturalSpawner.getBiome(pos, chunk).getMobSettings().getCost(entityType);

                if (cost != null)
                {
                    density = cost.getDensity();
                }
                else
                {
                    density = 0.0D;
                }
            }

            this.charges.addCharge(pos, density);
            this.counts.addTo(entityType.getCategory(), 1);
        }

        /**
         * Allowed when the biome has no cost for the type. Otherwise it asks the tracker for the
         * charge at the position with this density and allows the spawn if that charge is at most
         * the cost's maximum density. The cache is updated on every call, so recordMob sees the
         * result of the most recent check.
         */
        boolean tryCharge(EntityType<?> entityType, BlockPos pos, ChunkAccess chunk)
        {
            this.lastPos = pos;
            this.lastType = entityType;
            MobSpawnSettings.SpawnCost cost = NaturalSpawner.getBiome(pos, chunk).getMobSettings().getCost(entityType);

            if (cost == null)
            {
                this.lastDensity = 0.0D;
                return true;
            }
            else
            {
                double density = cost.getDensity();
                this.lastDensity = density;
                double charge = this.charges.getCharge(pos, density);
                return charge <= cost.getMaxDensity();
            }
        }
    }

    /**
     * Called with each mob that spawnGroupAround adds to the level.
     */
    @FunctionalInterface
    public interface SpawnAction
    {
        void run(LivingEntity4 mob, ChunkAccess chunk);
    }

    /**
     * Final check on a candidate position, made just before the mob is created.
     */
    @FunctionalInterface
    public interface SpawnPredicate
    {
        boolean test(EntityType<?> entityType, BlockPos pos, ChunkAccess chunk);
    }

    /**
     * Supplies the chunk at a packed chunk position to the consumer; createSpawnState counts an
     * entity only when its chunk is supplied.
     */
    @FunctionalInterface
    public interface ChunkQuery
    {
        void query(long chunkPos, Consumer<WorldChunk> consumer);
    }

    static
    {
        // 17 squared gives 289, the divisor in belowCap.
        spawnArea = (int)Math.pow(17.0D, 2.0D);
        spawnCategories = Stream.of(MobCategory.values()).filter((category) ->
        {
            return category != MobCategory.MISC;
        }).toArray((size) ->
        {
            return new MobCategory[size];
        });
    }
}
