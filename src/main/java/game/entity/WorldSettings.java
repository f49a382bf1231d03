/*
 * Carries the settings a world starts with (dimension type, dimension key, seed, two game modes,
 * and the hardcore, structure and flat flags) and sends them as a packet. write and read move the
 * fields in one fixed order. The no-argument constructor leaves an empty object for read to fill,
 * and handle passes the finished object to the visitor. createFromProperties builds the
 * overworld's settings from server properties.
 */
package game.entity;

import java.io.IOException;
import java.util.Properties;
import java.util.Random;
import java.util.function.Supplier;

public class WorldSettings implements PacketCodec<PacketVisitor> {
	private GameMode gameMode;
	private long seed;
	private ResourceKey<WorldBase> worldState;
	private boolean hardcore;
	private boolean generateStructures;
	private DimensionType dimension;
	private boolean flat;
	/**
	 * Sent as its own byte beside gameMode; createFromProperties sets both from the same value.
	 */
	private GameMode gameType;

	public GameMode getGameType() {
		return this.gameType;
	}

	public GameMode getGameMode() {
		return this.gameMode;
	}

	public boolean isFlatWorld() {
		return this.flat;
	}

	public long getSeed() {
		return this.seed;
	}

	public boolean isHardcore() {
		return this.hardcore;
	}

	public WorldSettings(DimensionType dimension, ResourceKey<WorldBase> worldState, long seed, GameMode gameMode, GameMode gameType, boolean hardcore, boolean generateStructures, boolean flat) {
		this.dimension = dimension;
		this.worldState = worldState;
		this.seed = seed;
		this.gameMode = gameMode;
		this.gameType = gameType;
		this.hardcore = hardcore;
		this.generateStructures = generateStructures;
		this.flat = flat;
	}

	public WorldSettings() {
	}

	public DimensionType getDimension() {
		return this.dimension;
	}

	public ResourceKey<WorldBase> getWorldState() {
		return this.worldState;
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		// The field order here must match read exactly: dimension, world key, seed, gameMode,
		// game type, hardcore, structures, flat.
		buffer.writeWithCodec(DimensionType.REGISTRY_CODEC, (Supplier<DimensionType>) () -> {
			return this.dimension;
		});
		buffer.writeResourceLocation(this.worldState.getLocation());
		buffer.writeLong(this.seed);
		// Mode ids go out as single bytes and come back through readUnsignedByte, so they
		// round-trip only within 0 to 255.
		buffer.writeByte(this.gameMode.getId());
		buffer.writeByte(this.gameType.getId());
		buffer.writeBoolean(this.hardcore);
		buffer.writeBoolean(this.generateStructures);
		buffer.writeBoolean(this.flat);
	}

	public boolean isGenerateStructures() {
		return this.generateStructures;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.dimension = buffer.readWithCodec(DimensionType.REGISTRY_CODEC).get();
		// Only the location is sent. The key is rebuilt under Registry3.DIMENSION on read.
		this.worldState = ResourceKey.createNested(Registry3.DIMENSION, buffer.readResourceLocation());
		this.seed = buffer.readLong();
		this.gameMode = GameMode.getById(buffer.readUnsignedByte());
		this.gameType = GameMode.getById(buffer.readUnsignedByte());
		this.hardcore = buffer.readBoolean();
		this.generateStructures = buffer.readBoolean();
		this.flat = buffer.readBoolean();
	}

	@Override
	public void handle(PacketVisitor visitor) {
		visitor.handleWorldSettings(this);
	}

	@Override
	public void accept(PacketVisitor visitor) {
		this.handle(visitor);
	}

	/**
	 * The settings of the server's overworld, read from its properties under the names of the
	 * fields. A missing or empty seed is random; a seed that is no number is the hash of its text.
	 */
	public static WorldSettings createFromProperties(RegistryAccess registryAccess, Properties properties) {
		String seedText = properties.getProperty("seed", "");
		// A random seed is drawn first and kept only when the seed text is empty.
		long seed = new Random().nextLong();
		if (!seedText.isEmpty()) {
			try {
				// "12345" gives 12345, while "abc" fails to parse and gives its hash, 96354.
				seed = Long.parseLong(seedText);
			} catch (NumberFormatException e) {
				seed = seedText.hashCode();
			}
		}
		GameMode gameType = GameMode.getByName(properties.getProperty("gamemode"));
		// Structures default to on, and a missing hardcore or flat property parses as false.
		// getOrThrow fails if the registry lacks the overworld type.
		return new WorldSettings(registryAccess.getDimensionTypes().getOrThrow(DimensionType.OVERWORLD_KEY), WorldBase.OVERWORLD, seed, gameType, gameType,
				Boolean.parseBoolean(properties.getProperty("hardcore")), Boolean.parseBoolean(properties.getProperty("generate-structures", "true")),
				Boolean.parseBoolean(properties.getProperty("flat")));
	}
}
