/*
 * Answers the level-renderer calls the client makes without drawing anything: box, quad and
 * outline helpers, dirty marks, block updates and level events return at once. It still counts
 * ticks, works out packed light for a position from block and sky light, and passes particles to
 * the particle engine. It also tracks the block entities that are drawn regardless of chunk.
 * getRegionAt and getRenderChunk always return null, so callers must cope with a missing render
 * chunk.
 */
package game.entity;

/**
 * Stand-in for the level renderer. The client runs without a window, so nothing is drawn: the
 * draw helpers write no vertices, block changes rebuild nothing, level events show nothing, and
 * particles go to the client's particle engine. What the rest of the client reads is kept (the tick count), and light values are
 * worked out for real.
 */
public class LevelRenderer {
    /** Set while a model part is drawn into a buffer that must be left alone. */
    public boolean skipRender;
    /**
     * Goes up by one on each tick call and is read through getTicks.
     */
    private int ticks;
    /**
     * Guarded by its own lock in onBlockEntitiesChanged.
     */
    private final java.util.Set<BlockEntity> globalBlockEntities = new java.util.HashSet<>();

    /** The packed block and sky light at pos, as the vertex light of a block there. */
    public static int computeLight(LightingAccess level, BlockStateImpl state, BlockPos pos) {
        int sky = level.getLightFor(LightType.SKY, pos);
        // Block light is the larger of the stored block light and the state's own emission, so
        // stored 3 with emission 14 gives 14.
        int block = Math.max(level.getLightFor(LightType.BLOCK, pos), state.getLightEmission());
        return LightMapper.packLight(block, sky);
    }

    public static int getLightColor(LightingAccess level, BlockPos pos) {
        // Looks up the state at pos and passes it to computeLight.
        return computeLight(level, level.getBlockState(pos), pos);
    }

    public static int getPackedLight(BlockPos pos, RegionView level) {
        // Passes on to the RegionView overload of getLightColor with the arguments swapped.
        return getLightColor(level, pos);
    }

    public static int getLightColor(RegionView level, BlockPos pos) {
        // Uses the same rule as computeLight, but reads the block state from the level itself.
        int sky = level.getLightFor(LightType.SKY, pos);
        int block = Math.max(level.getLightFor(LightType.BLOCK, pos), level.getBlockState(pos).getLightEmission());
        return LightMapper.packLight(block, sky);
    }

    public static void fillQuad(BufferBuilder buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
    }

    public static void drawBox(BufferBuilder buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
    }

    public static void renderBox(BufferBuilder buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        // Only passes on to drawBox, which writes nothing.
        drawBox(buffer, minX, minY, minZ, maxX, maxY, maxZ, red, green, blue, alpha);
    }

    public static void renderBoundingBox(MatrixStack matrixStack, Buffer buffer, AxisAlignedBox box, float red, float green, float blue, float alpha) {
    }

    public static void renderBoxOutline(MatrixStack matrixStack, Buffer buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
    }

    public static void renderLineBox(MatrixStack matrixStack, Buffer buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha, float red2, float green2, float blue2) {
    }

    public void tick() {
        ++this.ticks;
    }

    public int getTicks() {
        return this.ticks;
    }

    public void markBlocksDirty(int sectionX, int sectionY, int sectionZ) {
    }

    public void onBlockStateChanged(BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState) {
    }

    public void handleBlockUpdate(WorldBase level, BlockPos pos, BlockStateImpl oldState, BlockStateImpl newState, int flags) {
    }

    public void setDestroyProgress(int breakerId, BlockPos pos, int progress) {
    }

    public void playLevelEvent(Animal player, int type, BlockPos pos, int data) {
    }

    public void addParticleInternal(CommandArgumentType particle, boolean alwaysShow, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Always passes decreased as false.
        this.addParticleRaw(particle, alwaysShow, false, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** The particle goes to the client's particle engine (index 63), which makes it through its type's factory. */
    public void addParticleRaw(CommandArgumentType particle, boolean alwaysShow, boolean decreased, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ((ParticleEngine) Minecraft.getInstance().fields[63]).addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void triggerBlockEvent(int x, BlockPos pos, int z) {
    }

    /** Builds every render chunk again; the stand-in keeps none, so there is nothing to build. */
    public void refresh() {
    }

    /** The render chunk that holds pos; the stand-in keeps none. */
    public ChunkBatcher.RenderChunk getRegionAt(BlockPos pos) {
        return null;
    }

    public ChunkBatcher.RenderChunk getRenderChunk(BlockPos pos) {
        // Always null, since getRegionAt keeps no chunks.
        return this.getRegionAt(pos);
    }

    /** Block entities that a built chunk draws wherever they stand: those it dropped go, the new ones come. */
    public void onBlockEntitiesChanged(java.util.Set<BlockEntity> removed, java.util.Set<BlockEntity> added) {
        // Removal runs before addition, so a block entity that is in both sets stays present.
        synchronized (this.globalBlockEntities) {
            this.globalBlockEntities.removeAll(removed);
            this.globalBlockEntities.addAll(added);
        }
    }

    /** What a walk through the visible chunks knows of one: the chunk, the face it was entered by, and its step count. */
    public static class Updater {
        final ChunkBatcher.RenderChunk chunk;
        final Direction2 facing;
        final int counter;

        public Updater(ChunkBatcher.RenderChunk chunk, Direction2 facing, int counter) {
            this.chunk = chunk;
            this.facing = facing;
            this.counter = counter;
        }
    }
}
