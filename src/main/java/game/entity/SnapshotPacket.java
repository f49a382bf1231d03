/*
 * Carries a player's world join settings: entity id, current and previous game modes, level keys,
 * registry data, dimension type and key, seed, view distance and several boolean flags. write
 * serialises the fields in one fixed order and read consumes them in exactly that order, so any
 * field added or moved must change in both methods together. The no-argument constructor leaves
 * every field unset for read to fill, while the full constructor stores the given references as
 * they are, including the caller's set. accept passes the packet to a PacketVisitor.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Set;

public class SnapshotPacket implements PacketCodec<PacketVisitor> {
    private int entityId;
    private GameMode gameMode;
    private boolean debug;
    private boolean reducedDebugInfo;
    private boolean showsDeathScreen;
    /**
     * Sent as a count followed by one resource location per key; read rebuilds them under the
     * level registry.
     */
    private Set<ResourceKey<WorldBase>> entries;
    private ResourceKey<WorldBase> dimensionKey;
    private int viewDistance;
    private DimensionType dimensionType;
    private int version;
    private boolean hardcore;
    private long seed;
    /**
     * Encoded with ModeKey.CODEC and exposed through getRegistryManager as a RegistryAccess.
     */
    private RegistryAccess.ModeKey registryManager;
    private GameMode previousGameMode;
    private boolean flat;

    public boolean isDebugWorld() {
        return this.debug;
    }

    public GameMode getGameMode() {
        return this.gameMode;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        // Wire order: entity id, hardcore, both game mode ids, level keys, registries, dimension
        // type, dimension key, seed, version, view distance, then four flags.
        buffer.writeInt(this.entityId);
        buffer.writeBoolean(this.hardcore);
        buffer.writeByte(this.gameMode.getId());
        buffer.writeByte(this.previousGameMode.getId());
        // The count must come first so read knows how many locations to consume; an empty set
        // writes zero and no locations.
        buffer.writeVarInt(this.entries.size());

        // Keys go out in the set's iteration order, which read does not rely on because it
        // collects them into a new set.
        for (ResourceKey<WorldBase> resourcekey : this.entries) {
            buffer.writeResourceLocation(resourcekey.getLocation());
        }

        buffer.writeWithCodec(RegistryAccess.ModeKey.CODEC, this.registryManager);
        // The dimensionType is handed over through a supplier; read unwraps it with get.
        buffer.writeWithCodec(DimensionType.REGISTRY_CODEC, () ->
        {
            return this.dimensionType;
        });
        // The dimension key, entries and both game modes are dereferenced while writing, so none may be null
        // here.
        buffer.writeResourceLocation(this.dimensionKey.getLocation());
        buffer.writeLong(this.seed);
        buffer.writeVarInt(this.version);
        buffer.writeVarInt(this.viewDistance);
        buffer.writeBoolean(this.reducedDebugInfo);
        buffer.writeBoolean(this.showsDeathScreen);
        buffer.writeBoolean(this.debug);
        buffer.writeBoolean(this.flat);
    }

    public boolean showsDeathScreen() {
        return this.showsDeathScreen;
    }

    public int getEntityId() {
        return this.entityId;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.entityId = buffer.readInt();
        this.hardcore = buffer.readBoolean();
        this.gameMode = GameMode.getById(buffer.readByte());
        this.previousGameMode = GameMode.getById(buffer.readByte());
        int i = buffer.readVarInt();
        // A fresh HashSet replaces any earlier contents, so reading into a reused packet does not
        // merge old keys.
        this.entries = Sets.newHashSet();

        for (int j = 0; j < i; ++j) {
            // Only the location travels on the wire, so each key is rebuilt here under
            // Registry3.LEVEL_REGISTRY.
            this.entries.add(ResourceKey.createNested(Registry3.LEVEL_REGISTRY, buffer.readResourceLocation()));
        }

        this.registryManager = buffer.readWithCodec(RegistryAccess.ModeKey.CODEC);
        // Matches the supplier written by write, so get yields the decoded dimension type.
        this.dimensionType = buffer.readWithCodec(DimensionType.REGISTRY_CODEC).get();
        // Like the entries, the dimension key is rebuilt from its location under the level
        // registry.
        this.dimensionKey = ResourceKey.createNested(Registry3.LEVEL_REGISTRY, buffer.readResourceLocation());
        this.seed = buffer.readLong();
        this.version = buffer.readVarInt();
        this.viewDistance = buffer.readVarInt();
        this.reducedDebugInfo = buffer.readBoolean();
        this.showsDeathScreen = buffer.readBoolean();
        this.debug = buffer.readBoolean();
        this.flat = buffer.readBoolean();
    }

    public int getViewDistance() {
        return this.viewDistance;
    }

    public DimensionType getDimensionType() {
        return this.dimensionType;
    }

    /**
     * Leaves fields at defaults and null; the packet is unusable for write until read or
     * assignment fills them.
     */
    public SnapshotPacket() {
    }

    public ResourceKey<WorldBase> getWorldKey() {
        return this.dimensionKey;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public boolean isFlatWorld() {
        return this.flat;
    }

    /**
     * Argument order differs from wire order, so a new field needs its own place in the
     * constructor, write and read.
     */
    public SnapshotPacket(int entityId, GameMode gameMode, GameMode previousGameMode, long seed, boolean hardcore, Set<ResourceKey<WorldBase>> entries, RegistryAccess.ModeKey registryManager, DimensionType dimensionType, ResourceKey<WorldBase> dimensionKey, int version, int viewDistance, boolean reducedDebugInfo, boolean showsDeathScreen, boolean debug, boolean flat) {
        this.entityId = entityId;
        this.entries = entries;
        this.registryManager = registryManager;
        this.dimensionType = dimensionType;
        this.dimensionKey = dimensionKey;
        this.seed = seed;
        this.gameMode = gameMode;
        this.previousGameMode = previousGameMode;
        this.version = version;
        this.hardcore = hardcore;
        this.viewDistance = viewDistance;
        this.reducedDebugInfo = reducedDebugInfo;
        this.showsDeathScreen = showsDeathScreen;
        this.debug = debug;
        this.flat = flat;
    }

    /**
     * Returns the stored set itself, so changes by the caller show up in the next write.
     */
    public Set<ResourceKey<WorldBase>> getWorldKeys() {
        return this.entries;
    }

    public RegistryAccess getRegistryManager() {
        return this.registryManager;
    }

    public long getSeed() {
        return this.seed;
    }

    public GameMode getPreviousGameMode() {
        return this.previousGameMode;
    }

    public boolean isReducedDebugInfo() {
        return this.reducedDebugInfo;
    }

    public boolean isHardcore() {
        return this.hardcore;
    }
}
