/*
 * Defines the shared behaviour of a block type: its state container and default state, loot drops
 * and item spawning, face culling for rendering, neighbour-driven shape updates and numeric id
 * lookups. Drops start in getDrops or getDropsWithContext, which build a loot context, and go to
 * popResource, which spawns item entities on the server only; state.tick then runs with the tool.
 * shouldRenderFace consults a per-thread LRU byte map keyed by OcclusionKey, and full-shape tests
 * go through a shared weak-key cache. The constructor builds the state container before any
 * subclass field is assigned, and state ids come from the static idMap.
 */
package game.entity;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;

import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses override the no-op hooks, such as onRemove, entityInside, onBlockAdded and
 * animateTick, to give a block its own behaviour.
 */
public class Block extends BlockBehaviour implements ItemLike {

    /**
     * The constructor first sets this to an arbitrary state of the container, and setDefaultState
     * replaces it.
     */
    private BlockStateImpl defaultState;
    /**
     * Per-thread cache of face occlusion results. Byte 127 marks an absent key, since stored
     * values are only 0 or 1.
     */
    private static final ThreadLocal<Object2ByteLinkedOpenHashMap<OcclusionKey>> occlusionCache = ThreadLocal.withInitial(() -> {
        // Each thread gets its own map, so this unsynchronized map is never shared between
        // threads.
        Object2ByteLinkedOpenHashMap<OcclusionKey> map = new OcclusionCacheMap(2048, 0.25F);
        map.defaultReturnValue((byte) 127);
        return map;
    });
    /**
     * Weak keys make lookups compare shapes by identity, so an equal but distinct shape instance
     * is a separate entry. Holds at most 512 shapes.
     */
    private static final LoadingCache<VoxelShape, Boolean> fullShapeCache = CacheBuilder.newBuilder().maximumSize(512L).weakKeys().build(new CacheLoader() {
        public Boolean isNotFullCube(VoxelShape shape) {
            // An ONLY_FIRST overlap asks whether any part of the full cube lies outside the shape.
            // The negation is therefore true exactly when the shape covers the whole cube, so a
            // half slab gives false.
            return !VoxelShapes.overlaps(VoxelShapes.getFullShape(), shape, BooleanOperator.ONLY_FIRST);
        }

        @Override
        public Object load(Object o) throws Exception {
            return isNotFullCube((VoxelShape) o);
        }
    });
    /**
     * Maps each registered state to its index; getId reads it one way and stateById the other.
     */
    public static final IndexedIdentityList<BlockStateImpl> idMap = new IndexedIdentityList<>();
    /**
     * Null until the first call to getDescriptionId.
     */
    private String descriptionId;
    /**
     * Null until getProperties first finds an item for this block.
     */
    private Item item;
    /**
     * Built once in the constructor from createBlockStateDefinition, and holds every state this
     * block can take.
     */
    protected final StateContainer<Block, BlockStateImpl> stateDefinition;
    /**
     * The same container as stateDefinition, under the name that subclasses read.
     */
    protected final StateContainer<Block, BlockStateImpl> stateContainer;

    protected static final Logger LOGGER = LogManager.getLogger();

    /**
     * Takes the world's own random, so the drop rolls use that world's random source.
     */
    public static List<ItemStack> getDrops(BlockStateImpl state, ServerWorld builder, BlockPos pos, BlockEntity tile) {
        // Built with an empty tool and no entity, so the loot tables see a tool-less break.
        LootContext.Builder lootBuilder = (new LootContext.Builder(builder)).withRandom(builder.random).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos)).withParameter(LootContextParams.TOOL, ItemStack.EMPTY).withOptionalParameter(LootContextParams.BLOCK_ENTITY, tile);
        return state.getDrops(lootBuilder);
    }

    public boolean noCollision() {
        return this.noCollision;
    }

    public static void notifyNeighbour(BlockStateImpl stateIn, BlockStateImpl newState, WorldView worldIn, BlockPos pos, int flags) {
        // Starts the update with a recursion budget of 512.
        updateNeighbourStates(stateIn, newState, worldIn, pos, flags, 512);
    }

    public static BlockStateImpl pushEntitiesUp(BlockStateImpl oldState, BlockStateImpl newState, WorldBase worldIn, BlockPos pos) {
        // Union of the old and new shapes at this position. Every entity touching it is lifted.
        VoxelShape voxelshape = VoxelShapes.join(oldState.getCachedShape(worldIn, pos), newState.getCachedShape(worldIn, pos), BooleanOperator.OR).move(pos.getX(), pos.getY(), pos.getZ());

        for (Entity entity : worldIn.getEntities(null, voxelshape.getBoundingBox())) {
            // The entity box is stretched one block up and then clipped back down by at most 1
            // against the shape. The entity rises by 1 + d0, ending up resting on top of it.
            double d0 = VoxelShapes.clipOffset(Direction2.Axis.Y, entity.getBoundingBox().expandTowards(0.0D, 1.0D, 0.0D), Stream.of(voxelshape), -1.0D);
            entity.setPos(entity.getX(), entity.getY() + 1.0D + d0, entity.getZ());
        }

        return newState;
    }

    protected final void setDefaultState(BlockStateImpl state) {
        this.defaultState = state;
    }

    /**
     * Built from this block alone, so the state and position do not affect the result.
     */
    public ItemStack getCloneItemStack(BlockCollisionView worldIn, BlockPos pos, BlockStateImpl state) {
        return new ItemStack(this);
    }

    /**
     * getDefaultState, defaultBlockState and defaultState all return the same field.
     */
    public final BlockStateImpl getDefaultState() {
        return this.defaultState;
    }

    public final BlockStateImpl defaultBlockState() {
        return this.defaultState;
    }

    public final BlockStateImpl defaultState() {
        return this.defaultState;
    }

    protected final void registerDefaultState(BlockStateImpl state) {
        this.setDefaultState(state);
    }

    /**
     * The block's item, looked up lazily through getProperties.
     */
    public Item asItem() {
        return this.getProperties();
    }

    public boolean is(ElementTag<Block> tag) {
        return this.isIn(tag);
    }

    public StateContainer<Block, BlockStateImpl> getStateManager() {
        return this.stateDefinition;
    }

    /**
     * Another name for box, so it also takes sixteenths of a block.
     */
    public static VoxelShape makeCuboidShape(double x1, double y1, double z1, double x2, double y2, double z2) {
        return box(x1, y1, z1, x2, y2, z2);
    }

    /**
     * Ignores the placement context and places the default state unless a subclass overrides this.
     */
    public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
        return this.getDefaultState();
    }

    @Override
    protected Block getBlock() {
        return this;
    }

    /**
     * Drops need a ServerWorld because getDrops builds its loot context from one.
     */
    public static void dropResources(BlockStateImpl state, WorldView worldIn, BlockPos pos, BlockEntity tileIn) {
        // Client worlds drop nothing. The tick runs after the drops and receives the empty tool.
        if (worldIn instanceof ServerWorld) {
            // Each drop goes through popResource on its own, which checks the tile-drop rule for
            // every stack.
            getDrops(state, (ServerWorld) worldIn, pos, tileIn).forEach((drop) -> {
                popResource((ServerWorld) worldIn, pos, drop);
            });
            state.tick((ServerWorld) worldIn, pos, ItemStack.EMPTY);
        }

    }

    /**
     * Called once from the constructor with a fresh builder; the base adds nothing to it.
     */
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {

    }

    public void destroy(WorldView worldIn, BlockPos pos, BlockStateImpl state) {
        // Only forwards to onRemove. The base onRemove does nothing, so subclasses override
        // onRemove to react.
        this.onRemove(worldIn, pos, state);
    }

    /** Every block state is a BlockStateImpl; this takes one under its general type. */
    public void onRemove(WorldView worldIn, BlockPos pos, BlockState state) {
        this.onRemove(worldIn, pos, (BlockStateImpl) state);
    }

    /**
     * A no-op by default. Both destroy and the BlockState overload end here.
     */
    public void onRemove(WorldView worldIn, BlockPos pos, BlockStateImpl state) {
    }

    /** The tint that the block gives itself: -1, none, unless a block says otherwise. */
    public int getColorMultiplier(BlockStateImpl state, BlockGetter reader, BlockPos pos) {
        return -1;
    }

    public Material2 getMapColor(BlockStateImpl state) {
        return this.pushReaction;
    }

    public String getDescriptionId() {
        if (this.descriptionId == null) {
            // Built once and then reused on later calls.
            this.descriptionId = Util.makeDescriptionId("block", Registry3.BLOCK.getKey(this));
        }

        return this.descriptionId;
    }

    /**
     * Asks the tag itself whether it contains this block; is() forwards here.
     */
    public boolean isIn(ElementTag<Block> tag) {
        return tag.contains(this);
    }

    public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack) {

        if (player instanceof LocalPlayer) {
            // Only a LocalPlayer triggers the module dispatch.
            ModuleManager.dispatchModule(ActionContext.of(pos, stack));
        }

    }

    /**
     * Drops the loot of the given state as if mined without a tool or block entity.
     */
    public static void dropResourcesWithoutTool(BlockStateImpl state, WorldBase worldIn, BlockPos pos) {
        if (worldIn instanceof ServerWorld) {
            getDrops(state, (ServerWorld) worldIn, pos, (BlockEntity) null).forEach((drop) -> {
                popResource(worldIn, pos, drop);
            });
            state.tick((ServerWorld) worldIn, pos, ItemStack.EMPTY);
        }

    }

    public float getSlipperiness() {
        return this.friction;
    }

    protected void popExperience(ServerWorld worldIn, BlockPos pos, int amount) {
        // Nothing spawns when tile drops are off or when amount is 0 or less. Otherwise the amount
        // is split across several orbs at the block centre.
        if (worldIn.getDimensionStorage().getBoolean(GameRules.DO_TILE_DROPS)) {
            while (amount > 0) {
                int i = ExperienceOrb.getSplitValue(amount);
                amount -= i;
                worldIn.addFreshEntity(new ExperienceOrb(worldIn, (double) pos.getX() + 0.5D, (double) pos.getY() + 0.5D, (double) pos.getZ() + 0.5D, i));
            }
        }
    }

    public void appendHoverText(ItemStack stack, BlockCollisionView level, List<TextComponent> tooltip, ModeFlag isAdvanced) {
    }

    public StateContainer<Block, BlockStateImpl> getStateDefinition() {
        return this.stateDefinition;
    }

    public float getSpeedFactor() {
        return this.speedFactor;
    }

    public float getFriction() {
        return this.explosionResistance;
    }

    public void spawnAfterBreak(WorldBase worldIn, Animal player, BlockPos pos, BlockStateImpl state, BlockEntity te, ItemStack stack) {
        // Awards the mined stat and adds 0.005 food exhaustion. It then drops loot with the player
        // as the loot context's entity and the used stack as the tool.
        player.awardStat(StatList.mined.get(this));
        player.causeFoodExhaustion(0.005F);
        dropResourcesWithLoot(state, worldIn, pos, te, player, stack);
    }

    public void stepOn(BlockCollisionView worldIn, Entity entityIn) {
        // Keeps horizontal motion and zeroes vertical motion. For example, (0.2, -0.5, 0.1)
        // becomes (0.2, 0, 0.1).
        entityIn.setDeltaMovement(entityIn.getDeltaMovement().multiply(1.0D, 0.0D, 1.0D));
    }

    public void onBlockAdded(WorldBase worldIn, BlockPos pos) {
    }

    /**
     * Any block may be replaced by an explosion unless a subclass returns false.
     */
    public boolean canBeReplaced(Explosion explosion) {
        return true;
    }

    public static BlockStateImpl updateShape(BlockStateImpl state, WorldView worldIn, BlockPos pos) {
        // Starts from the given state and folds in each neighbour's influence in turn. The final
        // state is returned.
        BlockStateImpl blockState = state;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (Direction2 directionIn : DIRECTIONS) {
            mutablePos.setWithOffset(pos, directionIn);
            // Applied once per direction in DIRECTIONS order, and each step sees the result of the
            // one before. The same mutable position object is reused for every neighbour.
            blockState = blockState.updateShape(directionIn, worldIn.getBlockState(mutablePos), worldIn, pos, mutablePos);
        }

        return blockState;
    }

    /** A projectile hit the block in the given state; blocks that react override this. */
    public void onProjectileHit(WorldBase level, BlockStateImpl state, BlockCacheResult hit, OwnedProjectile projectile) {
    }

    public void onProjectileHit(WorldBase level, BlockPos pos, Explosion explosion) {
    }

    public boolean isOccluding(BlockStateImpl state) {
        return this.randomTicks;
    }

    public boolean isRandomlyTicking() {
        return this.randomTicks;
    }

    /**
     * True when the state's collision shape fills the whole block.
     */
    public boolean isSolid(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
        // Uses the collision shape, so a block with no collision is never solid here.
        return isFullShape(state.getCollisionShape(world, pos, MobSpawnRule.none()));
    }

    public static boolean isFullShape(VoxelShape shape) {
        // getUnchecked computes the result on a miss and keeps it until the shape is collected or
        // is evicted past 512 entries.
        return fullShapeCache.getUnchecked(shape);
    }

    public boolean isSolidBlock() {
        // Here solid means the block's key is neither liquid nor replaceable; the shape plays no
        // part, unlike in isSolid.
        return !this.key.isLiquid() && !this.key.isReplaceable();
    }

    public StyleModifier createDescription() {
        // Built fresh on every call from the cached description id.
        return new TranslatableText(this.getDescriptionId());
    }

    /**
     * Used for culling: true means the face must be drawn.
     */
    public static boolean shouldRenderFace(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, Direction2 face) {
        // The neighbour across the tested face; its opposite face is compared below.
        BlockPos blockpos = pos.offset(face);
        BlockStateImpl blockState = worldIn.getBlockState(blockpos);
        // Returns false when the state skips the face, and true when the neighbour has no dynamic
        // shape. Only the remaining case reaches the cache.
        if (state.isSkippingRendering(blockState, face)) {
            return false;
        } else if (blockState.isDynamicShape()) {
            // The cache is keyed on the two states and the face, not on positions.
            Block.OcclusionKey key = new Block.OcclusionKey(state, blockState, face);
            Object2ByteLinkedOpenHashMap<Block.OcclusionKey> map = occlusionCache.get();
            // A hit also moves the key to the front, so the tail holds the least recently used
            // entry.
            byte b0 = map.getAndMoveToFirst(key);
            // Any value other than the 127 miss marker is a cached answer.
            if (b0 != 127) {
                return b0 != 0;
            } else {
                // This face's shape at pos is compared with the neighbour's facing shape at the
                // neighbour's own position.
                VoxelShape voxelshape = state.getFaceOcclusionShape(worldIn, pos, face);
                VoxelShape voxelshape1 = blockState.getFaceOcclusionShape(worldIn, blockpos, face.getOpposite());
                // True when part of this face's occlusion shape is not covered by the neighbour's
                // opposite face, so the face shows.
                boolean flag = VoxelShapes.overlaps(voxelshape, voxelshape1, BooleanOperator.ONLY_FIRST);
                // Evicts the tail by hand to stay at 2048 entries. The map never grows its table.
                if (map.size() == 2048) {
                    map.removeLastByte();
                }

                // Stored as 1 or 0 and never as 127, so a later lookup can tell a stored false
                // from a miss.
                map.putAndMoveToFirst(key, (byte) (flag ? 1 : 0));
                return flag;
            }
        } else {
            return true;
        }
    }

    public static void popResource(WorldBase worldIn, BlockPos pos, ItemStack stack) {
        // Does nothing on the client, for an empty stack, or when tile drops are off.
        if (!worldIn.isClientSide && !stack.isEmpty3() && worldIn.getDimensionStorage().getBoolean(GameRules.DO_TILE_DROPS)) {
            float f = 0.5F;
            // Each axis is offset into [0.25, 0.75), so the item spawns in the middle half of the
            // block.
            double d0 = (double) (worldIn.random.nextFloat() * 0.5F) + 0.25D;
            double d1 = (double) (worldIn.random.nextFloat() * 0.5F) + 0.25D;
            double d2 = (double) (worldIn.random.nextFloat() * 0.5F) + 0.25D;
            // With pos (10, 64, -3) and all three random floats at 0.0, the item lands at (10.25,
            // 64.25, -2.75).
            ItemEntity itementity = new ItemEntity(worldIn, (double) pos.getX() + d0, (double) pos.getY() + d1, (double) pos.getZ() + d2, stack);
            itementity.setDefaultPickupDelay();
            worldIn.addFreshEntity(itementity);
        }
    }

    public static List<ItemStack> getDropsWithContext(BlockStateImpl state, ServerWorld builder, BlockPos pos, BlockEntity tileIn, Entity entity, ItemStack stack) {
        // Works like getDrops but passes the real tool stack and an optional entity, so loot
        // conditions can read both.
        LootContext.Builder lootBuilder = (new LootContext.Builder(builder)).withRandom(builder.random).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos)).withParameter(LootContextParams.TOOL, stack).withOptionalParameter(LootContextParams.THIS_ENTITY, entity).withOptionalParameter(LootContextParams.BLOCK_ENTITY, tileIn);
        return state.getDrops(lootBuilder);
    }

    public static int getId(BlockStateImpl state) {
        // Null and unregistered states both map to 0, the same result as the state at index 0.
        if (state == null) {
            return 0;
        } else {
            // indexOf gives -1 for a state that was never added.
            int i = idMap.indexOf(state);
            return i == -1 ? 0 : i;
        }
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Takes coordinates in sixteenths of a block. For example, box(0, 0, 0, 16, 8, 16) is the
        // lower half of the block.
        return VoxelShapes.box(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    public static Block byId(int id) {
        // Reads the block registry, not idMap, so this id is a block id and not a state id.
        return Registry3.BLOCK.getById(id);
    }

    public void entityInside(WorldBase worldIn, BlockPos pos, Entity entityIn) {
    }

    @Override
    public Item getProperties() {
        if (this.item == null) {
            // Looked up once and then kept. A null result is looked up again on the next call.
            this.item = Item.byBlock(this);
        }

        return item;
    }

    public void fallOn(WorldBase worldIn, BlockPos pos, Entity entityIn, float fallDistance) {
        // Passes the full fall distance with a multiplier of 1.
        entityIn.causeFallDamage(fallDistance, 1.0F);
    }

    public static void updateNeighbourStates(BlockStateImpl stateIn, BlockStateImpl newState, WorldView worldIn, BlockPos pos, int flags, int recursionLeft) {
        // States are compared by reference, and the same instance does nothing.
        if (newState != stateIn) {
            if (newState.isRandomlyTicking()) {
                if (!worldIn.isClientSide()) {
                    // (flags & 32) == 0 turns the 32 bit into a boolean: flags 3 gives true and
                    // flags 35 gives false.
                    worldIn.removeBlockFlags(pos, (flags & 32) == 0, null, recursionLeft);
                }
            } else {
                // flags & -33 clears the 32 bit. For example, 35 becomes 3.
                worldIn.setBlockStateFlags(pos, newState, flags & -33, recursionLeft);
            }
        }

    }

    public float getJumpFactor() {
        return this.jumpFactor;
    }

    public void addCloneItemStack(EquipmentSlot category, DefaultValueList<ItemStack> list) {
        // Adds one stack of this block whatever the slot argument is.
        list.add(new ItemStack(this));
    }

    /** Every block state is a BlockStateImpl; this takes one under its general type. */
    public void playDestroyEffect(WorldBase worldIn, BlockPos pos, BlockState state, Animal player) {
        this.playDestroyEffect(worldIn, pos, (BlockStateImpl) state, player);
    }

    public void playDestroyEffect(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Animal player) {
        // The event carries getId(state) as its data, so an unregistered state sends 0.
        worldIn.levelEvent(player, 2001, pos, getId(state));
        // Blocks in the piglin-guarded tag also alert nearby piglins about the player.
        if (this.isIn(BlockTags.GUARDED_BY_PIGLINS)) {
            BehaviorUtils.alertNearbyPiglins(player, false);
        }

    }

    public static BlockStateImpl stateById(int stateId) {
        BlockStateImpl blockstate = idMap.get(stateId);
        // Unknown ids fall back to the default air state.
        return blockstate == null ? Blocks2.AIR.getDefaultState() : blockstate;
    }

    public static boolean isFaceFull(VoxelShape shape, Direction2 direction) {
        VoxelShape voxelshape = shape.getFace(direction);
        // Tests only the slice that the shape returns for that direction, through the same cache
        // as isFullShape.
        return isFullShape(voxelshape);
    }

    public Block(BlockBehaviour.Properties2 properties) {
        super(properties);
        // Subclasses add their properties to this builder in createBlockStateDefinition, before
        // create builds the container.
        StateContainer.StateBuilder<Block, BlockStateImpl> builder = new StateContainer.StateBuilder<>(this);
        // This runs inside the super-constructor chain, so an override must not rely on its own
        // subclass's instance fields. Those fields are not yet assigned.
        this.createBlockStateDefinition(builder);
        // The default-state function reads the block's default state, which is set only after this
        // line.
        this.stateDefinition = builder.create(Block::getDefaultState, BlockStateImpl::new);
        this.stateContainer = this.stateDefinition;
        // Subclasses replace this default by calling setDefaultState.
        this.setDefaultState(this.stateDefinition.getAnyState());
    }

    public static boolean isExceptionBlock(Block blockIn) {
        // True for permission blocks, the listed special blocks and anything in the shulker box
        // tag. The listed blocks are compared by identity.
        return blockIn instanceof PermissionBlock || blockIn == Blocks2.barrier || blockIn == Blocks2.bedrock || blockIn == Blocks2.jackOLantern || blockIn == Blocks2.spawner || blockIn == Blocks2.endPortal || blockIn.isIn(BlockTags.SHULKER_BOXES);
    }

    public void randomTick(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Random random) {
        // Forwards to animateTick with the same arguments. A block that overrides randomTick stops
        // this forwarding unless it calls super.
        this.animateTick(state, worldIn, pos, random);
    }

    /** The display tick of the block on the client, the same as randomTick with a level: a block overrides either name. */
    public void animateTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
    }

    public static Block getBlockByItem(Item itemIn) {
        // Items that are not block items map to AIR.
        return itemIn instanceof BlockItem ? ((BlockItem) itemIn).getBlock() : Blocks2.AIR;
    }

    @Override
    public String toString() {
        return "Block{" + Registry3.BLOCK.getKey(this) + "}";
    }

    public boolean isSameBlock(Block block) {
        // Compares by identity only.
        return this == block;
    }

    /**
     * Follows the same flow as dropResources but puts the breaker and the actual tool into the
     * loot context.
     */
    public static void dropResourcesWithLoot(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockEntity tileIn, Entity entityIn, ItemStack stack) {
        if (worldIn instanceof ServerWorld) {
            getDropsWithContext(state, (ServerWorld) worldIn, pos, tileIn, entityIn, stack).forEach((drop) -> {
                popResource(worldIn, pos, drop);
            });
            // The tick receives the actual tool stack, unlike the tool-less drop methods.
            state.tick((ServerWorld) worldIn, pos, stack);
        }

    }

    public boolean canSpawnOn(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos) {
        return !isFullShape(state.getShape(worldIn, pos)) && state.getOcclusionShape().hasCollision();
    }

    public static boolean isFaceSturdy(BlockCollisionView world, BlockPos pos) {
        BlockStateImpl state = world.getBlockState(pos);
        // Always tests the top face with rigid support, whatever the block is.
        return state.isFaceSturdyCached(world, pos, Direction2.UP, SupportType.RIGID);
    }

    public static boolean canSupportCenter(RegionView worldIn, BlockPos pos, Direction2 side) {
        BlockStateImpl blockstate = worldIn.getBlockState(pos);
        // A downward check against a block tagged as an unstable bottom centre always fails.
        return side == Direction2.DOWN && blockstate.matchesBlock(BlockTags.UNSTABLE_BOTTOM_CENTER) ? false : blockstate.isFaceSturdyCached(worldIn, pos, side, SupportType.CENTER);
    }

    /**
     * Cache key for shouldRenderFace. The two states and the direction are compared by identity.
     */
    public static final class OcclusionKey {
        /**
         * The fields are final, so a key never changes after it is stored in the map and its hash
         * stays stable.
         */
        private final BlockStateImpl state;
        private final Direction2 direction;
        private final BlockStateImpl neighbour;

        @Override
        public int hashCode() {
            // With state hash 1, neighbour hash 2 and direction hash 3, this gives 31 × (31 × 1 +
            // 2) + 3 = 1026.
            return 31 * (31 * this.state.hashCode() + this.neighbour.hashCode()) + this.direction.hashCode();
        }

        /**
         * The argument order is state, neighbour, direction. Swapping the two states gives a
         * different key.
         */
        public OcclusionKey(BlockStateImpl stateIn, BlockStateImpl neighbourIn, Direction2 directionIn) {
            this.state = stateIn;
            this.neighbour = neighbourIn;
            this.direction = directionIn;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Block.OcclusionKey)) {
                return false;
            } else {
                Block.OcclusionKey other = (Block.OcclusionKey) o;
                // Comparing all three fields by identity agrees with hashCode, since identical
                // objects have equal hashes.
                return this.state == other.state && this.neighbour == other.neighbour && this.direction == other.direction;
            }
        }
    }
}
