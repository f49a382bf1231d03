/*
 * Provides the shared base for block types. A Properties2 builder collects a block's settings, the
 * BlockBehaviour constructor copies most of them into final fields, and the block keeps the
 * builder itself for the few values it reads later. BlockBehaviour supplies default answers for
 * shape, signal, light, drop, placement and event hooks that subclasses override. BlockStateBase
 * takes its own per-state values from the same builder when it is constructed and forwards most
 * queries to its owning block, passing itself through asState(). After initCache, the nested Cache
 * holds precomputed shape, light and face-support answers, and several state getters read them
 * instead of calling the block again.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Subclasses supply getBlock and getProperties. Scalar settings are copied from Properties2 once,
 * so later changes to the builder's scalar fields do not reach this block. The builder itself is
 * kept in properties, so mapColor and validSpawn are read from it live.
 */
public abstract class BlockBehaviour {
    /**
     * Material flags from the builder; canBeReplaced, canBeReplacedByItem and getOffset read them.
     */
    protected final BlockStateFlags key;
    protected final boolean randomTicks;
    /**
     * The order of this array is the order in which updateNeighbourShapes visits the six
     * neighbours: west, east, north, south, down, up.
     */
    protected static final Direction2[] DIRECTIONS = new Direction2[]{Direction2.WEST, Direction2.EAST, Direction2.NORTH, Direction2.SOUTH, Direction2.DOWN, Direction2.UP};

    /**
     * Reached through BlockStateBase.entityInside; a plain block does nothing when an entity is
     * inside it.
     */
    @Deprecated
    public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity) {
    }

    /**
     * The default support shape is the state's getShape, which goes to getVisualShape with
     * MobSpawnRule.none(). Unless a subclass overrides one of these, the result is the full cube.
     */
    @Deprecated
    public VoxelShape getBlockSupportShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return state.getShape(world, pos);
    }
    /**
     * Copied from the builder, where destroyAndExplosion clamps it to at least 0. It stays 0 when
     * no setter ran.
     */
    protected final float explosionResistance;

    /**
     * Reached through BlockStateBase.tick with an ItemStack; a plain block does nothing.
     */
    @Deprecated
    public void tick(BlockStateImpl state, ServerWorld level, BlockPos pos, ItemStack stack) {
    }

    /**
     * A tick the block scheduled for itself; a plain block does nothing.
     */
    @Deprecated
    public void tick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
    }

    /**
     * The seed depends only on the position, so the same position always yields the same seed for
     * every state that keeps this default.
     */
    @Deprecated
    public long getSeed(BlockStateImpl state, BlockPos pos) {
        return MathHelper.getSeed(pos);
    }

    /**
     * Reached through the four-argument BlockStateBase.neighborChanged; a plain block ignores the
     * event.
     */
    @Deprecated
    public void neighborChanged(WorldBase level, BlockStateImpl state, BlockCacheResult hit, OwnedProjectile neighbor) {
    }

    /**
     * With false here, callers see getAnalogOutputSignal's 0 as the block's only comparator
     * output.
     */
    @Deprecated
    public boolean hasAnalogOutputSignal(BlockStateImpl state) {
        return false;
    }
    /**
     * Copied from the builder, where it defaults to 1.0.
     */
    protected final float speedFactor;

    /**
     * randomTick forwards here, so a block can override either name.
     */
    @Deprecated
    public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
    }

    /**
     * The loot table id comes from getLootTable, which derives and caches it on first use.
     * LootTableIds.EMPTY is compared by reference, so only that exact instance, as set by airOnly
     * or noDrops, short-circuits to no drops. Otherwise the state is added as the BLOCK_STATE
     * parameter, the context is built for the BLOCK set, and the table is looked up on the
     * context's server.
     */
    @Deprecated
    public List<ItemStack> getDrops(BlockStateImpl state, LootContext.Builder builder) {
        ResourceLocation lootTableId = this.getLootTable();
        if (lootTableId == LootTableIds.EMPTY) {
            return Collections.emptyList();
        } else {
            LootContext lootContext = builder.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK);
            ServerWorld serverLevel = lootContext.getLevel();
            // The table is looked up by id in the server's loot table registry on every call;
            // nothing is cached here.
            LootTable lootTable = serverLevel.getServer().getLootTables().get(lootTableId);
            return lootTable.getRandomItems(lootContext);
        }
    }

    /**
     * Delegating keeps a performRandomTick override effective when the world calls randomTick.
     */
    @Deprecated
    public void randomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
        this.performRandomTick(state, level, pos, random);
    }

    /**
     * Plain blocks emit no direct redstone power on any side.
     */
    @Deprecated
    public int getDirectSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
        return 0;
    }

    /**
     * Plain blocks render through their model.
     */
    @Deprecated
    public RenderType getRenderShape(BlockStateImpl state) {
        return RenderType.MODEL;
    }
    /**
     * Copied from the builder, where it defaults to Material2.barrierMaterial.
     */
    protected final Material2 pushReaction;

    @Deprecated
    public boolean isSignalSource(BlockStateImpl state) {
        return false;
    }

    @Deprecated
    public boolean skipRendering(BlockStateImpl state, BlockStateImpl adjacentState, Direction2 direction) {
        return false;
    }

    /**
     * Three outcomes. A suffocating state blocks world.getMaxTraversalSteps(), a non-suffocating
     * solid state blocks 0, and every other state blocks 1. When Cache builds its lightBlock, this
     * runs against EmptyBlockGetter at the origin, so the cached value is what that getter
     * reports.
     */
    @Deprecated
    public int getLightBlock(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        if (state.isSuffocating(world, pos)) {
            return world.getMaxTraversalSteps();
        } else {
            return state.isSolid(world, pos) ? 0 : 1;
        }
    }
    /**
     * The builder object itself, kept by reference; getFluidState2 and BlockStateBase.isValidSpawn
     * read it after construction.
     */
    protected final Properties2 properties;

    /**
     * Applies the builder's mapColor function to the block's default state, so the result does not
     * depend on any particular state.
     */
    public MapColour getFluidState2() {
        return this.properties.mapColor.apply(this.getBlock().getDefaultState());
    }

    /**
     * canBeReplacedByItem compares the held stack's item against this value.
     */
    public abstract Item getProperties();
    /**
     * Stays null until getLootTable derives it, unless requiresTool or airOnly set it first.
     */
    protected ResourceLocation lootTableId;
    /**
     * Copied from the builder, where it defaults to 0.6.
     */
    protected final float friction;

    /**
     * The flag from the builder's randomTicks(); BlockStateBase.isRandomlyTicking and
     * hasRandomTicks end here.
     */
    @Deprecated
    public boolean isRandomlyTicking(BlockStateImpl state) {
        return this.randomTicks;
    }

    /**
     * The end of the getFluidState, getFluidStateOf, getOcclusionShape chain; by default it
     * supplies the empty fluid.
     */
    @Deprecated
    public FluidState getOcclusionShape(BlockStateImpl state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /**
     * The fluid in the block, the same thing as getFluidStateOf and getOcclusionShape: a block
     * overrides any of the three names, and the state asks through this one.
     */
    public FluidState getFluidState(BlockStateImpl state) {
        return this.getFluidStateOf(state);
    }

    public FluidState getFluidStateOf(BlockStateImpl state) {
        return this.getOcclusionShape(state);
    }

    /**
     * Sends a sync for the position through PacketBroadcaster.handleSync. The five-argument
     * BlockStateBase.neighborChanged also ends here, so an override that skips super loses that
     * sync for both events.
     */
    @Deprecated
    public void onPlace(BlockStateImpl state, WorldBase level, BlockPos pos, Block block, BlockPos fromPos, boolean moved) {
        PacketBroadcaster.handleSync(level, pos);
    }
    /**
     * Copied from the builder, where it defaults to 1.0.
     */
    protected final float jumpFactor;
    /**
     * When true, getShape returns the empty shape. That makes collision, default collision and the
     * cached shape empty too.
     */
    protected final boolean noCollision;

    /**
     * PASS lets the interaction fall through to whatever handles it next.
     */
    @Deprecated
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
        return InteractionResult.PASS;
    }
    /**
     * Copied from the builder's canOcclude, which is true by default and cleared by noOcclusion.
     */
    protected final boolean canOcclude;

    @Deprecated
    /**
     * Whether skylight passes down through the block; canConnect is the name that some blocks
     * answer it under. By default as its state's properties say.
     */
    public boolean propagatesSkylightDown(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return this.canConnect(state, world, pos);
    }

    /**
     * The state's propagatesSkylightDown tests the predicate that the state constructor takes from
     * Properties2.viewBlocking, which is false unless viewBlocking(...) sets it.
     */
    public boolean canConnect(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return state.propagatesSkylightDown(world, pos);
    }

    /**
     * Whether the block conducts redstone power; by default as its state's properties say.
     */
    public boolean isRedstoneConductor(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return state.isRedstoneConductor(world, pos);
    }

    /**
     * LAND and AIR both pass where the state is not a full solid-render cube. WATER passes where
     * the fluid at the position carries the water tag. Any other node type fails. For example, a
     * full stone cube fails LAND, while an empty shape passes it.
     */
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType pathType) {
        switch (pathType) {
            case LAND:
                return !state.isSolidRender(world, pos);
            case WATER:
                return world.getFluidState(pos).isIn(FluidTags.WATER);
            case AIR:
                return !state.isSolidRender(world, pos);
            default:
                return false;
        }
    }

    /**
     * null means the block opens no menu.
     */
    @Deprecated
    public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase level, BlockPos pos) {
        return null;
    }

    /**
     * True when the material is replaceable or is not transparent; the placement context is not
     * consulted.
     */
    @Deprecated
    public boolean canBeReplaced(BlockStateImpl state, Widget useContext) {
        return this.key.isReplaceable() || !this.key.isTransparent();
    }

    /**
     * Pairs with hasAnalogOutputSignal returning false.
     */
    @Deprecated
    public int getAnalogOutputSignal(BlockStateImpl state, WorldBase level, BlockPos pos) {
        return 0;
    }

    /**
     * Returns the empty shape when noCollision is set. Both getCollisionShape and
     * getDefaultCollisionShape route through here.
     */
    @Deprecated
    public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
        return this.noCollision ? VoxelShapes.getEmpty() : state.getShape(world, pos);
    }

    /**
     * Answers from the material flags; getPistonPushReaction and getPushReaction both end here.
     */
    @Deprecated
    public PistonBehavior getOffset(BlockStateImpl state) {
        return this.key.getPushReaction();
    }

    /** How a piston moves the block, the same as getOffset and getPushReaction: a block overrides any of the names, and the state asks through this one. */
    public PistonBehavior getPistonPushReaction(BlockStateImpl state) {
        return this.getPushReaction(state);
    }

    public PistonBehavior getPushReaction(BlockStateImpl state) {
        return this.getOffset(state);
    }

    /**
     * Full solid-render cubes shade to 0.2 and everything else stays at 1.0.
     */
    @Deprecated
    public float getShadeBrightness(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return state.isSolidRender(world, pos) ? 0.2F : 1.0F;
    }

    /**
     * Reached through BlockStateBase.onRemoveFlag; plain blocks do nothing here.
     */
    @Deprecated
    public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
    }

    /**
     * Every plain block allows this kind of pathing.
     */
    @Deprecated
    public boolean isPathfindablePath(BlockStateImpl state, RegionView region, BlockPos pos) {
        return true;
    }

    /**
     * Destroy speed comes from the state, which holds the builder's destroySpeed. A value of -1
     * means no progress at all. Otherwise progress is the player's speed divided by the destroy
     * speed and then by 30 when the player can harvest, or by 100 when not. Example: player speed
     * 1, destroy speed 1.5, harvestable gives 1/1.5/30 ≈ 0.022 per call, about 45 calls to reach
     * 1. With destroy speed 0, from instabreak, float division by zero gives positive infinity for
     * a positive player speed.
     */
    @Deprecated
    public float getDestroyProgress(BlockStateImpl state, Animal player, BlockCollisionView world, BlockPos pos) {
        float destroySpeed = state.getSpeedFactor(world, pos);
        if (destroySpeed == -1.0F) {
            return 0.0F;
        } else {
            int divisor = player.canHarvest(state) ? 30 : 100;
            return player.getDestroySpeed(state) / destroySpeed / (float)divisor;
        }
    }

    /**
     * Plain blocks take no action before a player breaks them.
     */
    @Deprecated
    public void playerWillDestroy(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player) {
    }

    /**
     * The block entity is removed only when this block has one and the new state belongs to a
     * different block. A state change within the same block keeps the entity.
     */
    @Deprecated
    public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
        if (this.hasBlockEntity() && !state.isSameBlock(newState.getBlock())) {
            level.removeBlockEntity(pos);
        }

    }

    /**
     * Uses the empty context, so this is the shape the block reports without any entity.
     */
    @Deprecated
    public VoxelShape getDefaultCollisionShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return this.getShape(state, world, pos, MobSpawnRule.none());
    }

    /**
     * Reached through BlockStateBase.triggerEvent and triggerEventAt; plain blocks ignore it.
     */
    @Deprecated
    public void triggerEvent(BlockStateImpl state, WorldView worldView, BlockPos pos, int id, int param) {
    }

    @Deprecated
    public VoxelShape getCollisionShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
        return this.getShape(state, world, pos, context);
    }

    /**
     * Plain blocks emit no weak redstone power.
     */
    @Deprecated
    public int getSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
        return 0;
    }

    /**
     * false tells the caller the event was not handled.
     */
    @Deprecated
    public boolean onTriggerEvent(BlockStateImpl state, WorldBase level, BlockPos pos, int id, int param) {
        return false;
    }

    /**
     * A block has a block entity exactly when its class implements ItemFactory; no field stores
     * this.
     */
    public final boolean hasBlockEntity() {
        return this instanceof ItemFactory;
    }

    /**
     * Plain blocks have no orientation to change, so rotation returns the same state.
     */
    @Deprecated
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation transform) {
        return state;
    }

    /**
     * The full cube is where the state's getShape and the default getBlockSupportShape end up.
     */
    @Deprecated
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
        return VoxelShapes.getFullShape();
    }

    @Deprecated
    public BlockStateImpl mirror(BlockStateImpl state, Mirror transform) {
        return state;
    }

    /**
     * getFluidState2 and getLootTable resolve the concrete block through this.
     */
    protected abstract Block getBlock();

    /**
     * Every field is assigned from the builder here. Only properties keeps a live link to it
     * afterwards.
     */
    public BlockBehaviour(Properties2 properties) {
        this.key = properties.key;
        this.canOcclude = properties.canOcclude;
        this.lootTableId = properties.lootTableId;
        this.explosionResistance = properties.explosionResistance;
        this.randomTicks = properties.randomTicks;
        this.pushReaction = properties.pushReaction;
        this.friction = properties.friction;
        this.speedFactor = properties.speedFactor;
        this.jumpFactor = properties.jumpFactor;
        this.noCollision = properties.noCollision;
        this.properties = properties;
    }

    /**
     * An empty shape means the block offers no extra interaction area by default.
     */
    @Deprecated
    public VoxelShape getInteractionShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        return VoxelShapes.getEmpty();
    }

    /**
     * NONE makes BlockStateBase.getOffset return Vec3.ZERO.
     */
    public OffsetType getOffsetType() {
        return OffsetType.NONE;
    }

    /**
     * Requires a replaceable material, plus either an empty held stack or one holding a different
     * item than getProperties. Placing the block's own item onto it therefore returns false.
     */
    @Deprecated
    public boolean canBeReplacedByItem(BlockStateImpl state, WallPlacementContext useContext) {
        return this.key.isReplaceable() && (useContext.getItem().isEmpty3() || useContext.getItem().getItem() != this.getProperties());
    }

    /**
     * The unchanged state tells updateNeighbourShapes and Block.updateNeighbourStates that nothing
     * needs to change.
     */
    @Deprecated
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView worldView, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /**
     * Derived lazily from the block's registry key and stored in lootTableId, so later calls reuse
     * it. Example: a key example:stone gives example:blocks/stone.
     */
    public final ResourceLocation getLootTable() {
        if (this.lootTableId == null) {
            ResourceLocation resourceLocation = Registry3.BLOCK.getKey(this.getBlock());
            this.lootTableId = new ResourceLocation(resourceLocation.getNamespace(), "blocks/" + resourceLocation.getPath());
        }

        return this.lootTableId;
    }

    /**
     * Selects how getOffset jitters a block: not at all, horizontally, or horizontally plus
     * downward.
     */
    public static enum OffsetType {
        NONE,
        XZ,
        XYZ
    }

    /**
     * Values are copied from the owning block's Properties2 at construction. Most methods forward
     * to getBlock() with asState(), and some read the cache first when it exists.
     */
    public abstract static class BlockStateBase extends AbstractStateHolder<Block, BlockStateImpl> {
        private final MapColour mapColor;
        /**
         * Holds Properties2.suffocating; isSuffocatingAt tests it.
         */
        private final BlockPredicate suffocating;
        private final boolean useShapeForOcclusion;
        private final BlockStateFlags key;
        /**
         * Holds Properties2.canBeIgnited; noCollision() returns it.
         */
        private final boolean canBeIgnited;
        private final boolean occludes;
        /**
         * Holds the builder predicate set through lightLevel(...); isRedstoneConductor tests it.
         */
        private final BlockPredicate redstoneConductor;
        /**
         * Holds Properties2.emissiveRendering, as the constructor shows; isViewBlocking tests it.
         */
        private final BlockPredicate viewBlocking;
        /**
         * Computed once per state in the constructor from the builder's lightEmission function.
         */
        private final int lightEmission;
        /**
         * Holds Properties2.suffocation; isEmissive tests it.
         */
        private final BlockPredicate emissiveRendering2;
        /**
         * null until initCache builds it. While it is null, every getter that checks it computes
         * its answer from the block each time.
         */
        protected Cache cache;
        private final boolean requiresCorrectTool;
        /**
         * Holds Properties2.viewBlocking; propagatesSkylightDown tests it.
         */
        private final BlockPredicate emissiveRendering;
        /**
         * The builder's destroySpeed; getSpeedFactor, getHardness and getDestroySpeed all return
         * it.
         */
        private final float destroySpeed;

        public boolean hasAnalogOutputSignal() {
            return this.getBlock().hasAnalogOutputSignal(this.asState());
        }

        /**
         * Goes through hasRandomTicks to the block's isRandomlyTicking, which returns its
         * randomTicks flag.
         */
        public boolean isRandomlyTicking() {
            return this.hasRandomTicks();
        }

        public boolean hasRandomTicks() {
            return this.getBlock().isRandomlyTicking(this.asState());
        }

        /**
         * Same seed as getSeed, derived from the position only.
         */
        public long getPositionRandom(BlockPos pos) {
            return this.getSeed(pos);
        }

        public long getSeed(BlockPos pos) {
            return this.getBlock().getSeed(this.asState(), pos);
        }

        public void tick(ServerWorld serverLevel, BlockPos pos, ItemStack stack) {
            this.getBlock().tick(this.asState(), serverLevel, pos, stack);
        }

        public boolean isRedstoneConductor(BlockCollisionView world, BlockPos pos) {
            return this.redstoneConductor.test(this.asState(), world, pos);
        }

        /**
         * The tag is checked first, so the predicate runs only for blocks in the tag.
         */
        public boolean matchesPredicate(ElementTag<Block> tag, Predicate<BlockStateBase> predicate) {
            return this.getBlock().isIn(tag) && predicate.test(this);
        }

        /**
         * The block's getCollisionShape goes to getShape, which is empty when noCollision is set.
         */
        public VoxelShape getCollisionShape(BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
            return this.getBlock().getCollisionShape(this.asState(), world, pos, context);
        }

        /**
         * Uses the empty context, so no entity-specific shape is produced.
         */
        public VoxelShape getCollisionShape(BlockCollisionView world, BlockPos pos) {
            return this.getCollisionShape(world, pos, MobSpawnRule.none());
        }

        public void randomTick(ServerWorld serverLevel, BlockPos pos, Random random) {
            this.getBlock().randomTick(this.asState(), serverLevel, pos, random);
        }

        protected abstract BlockStateImpl asState();

        public boolean canBeReplaced(Widget fluid) {
            return this.getBlock().canBeReplaced(this.asState(), fluid);
        }

        public int getDirectSignal(BlockCollisionView world, BlockPos pos, Direction2 direction) {
            return this.getBlock().getDirectSignal(this.asState(), world, pos, direction);
        }

        public void neighborChanged(WorldBase level, BlockStateImpl state, BlockCacheResult hit, OwnedProjectile neighbor) {
            this.getBlock().neighborChanged(level, state, hit, neighbor);
        }

        /**
         * With a cache, the precomputed fullCube answers. Without one, the shape is computed
         * through getCachedShape and tested for fullness.
         */
        public boolean isSolidRender(BlockCollisionView world, BlockPos pos) {
            return this.cache != null ? this.cache.fullCube : Block.isFullShape(this.getCachedShape(world, pos));
        }

        public boolean requiresCorrectToolFlag() {
            return this.requiresCorrectTool;
        }

        public int getAnalogOutputSignal(WorldBase level, BlockPos pos) {
            return this.getBlock().getAnalogOutputSignal(this.asState(), level, pos);
        }

        /**
         * Returns the colour fixed when the state was built; world and position are not used.
         */
        public MapColour getFluidState(BlockCollisionView world, BlockPos pos) {
            return this.mapColor;
        }

        public RenderType getRenderShape() {
            return this.getBlock().getRenderShape(this.asState());
        }

        public boolean propagatesSkylightDown(BlockCollisionView world, BlockPos pos) {
            return this.emissiveRendering.test(this.asState(), world, pos);
        }

        /**
         * With a cache, the precomputed solidRender answers. Otherwise only a state with
         * isDynamicShape true can suffocate here, and only when its face shape is a full cube.
         */
        public boolean isSuffocating(BlockCollisionView world, BlockPos pos) {
            if (this.cache != null) {
                return this.cache.solidRender;
            } else {
                BlockStateImpl blockState = this.asState();
                return blockState.isDynamicShape() ? Block.isFullShape(blockState.getFaceShape(world, pos)) : false;
            }
        }

        /**
         * Answered by the block's isOccluding for this state.
         */
        public boolean isDynamicShapeFlag() {
            return this.getBlock().isOccluding(this.asState());
        }

        /**
         * The seed uses x and z with y fixed at 0, so a whole column shares one offset. Bits 0–3
         * and 8–11 give x and z as (n/15 − 0.5)·0.5, in −0.25 to 0.25. For XYZ, bits 4–7 give y as
         * (n/15 − 1)·0.2, in −0.2 to 0. Example: n = 15 gives x = 0.25, and n = 0 gives y = −0.2.
         */
        public Vec3 getOffset(BlockPos pos) {
            OffsetType offsetType = this.getBlock().getOffsetType();
            if (offsetType == OffsetType.NONE) {
                return Vec3.ZERO;
            } else {
                long seed = MathHelper.getSeed(pos.getX(), 0, pos.getZ());
                return new Vec3(((double)((float)(seed & 15L) / 15.0F) - (double)0.5F) * (double)0.5F, offsetType == OffsetType.XYZ ? ((double)((float)(seed >> 4 & 15L) / 15.0F) - (double)1.0F) * 0.2 : (double)0.0F, ((double)((float)(seed >> 8 & 15L) / 15.0F) - (double)0.5F) * (double)0.5F);
            }
        }

        public void entityInside(WorldBase level, BlockPos pos, Entity entity) {
            this.getBlock().entityInside(this.asState(), level, pos, entity);
        }

        /**
         * Builds the collision shape with the entity's context and tests that the given face is
         * full.
         */
        public final boolean isFaceSturdyFor(BlockCollisionView world, BlockPos pos, Entity entity, Direction2 direction) {
            return Block.isFaceFull(this.getCollisionShapeAt(world, pos, MobSpawnRule.fromLegacy(entity)), direction);
        }

        public VoxelShape getFaceShape(BlockCollisionView world, BlockPos pos) {
            return this.getBlock().getBlockSupportShape(this.asState(), world, pos);
        }

        /**
         * Passes 512 as the update limit.
         */
        public final void updateNeighbours(WorldView worldView, BlockPos pos, int flags) {
            this.updateNeighbourShapes(worldView, pos, flags, 512);
        }

        /**
         * Tests the state's suffocating predicate, which is separate from the cached
         * isSuffocating.
         */
        public boolean isSuffocatingAt(BlockCollisionView world, BlockPos pos) {
            return this.suffocating.test(this.asState(), world, pos);
        }

        public List<ItemStack> getDrops(LootContext.Builder builder) {
            return this.getBlock().getDrops(this.asState(), builder);
        }

        public BlockStateImpl updateShape(Direction2 direction, BlockStateImpl neighborState, WorldView worldView, BlockPos pos, BlockPos neighborPos) {
            return this.getBlock().updateShape(this.asState(), direction, neighborState, worldView, pos, neighborPos);
        }

        public boolean canOcclude() {
            return this.occludes;
        }

        public boolean isSignalSource() {
            return this.getBlock().isSignalSource(this.asState());
        }

        /**
         * Goes through the block's getFluidState chain, which gives the empty fluid by default.
         */
        public FluidState getOcclusionShape() {
            return this.getBlock().getFluidState(this.asState());
        }

        /**
         * Builds the state's cached shapes and flags, under the name Blocks uses.
         */
        public void occludes() {
            this.initCache();
        }

        /**
         * Builds a cache only when the block's no-argument isRandomlyTicking() returns false.
         * Otherwise cache stays null and each getter recomputes its answer. A second call replaces
         * any earlier cache.
         */
        public void initCache() {
            if (!this.getBlock().isRandomlyTicking()) {
                this.cache = new Cache(this.asState());
            }

        }

        /**
         * Whether this state has the property at all.
         */
        public boolean contains(BlockProperty<?> property) {
            return this.getValues().containsKey(property);
        }

        /**
         * The block's sound type; the field holding it is named pushReaction.
         */
        public Material2 getSoundType() {
            return this.getPushReaction();
        }

        /**
         * The answer comes from the block's getMapColor for this state.
         */
        public Material2 getPushReaction() {
            return this.getBlock().getMapColor(this.asState());
        }

        /**
         * Returns the value copied from Properties2.canBeIgnited, which the builder's
         * canBeIgnited() sets.
         */
        public boolean noCollision() {
            return this.canBeIgnited;
        }

        public void triggerEvent(WorldView worldView, BlockPos pos, int id, int param) {
            this.getBlock().triggerEvent(this.asState(), worldView, pos, id, param);
        }

        public int getSignal(BlockCollisionView world, BlockPos pos, Direction2 direction) {
            return this.getBlock().getSignal(this.asState(), world, pos, direction);
        }

        public void performRandomTick(ServerWorld serverLevel, BlockPos pos, Random random) {
            this.getBlock().performRandomTick(this.asState(), serverLevel, pos, random);
        }

        public float getShadeBrightness(BlockCollisionView world, BlockPos pos) {
            return this.getBlock().getShadeBrightness(this.asState(), world, pos);
        }

        public VoxelShape getVisualShape(BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
            return this.getBlock().getVisualShape(this.asState(), world, pos, context);
        }

        /**
         * By default this ends in getVisualShape, giving the full cube.
         */
        public VoxelShape getShape(BlockCollisionView world, BlockPos pos) {
            return this.getVisualShape(world, pos, MobSpawnRule.none());
        }

        /**
         * Asks for FULL support, through the cache when there is one.
         */
        public boolean isFaceSturdy(BlockCollisionView world, BlockPos pos, Direction2 direction) {
            return this.isFaceSturdyCached(world, pos, direction, SupportType.FULL);
        }

        public void onRemoveFlag(WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
            this.getBlock().onRemove(this.asState(), level, pos, newState, moved);
        }

        /**
         * Cached answers were computed against an empty world at the origin, so they ignore
         * neighbours. Without a cache, the support type is tested against the real world at pos.
         */
        public boolean isFaceSturdyCached(BlockCollisionView world, BlockPos pos, Direction2 direction, SupportType supportType) {
            return this.cache != null ? this.cache.get(direction, supportType) : supportType.supports(this.asState(), world, pos, direction);
        }

        public void playerWillDestroy(WorldBase level, BlockPos pos, Animal player) {
            this.getBlock().playerWillDestroy(this.asState(), level, pos, player);
        }

        /**
         * The cached value, if present, is the empty-world answer from getLightBlock.
         */
        public int getLightBlock(BlockCollisionView world, BlockPos pos) {
            return this.cache != null ? this.cache.lightBlock : this.getBlock().getLightBlock(this.asState(), world, pos);
        }

        public boolean isIn2(ElementTag<Block> tag) {
            return this.getBlock().isIn(tag);
        }

        /**
         * Tests the top face with the entity's collision context.
         */
        public final boolean isFaceSturdyOnTop(BlockCollisionView world, BlockPos pos, Entity entity) {
            return this.isFaceSturdyFor(world, pos, entity, Direction2.UP);
        }

        public boolean isSkippingRendering(BlockStateImpl adjacentState, Direction2 direction) {
            return this.getBlock().skipRendering(this.asState(), adjacentState, direction);
        }

        public BlockStateImpl mirror(Mirror mirror) {
            return this.getBlock().mirror(this.asState(), mirror);
        }

        public BlockStateFlags getKey() {
            return this.key;
        }

        /**
         * Reads validSpawn live from the block's builder. By default a spawn needs a sturdy top
         * face and a light emission below 14, so a state emitting 14 rejects spawns.
         */
        public boolean isValidSpawn(BlockCollisionView world, BlockPos pos, EntityType<?> entityType) {
            return this.getBlock().properties.validSpawn.test(this.asState(), world, pos, entityType);
        }

        public boolean isSameBlock(Block block) {
            return this.getBlock().isSameBlock(block);
        }

        /**
         * Goes to affectNeighborsAfterRemoval, which decides whether to remove a block entity.
         */
        public void handleRemoval(WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
            this.getBlock().affectNeighborsAfterRemoval(this.asState(), level, pos, newState, moved);
        }

        /**
         * Returns the builder's useShapeForOcclusion. It is true by default, and both
         * noOcclusion() and useShapeForOcclusion() set it to false.
         */
        public boolean isDynamicShape() {
            return this.useShapeForOcclusion;
        }

        /** How long the block takes to break; see getSpeedFactor. */
        public float getHardness(BlockCollisionView world, BlockPos pos) {
            return this.getSpeedFactor(world, pos);
        }

        public float getDestroySpeed(BlockCollisionView world, BlockPos pos) {
            return this.getSpeedFactor(world, pos);
        }

        /**
         * The builder's destroySpeed, which stays 0 unless a setter ran; −1 makes
         * getDestroyProgress return 0.
         */
        public float getSpeedFactor(BlockCollisionView world, BlockPos pos) {
            return this.destroySpeed;
        }

        public void onPlace(WorldBase level, BlockPos pos, Block block, BlockPos fromPos, boolean moved) {
            this.getBlock().onPlace(this.asState(), level, pos, block, fromPos, moved);
        }

        /**
         * Forwards to onPlace, so a neighbour change also triggers onPlace's sync.
         */
        public void neighborChanged(WorldBase level, BlockPos pos, Block block, BlockPos fromPos, boolean moved) {
            this.onPlace(level, pos, block, fromPos, moved);
        }

        /**
         * Tests the builder's suffocation predicate. By default that needs a blocking material and
         * a full solid-render cube.
         */
        public boolean isEmissive(BlockCollisionView world, BlockPos pos) {
            return this.emissiveRendering2.test(this.asState(), world, pos);
        }

        public ShapeHolder getMenuProvider(WorldBase level, BlockPos pos) {
            return this.getBlock().getMenuProvider(this.asState(), level, pos);
        }

        public float getDestroyProgress(Animal player, BlockCollisionView world, BlockPos pos) {
            return this.getBlock().getDestroyProgress(this.asState(), player, world, pos);
        }

        /**
         * The hit result supplies the position handed to the block.
         */
        public InteractionResult useItemOn(WorldBase level, Animal player, Hand hand, BlockCacheResult hit) {
            return this.getBlock().useItemOn(this.asState(), level, hit.getPos(), player, hand, hit);
        }

        public void onProjectileHit(WorldBase level, BlockStateImpl state, BlockCacheResult hit, OwnedProjectile projectile) {
            this.getBlock().onProjectileHit(level, state, hit, projectile);
        }

        /**
         * owner comes from AbstractStateHolder.
         */
        public Block getBlock() {
            return this.owner;
        }

        public VoxelShape getInteractionShape(BlockCollisionView world, BlockPos pos) {
            return this.getBlock().getInteractionShape(this.asState(), world, pos);
        }

        public boolean isViewBlocking(BlockCollisionView world, BlockPos pos) {
            return this.viewBlocking.test(this.asState(), world, pos);
        }

        /**
         * asState() runs here, before any subclass constructor body has run, so it must work
         * without subclass fields.
         */
        protected BlockStateBase(Block block, ImmutableMap<BlockProperty<?>, Comparable<?>> map, MapCodec<BlockStateImpl> codec) {
            super(block, map, codec);
            Properties2 properties = block.properties;
            // lightEmission and mapColor are evaluated once per state here, so their results are
            // fixed for that state's lifetime.
            this.lightEmission = properties.lightEmission.applyAsInt(this.asState());
            this.occludes = properties.canOcclude;
            this.requiresCorrectTool = properties.requiresCorrectTool;
            this.key = properties.key;
            this.mapColor = properties.mapColor.apply(this.asState());
            this.destroySpeed = properties.destroySpeed;
            this.canBeIgnited = properties.canBeIgnited;
            this.useShapeForOcclusion = properties.useShapeForOcclusion;
            this.viewBlocking = properties.emissiveRendering;
            this.emissiveRendering2 = properties.suffocation;
            this.suffocating = properties.suffocating;
            this.redstoneConductor = properties.redstoneConductor;
            this.emissiveRendering = properties.viewBlocking;
        }

        /**
         * True when there is no cache yet, or when the cached shape extends outside the unit cube
         * on any axis.
         */
        public boolean isCacheable() {
            return this.cache == null || this.cache.invalidShape;
        }

        public VoxelShape getCollisionShapeAt(BlockCollisionView world, BlockPos pos) {
            return this.getCollisionShapeAt(world, pos, MobSpawnRule.none());
        }

        /**
         * Calls the block's getShape directly rather than getCollisionShape, so a
         * getCollisionShape override does not affect this path.
         */
        public VoxelShape getCollisionShapeAt(BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
            return this.getBlock().getShape(this.asState(), world, pos, context);
        }

        /**
         * The cached shape is the empty-world shape; without a cache the shape is computed for the
         * real position.
         */
        public VoxelShape getCachedShape(BlockCollisionView world, BlockPos pos) {
            return this.cache != null ? this.cache.shape : this.getCollisionShapeAt(world, pos, MobSpawnRule.none());
        }

        /**
         * For each direction, reads the neighbour and asks it to update its shape, as seen from
         * the opposite side, toward this state. It then passes the old and new neighbour states to
         * Block.updateNeighbourStates. The mutable position is overwritten on every pass, so it
         * holds the right neighbour only within one iteration.
         */
        public final void updateNeighbourShapes(WorldView worldView, BlockPos pos, int flags, int updateLimit) {
            this.getBlock();
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

            for (Direction2 direction : BlockBehaviour.DIRECTIONS) {
                mutablePos.setWithOffset(pos, direction);
                BlockStateImpl blockState = worldView.getBlockState(mutablePos);
                Block.updateNeighbourStates(blockState, blockState.updateShape(direction.getOpposite(), this.asState(), worldView, mutablePos, pos), worldView, mutablePos, flags, updateLimit);
            }

        }

        /**
         * Goes to the block's getDefaultCollisionShape, which uses the empty context.
         */
        public VoxelShape getDefaultShape(BlockCollisionView world, BlockPos pos) {
            return this.getBlock().getDefaultCollisionShape(this.asState(), world, pos);
        }

        public boolean onTriggerEvent(WorldBase level, BlockPos pos, int id, int param) {
            return this.getBlock().onTriggerEvent(this.asState(), level, pos, id, param);
        }

        public boolean isPathfindablePath(RegionView region, BlockPos pos) {
            return this.getBlock().isPathfindablePath(this.asState(), region, pos);
        }

        public boolean canPathfindThrough(BlockCollisionView world, BlockPos pos, PathNodeType pathType) {
            return this.getBlock().isPathfindable(this.asState(), world, pos, pathType);
        }

        /**
         * Goes through canPathfindThrough to the block's isPathfindable.
         */
        public boolean isPathfindable(BlockCollisionView world, BlockPos pos, PathNodeType pathType) {
            return this.canPathfindThrough(world, pos, pathType);
        }

        public boolean canBeReplacedBy(WallPlacementContext context) {
            return this.getBlock().canBeReplacedByItem(this.asState(), context);
        }

        public BlockStateImpl rotate(BlockRotation rotation) {
            return this.getBlock().rotate(this.asState(), rotation);
        }

        /**
         * Passes flags as the event id and 512 as the event parameter.
         */
        public final void triggerEventAt(WorldView worldView, BlockPos pos, int flags) {
            this.triggerEvent(worldView, pos, flags, 512);
        }

        /**
         * The cached faceSturdy was computed by the block's isSolid in an empty world at the
         * origin.
         */
        public boolean isSolid(BlockCollisionView world, BlockPos pos) {
            return this.cache != null ? this.cache.faceSturdy : this.getBlock().isSolid(this.asState(), world, pos);
        }

        public int getLightEmission() {
            return this.lightEmission;
        }

        /**
         * Per-face shapes are cached only for dynamic-shape states. Other states cut the face out
         * of the support shape on each call.
         */
        public VoxelShape getFaceOcclusionShape(BlockCollisionView world, BlockPos pos, Direction2 direction) {
            return this.cache != null && this.cache.faceShapes != null ? this.cache.faceShapes[direction.ordinal()] : VoxelShapes.getFace(this.getFaceShape(world, pos), direction);
        }

        /**
         * Starts the chain that ends in the block's getOffset, which reads its material's push
         * reaction.
         */
        public PistonBehavior getOffsetType3() {
            return this.getBlock().getPistonPushReaction(this.asState());
        }

        /**
         * Each value here is computed in EmptyBlockGetter at BlockPos.ZERO, so answers that depend
         * on world or position are frozen to their empty-world values.
         */
        static final class Cache {
            /**
             * A flat table with one entry for each pair of direction and support type, laid out by
             * index().
             */
            private final boolean[] occlusion;
            private static final int typeCount = SupportType.values().length;
            protected final boolean solidRender;
            private static final Direction2[] DIRECTIONS = Direction2.values();
            protected final VoxelShape shape;
            final boolean faceSturdy;
            protected final boolean fullCube;
            final int lightBlock;
            /**
             * True when the cached shape reaches below 0 or above 1 on any axis.
             */
            protected final boolean invalidShape;
            final VoxelShape[] faceShapes;

            public boolean get(Direction2 direction, SupportType supportType) {
                return this.occlusion[index(direction, supportType)];
            }

            /**
             * On the first build, the state's cache is still null while this runs, so the state
             * methods called here take their uncached paths. The same holds for getCachedShape at
             * the end, which recomputes the shape through the block.
             */
            Cache(BlockStateImpl state) {
                Block block = state.getBlock();
                this.solidRender = state.isSuffocating(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
                this.faceSturdy = block.isSolid(state, EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
                this.lightBlock = block.getLightBlock(state, EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
                // Face shapes are stored only when the state uses its shape for occlusion;
                // otherwise faceShapes stays null.
                if (!state.isDynamicShape()) {
                    this.faceShapes = null;
                } else {
                    this.faceShapes = new VoxelShape[DIRECTIONS.length];
                    VoxelShape supportShape = block.getBlockSupportShape(state, EmptyBlockGetter.INSTANCE, BlockPos.ZERO);

                    for (Direction2 direction : DIRECTIONS) {
                        this.faceShapes[direction.ordinal()] = VoxelShapes.getFace(supportShape, direction);
                    }
                }

                this.shape = block.getShape(state, EmptyBlockGetter.INSTANCE, BlockPos.ZERO, MobSpawnRule.none());
                // Compares the shape's bounds on each axis against the unit cube.
                this.invalidShape = Arrays.stream(Direction2.Axis.values()).anyMatch((axis) -> {
                    return this.shape.min(axis) < (double)0.0F || this.shape.max(axis) > (double)1.0F;
                });
                // Sized to the number of directions times the number of support types.
                this.occlusion = new boolean[DIRECTIONS.length * typeCount];

                for (Direction2 direction : DIRECTIONS) {
                    for (SupportType supportType : SupportType.values()) {
                        this.occlusion[index(direction, supportType)] = supportType.supports(state, EmptyBlockGetter.INSTANCE, BlockPos.ZERO, direction);
                    }
                }

                // Tested after shape is set, but computed through state.getCachedShape rather than
                // read from this.shape.
                this.fullCube = Block.isFullShape(state.getCachedShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO));
            }

            /**
             * Direction-major layout: with T support types, direction ordinal 2 and support
             * ordinal 1 land at 2T + 1.
             */
            private static int index(Direction2 direction, SupportType supportType) {
                return direction.ordinal() * typeCount + supportType.ordinal();
            }
        }
    }

    /**
     * Private constructors mean instances come from of(...) or copy. Each setter mutates this
     * builder and returns it, so calls can be chained.
     */
    public static class Properties2 {
        float friction;
        ToIntFunction<BlockStateImpl> lightEmission;
        BlockBehaviour.BlockPredicate emissiveRendering;
        boolean randomTicks;
        boolean useShapeForOcclusion;
        float jumpFactor;
        boolean requiresCorrectTool;
        BlockBehaviour.BlockPredicate suffocating;
        boolean canOcclude;
        float speedFactor;
        boolean noCollision;
        BlockBehaviour.BlockPredicate redstoneConductor;
        BlockBehaviour.BlockPredicate viewBlocking;
        float explosionResistance;
        ResourceLocation lootTableId;
        boolean canBeIgnited;
        float destroySpeed;
        ContextPredicate<EntityType<?>> validSpawn;
        BlockPredicate suffocation;
        Function<BlockStateImpl, MapColour> mapColor;
        Material2 pushReaction;
        BlockStateFlags key;

        /**
         * Copies the listed fields from the source block's builder. Fields not assigned here, such
         * as jumpFactor, lootTableId, validSpawn and the BlockPredicate fields, keep this
         * constructor's defaults rather than the source's values.
         */
        public static Properties2 copy(BlockBehaviour behaviour) {
            Properties2 copy = new Properties2(behaviour.key, behaviour.properties.mapColor);
            copy.key = behaviour.properties.key;
            copy.destroySpeed = behaviour.properties.destroySpeed;
            copy.explosionResistance = behaviour.properties.explosionResistance;
            copy.canOcclude = behaviour.properties.canOcclude;
            copy.randomTicks = behaviour.properties.randomTicks;
            copy.lightEmission = behaviour.properties.lightEmission;
            copy.mapColor = behaviour.properties.mapColor;
            copy.pushReaction = behaviour.properties.pushReaction;
            copy.friction = behaviour.properties.friction;
            copy.speedFactor = behaviour.properties.speedFactor;
            copy.noCollision = behaviour.properties.noCollision;
            copy.useShapeForOcclusion = behaviour.properties.useShapeForOcclusion;
            copy.requiresCorrectTool = behaviour.properties.requiresCorrectTool;
            copy.canBeIgnited = behaviour.properties.canBeIgnited;
            return copy;
        }

        public Properties2 friction(float friction) {
            this.friction = friction;
            return this;
        }

        /**
         * Uses the dye's map colour as a constant for every state.
         */
        public static Properties2 of(BlockStateFlags key, DyeColor color) {
            return of(key, color.getMapColor());
        }

        /**
         * Sets the defaults that every builder starts from before any setter runs.
         */
        private Properties2(BlockStateFlags key, Function<BlockStateImpl, MapColour> mapColor) {
            this.canOcclude = true;
            this.lightEmission = (state) -> {
                return 0;
            };
            this.friction = 0.6F;
            this.speedFactor = 1.0F;
            this.jumpFactor = 1.0F;
            this.useShapeForOcclusion = true;
            this.pushReaction = Material2.barrierMaterial;
            // By default a spawn needs a sturdy top face and light emission below 14.
            this.validSpawn = (state, world, pos, entityType) -> {
                return state.isFaceSturdy(world, pos, Direction2.UP) && state.getLightEmission() < 14;
            };
            // Ends up in each state's viewBlocking field. It is true only for a solid material on
            // a full solid-render cube.
            this.emissiveRendering = (state, world, pos) -> {
                return state.getKey().isSolid() && state.isSolidRender(world, pos);
            };
            // Reads this builder's key when tested, not the tested state's key.
            this.suffocation = (state, world, pos) -> {
                return this.key.isBlocking() && state.isSolidRender(world, pos);
            };
            // Both fields start as the same lambda. A later suffocation(...) replaces only
            // suffocation, leaving suffocating at the default.
            this.suffocating = this.suffocation;
            this.redstoneConductor = (state, world, pos) -> {
                return false;
            };
            this.viewBlocking = (state, world, pos) -> {
                return false;
            };
            this.key = key;
            this.mapColor = mapColor;
        }

        /**
         * Clears both flags, so states neither occlude nor use their shape for occlusion.
         */
        public Properties2 noOcclusion() {
            this.canOcclude = false;
            this.useShapeForOcclusion = false;
            return this;
        }

        /**
         * Only resistance is clamped, at 0. destroySpeed passes through unchanged, so −1 reaches
         * getDestroyProgress. Example: (1.5, −2) stores destroySpeed 1.5 and resistance 0.
         */
        public Properties2 destroyAndExplosion(float destroySpeed, float resistance) {
            this.destroySpeed = destroySpeed;
            this.explosionResistance = Math.max(0.0F, resistance);
            return this;
        }

        /**
         * Uses one value for both destroy speed and explosion resistance.
         */
        public Properties2 destroyTime(float destroyTime) {
            this.destroyAndExplosion(destroyTime, destroyTime);
            return this;
        }

        public static Properties2 of(BlockStateFlags key, Function<BlockStateImpl, MapColour> function) {
            return new Properties2(key, function);
        }

        public Properties2 canBeIgnited() {
            this.canBeIgnited = true;
            return this;
        }

        public Properties2 speedFactor(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        /**
         * Sets the predicate that each state's isRedstoneConductor tests.
         */
        public Properties2 lightLevel(BlockPredicate redstoneConductor) {
            this.redstoneConductor = redstoneConductor;
            return this;
        }

        /**
         * Calls the other block's getLootTable, deriving and caching its id if needed, so this
         * block shares that block's drops.
         */
        public Properties2 requiresTool(Block block) {
            this.lootTableId = block.getLootTable();
            return this;
        }

        /**
         * Wraps the constant colour in a function that ignores the state.
         */
        private Properties2(BlockStateFlags key, MapColour mapColor) {
            this(key, (state) -> {
                return mapColor;
            });
        }

        /**
         * Applied once to each state when that state is constructed.
         */
        public Properties2 lightEmission(ToIntFunction<BlockStateImpl> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /**
         * Sets both destroy speed and resistance to 0.
         */
        public Properties2 instabreak() {
            return this.destroyTime(0.0F);
        }

        /**
         * Sets the predicate that each state's isEmissive tests.
         */
        public Properties2 suffocation(BlockPredicate suffocation) {
            this.suffocation = suffocation;
            return this;
        }

        /**
         * Also decides whether initCache builds a cache, via the block's no-argument
         * isRandomlyTicking().
         */
        public Properties2 randomTicks() {
            this.randomTicks = true;
            return this;
        }

        /**
         * Clears useShapeForOcclusion without touching canOcclude.
         */
        public Properties2 useShapeForOcclusion() {
            this.useShapeForOcclusion = false;
            return this;
        }

        /**
         * Takes the map colour from the material flags' getType().
         */
        public static Properties2 of(BlockStateFlags key) {
            return of(key, key.getType());
        }

        /**
         * Sets the predicate that each state's propagatesSkylightDown tests.
         */
        public Properties2 viewBlocking(BlockPredicate viewBlocking) {
            this.viewBlocking = viewBlocking;
            return this;
        }

        public Properties2 jumpFactor(float jumpFactor) {
            this.jumpFactor = jumpFactor;
            return this;
        }

        public Properties2 requiresCorrectTool() {
            this.requiresCorrectTool = true;
            return this;
        }

        /**
         * Same effect as requiresCorrectTool().
         */
        public Properties2 requiresCorrectToolForDrops() {
            return this.requiresCorrectTool();
        }

        /**
         * Sets the predicate that each state's isValidSpawn tests.
         */
        public Properties2 emissive(ContextPredicate<EntityType<?>> validSpawn) {
            this.validSpawn = validSpawn;
            return this;
        }

        /**
         * Sets the predicate that each state's isSuffocatingAt tests.
         */
        public Properties2 suffocating(BlockPredicate suffocating) {
            this.suffocating = suffocating;
            return this;
        }

        public Properties2 pushReaction(Material2 pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        public static Properties2 of(BlockStateFlags key, MapColour mapColor) {
            return new Properties2(key, mapColor);
        }

        /**
         * Same effect as noCollision().
         */
        public Properties2 noCollission() {
            return this.noCollision();
        }

        /**
         * Same effect as airOnly(), so getDrops returns an empty list.
         */
        public Properties2 noDrops() {
            return this.airOnly();
        }

        /**
         * Air is a property of the material (BlockStateFlags.isAir), so there is nothing more to
         * set here.
         */
        public Properties2 air() {
            return this;
        }

        /**
         * Makes getShape return the empty shape for every state of the block.
         */
        public Properties2 noCollision() {
            this.noCollision = true;
            return this;
        }

        /**
         * Sets the id to the exact LootTableIds.EMPTY instance, which getDrops checks by identity
         * to return no drops.
         */
        public Properties2 airOnly() {
            this.lootTableId = LootTableIds.EMPTY;
            return this;
        }

        /**
         * Sets the predicate that each state's isViewBlocking tests.
         */
        public Properties2 emissiveRendering(BlockPredicate emissiveRendering) {
            this.emissiveRendering = emissiveRendering;
            return this;
        }
    }

    /**
     * Adds a fourth argument, the entity type, to the world predicate; validSpawn uses it.
     */
    public interface ContextPredicate<T> {
        boolean test(BlockStateImpl state, BlockCollisionView world, BlockPos pos, T entityType);
    }


    /**
     * The three-argument predicate form that the builder stores and each state tests per world
     * position.
     */
    public interface BlockPredicate {
        boolean test(BlockStateImpl state, BlockCollisionView world, BlockPos pos);
    }
}
