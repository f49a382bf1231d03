/*
 * Mutable options for placing a structure template, set through chained setters: mirror and turn,
 * pivot, entity and liquid flags, rigidity, a processor list, a random source and a clipping box.
 * The box can be given directly or derived lazily from a chunk position as that chunk's full
 * column from Y 0 to 255. Random values come from a set Random or from a new one created per call
 * and seeded from the position.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class PlacementSettings {
    private final List<Processor> processors;
    private int version;
    private boolean ignoreEntities;
    private MutableBoundingBox boundingBox;
    private boolean initialized;
    private boolean keepLiquids;

    /**
     * Recomputes only when a chunk position is set; otherwise the box keeps whatever was last
     * stored.
     */
    void updateBoundingBox() {
        if (this.chunkPos != null) {
            this.boundingBox = this.computeBoundingBox(this.chunkPos);
        }

    }

    private Mirror rotation;

    public boolean getKeepLiquids() {
        return this.keepLiquids;
    }

    private BlockRotation mirror;
    private BlockPos pivot;
    private Random random;
    private boolean rigid;

    /*
     * The mirror is kept under the name rotation and the turn under the name mirror; these two
     * take each by its own type.
     */
    public PlacementSettings setMirror(Mirror mirror) {
        return this.setRotation(mirror);
    }

    public PlacementSettings setRotation(BlockRotation rotation) {
        return this.setMirror(rotation);
    }

    /**
     * Both setRotation(BlockRotation) and this overload end here, storing the turn in the field
     * named mirror.
     */
    public PlacementSettings setMirror(BlockRotation mirror2) {
        this.mirror = mirror2;
        return this;
    }

    /**
     * Starts with no mirror, no turn, the pivot at the origin, an empty processor list and
     * initialized set; the random, chunk position and box start null.
     */
    public PlacementSettings() {
        this.rotation = Mirror.NONE;
        this.mirror = BlockRotation.NONE;
        this.pivot = BlockPos.ZERO;
        this.initialized = true;
        this.processors = Lists.newArrayList();
    }

    /** The turn applied after the mirror. */
    public BlockRotation getRotationMode() {
        return this.getMirror();
    }

    public BlockRotation getMirror() {
        return this.mirror;
    }

    public PlacementSettings setPivot(BlockPos position) {
        this.pivot = position;
        return this;
    }

    /**
     * Returns the live list, so changes made through it change these settings directly.
     */
    public List<Processor> getProcessors() {
        return this.processors;
    }

    private ChunkPos chunkPos;

    /**
     * For example, chunk (2, -1) gives X 32 to 47, Z -16 to -1 and Y 0 to 255, inclusive on both
     * ends.
     */
    private MutableBoundingBox computeBoundingBox(ChunkPos chunkPos2) {
        if (chunkPos2 == null) {
            return this.boundingBox;
        } else {
            int i = chunkPos2.chunkX * 16;
            int j = chunkPos2.chunkZ * 16;
            return new MutableBoundingBox(i, 0, j, i + 16 - 1, 255, j + 16 - 1);
        }
    }

    public PlacementSettings removeProcessor(Processor processor) {
        this.processors.remove(processor);
        return this;
    }

    public StructureTemplate.BlockInfoList selectPalette(
            List<StructureTemplate.BlockInfoList> datas,
            BlockPos pos
    ) {
        // An empty list throws; otherwise one palette is picked uniformly using getRandom(pos).
        int size = datas.size();

        if (size == 0) {
            throw new IllegalStateException("No palettes");
        } else {
            return datas.get(this.getRandom(pos).nextInt(size));
        }
    }

    public PlacementSettings setRigid(boolean rigid) {
        this.rigid = rigid;
        return this;
    }

    public PlacementSettings setKeepLiquids(boolean keepLiquids) {
        this.keepLiquids = keepLiquids;
        return this;
    }

    public PlacementSettings setRandom(Random random) {
        this.random = random;
        return this;
    }

    /**
     * A set Random is shared by all calls. Without one, each call creates a new Random, seeded
     * from the position or, when pos is null, from ArrayUtil.randomSeed().
     */
    public Random getRandom(BlockPos pos) {
        if (this.random != null) {
            return this.random;
        } else {
            return pos == null
                    ? new Random(ArrayUtil.randomSeed())
                    : new Random(MathHelper.getSeed(pos));
        }
    }

    public PlacementSettings setRotation(Mirror rotation2) {
        this.rotation = rotation2;
        return this;
    }

    /**
     * Derives the box from the chunk position only while no box is stored; once set or computed,
     * the box is returned as is even if the chunk position later changes. With neither set, the
     * result is null.
     */
    public MutableBoundingBox getBoundingBox() {
        if (this.boundingBox == null && this.chunkPos != null) {
            this.updateBoundingBox();
        }

        return this.boundingBox;
    }

    public boolean isRigid() {
        return this.rigid;
    }

    public Mirror getRotation() {
        return this.rotation;
    }

    public PlacementSettings setIgnoreEntities(boolean bl) {
        this.ignoreEntities = bl;
        return this;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isIgnoreEntities() {
        return this.ignoreEntities;
    }

    public BlockPos getPivot() {
        return this.pivot;
    }

    public PlacementSettings addProcessor(Processor processor) {
        this.processors.add(processor);
        return this;
    }

    public PlacementSettings clearProcessors() {
        this.processors.clear();
        return this;
    }

    public PlacementSettings setChunkPos(ChunkPos pos) {
        this.chunkPos = pos;
        return this;
    }

    public PlacementSettings setBoundingBox(MutableBoundingBox box) {
        this.boundingBox = box;
        return this;
    }

    /**
     * The processor list is a new list holding the same processor objects, while pivot, box and
     * random are shared references.
     */
    public PlacementSettings copySettings() {
        PlacementSettings placementSettings = new PlacementSettings();
        placementSettings.rotation = this.rotation;
        placementSettings.mirror = this.mirror;
        placementSettings.pivot = this.pivot;
        placementSettings.ignoreEntities = this.ignoreEntities;
        placementSettings.chunkPos = this.chunkPos;
        placementSettings.boundingBox = this.boundingBox;
        placementSettings.initialized = this.initialized;
        placementSettings.random = this.random;
        placementSettings.version = this.version;
        placementSettings.processors.addAll(this.processors);
        placementSettings.rigid = this.rigid;
        placementSettings.keepLiquids = this.keepLiquids;
        return placementSettings;
    }
}
