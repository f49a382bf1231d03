/*
 * Builds the obsidian pillars of end spikes, each topped with bedrock and an end crystal, and puts
 * an iron-bar cage on guarded ones. The layout comes from the config, or, when the config's list
 * is empty, from a cache keyed by a value drawn from a Random seeded with the level's game time.
 * On a cache miss, SpikeCacheLoader builds ten spikes on a circle with shuffled sizes. place runs
 * for a chunk position and builds only the spikes whose center lies in that chunk, so each spike
 * is built by the call for the chunk that holds its center.
 */
package game.entity;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class EndSpikeFeature extends Feature<EndSpikeConfig> {
	/**
	 * Entries expire five minutes after they are written; after that, getUnchecked rebuilds the
	 * list for that key through SpikeCacheLoader.
	 */
	private static final LoadingCache<Long, List<EndSpikeFeature.Spike>> SPIKE_CACHE = CacheBuilder.newBuilder()
			.expireAfterWrite(5L, TimeUnit.MINUTES)
			.build(new EndSpikeFeature.SpikeCacheLoader());

	public static List<EndSpikeFeature.Spike> getSpikes(GeneratorLevel level) {
		// Equal game times give the same key, and so the same cached list while the entry lives.
		Random random = new Random(level.getGameTime());
		// only the low 16 bits select the cached spike layout
		long key = random.nextLong() & 65535L;
		return SPIKE_CACHE.getUnchecked(key);
	}

	public EndSpikeFeature(Codec<EndSpikeConfig> configFactory) {
		super(configFactory);
	}

	/**
	 * Places every spike whose center lies in the chunk of {@code pos}.
	 *
	 * @return always {@code true}
	 *
	 * @param level the world
	 * @param random a random
	 * @param pos the position at which generation started
	 * @param config the configuration of the feature
	 */
	@Override
	public boolean place(GeneratorLevel level, ChunkGenerator chunkGen, Random random, BlockPos pos, EndSpikeConfig config) {
		List<EndSpikeFeature.Spike> spikes = config.getSpikes();
		// An empty spike list in the config means the layout derived from game time is used
		// instead.
		if (spikes.isEmpty()) {
			spikes = getSpikes(level);
		}

		for(EndSpikeFeature.Spike spike : spikes) {
			// isInChunk compares chunk coordinates, so spikes centered in other chunks are skipped
			// by this call.
			if (spike.isInChunk(pos)) {
				this.placeSpike(level, random, config, spike);
			}
		}

		// Returns true whether or not any spike was placed.
		return true;
	}

	private void placeSpike(WorldView level, Random random, EndSpikeConfig config, EndSpikeFeature.Spike spike) {
		int radius = spike.getRadius();

		// Scans a square column from y 0 up to the spike height plus 10, covering the pillar and
		// the space above it.
		for(BlockPos blockPos : BlockPos.getAllInBoxMutable(new BlockPos(spike.getCenterX() - radius, 0, spike.getCenterZ() - radius), new BlockPos(spike.getCenterX() + radius, spike.getHeight() + 10, spike.getCenterZ() + radius))) {
			// The distance is taken at the block's own y, so only the horizontal offset counts;
			// with radius 3 the bound is 3*3+1 = 10, and blocks inside it below the spike height
			// become obsidian.
			if (blockPos.distanceSq(spike.getCenterX(), blockPos.getY(), spike.getCenterZ(), false) <= (double)(radius * radius + 1) && blockPos.getY() < spike.getHeight()) {
				this.setBlock(level, blockPos, Blocks2.obsidian.getDefaultState());
			} else if (blockPos.getY() > 65) {
				this.setBlock(level, blockPos, Blocks2.fillerBlock.getDefaultState());
			}
		}

		// The cage is a 5 by 5 shell around the spike's center column, running from the spike
		// height to 3 blocks above it.
		if (spike.isGuarded()) {
			int minOffset = -2;
			int maxOffset = 2;
			int cageHeight = 3;
			BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

			// cage of iron bars on top of the spike
			for(int dx = -2; dx <= 2; ++dx) {
				for(int dz = -2; dz <= 2; ++dz) {
					for(int dy = 0; dy <= 3; ++dy) {
						boolean edgeX = MathHelper.abs(dx) == 2;
						boolean edgeZ = MathHelper.abs(dz) == 2;
						boolean top = dy == 3;
						// Only side cells and the top layer get bars; inner cells, including the
						// center at dy 0 where bedrock goes later, keep what was set before.
						if (edgeX || edgeZ || top) {
							// At dx = -2, dz = 0 a bar joins north and south; at the corner dx =
							// -2, dz = -2 it joins only south and east, so no connection points
							// out of the cage.
							boolean connectNorthSouth = dx == -2 || dx == 2 || top;
							boolean connectWestEast = dz == -2 || dz == 2 || top;
							BlockStateImpl barsState = Blocks2.ironBars
							.getDefaultState()
							.setValue(SideProperties.NORTH, connectNorthSouth && dz != -2)
							.setValue(SideProperties.SOUTH, connectNorthSouth && dz != 2)
							.setValue(SideProperties.WEST, connectWestEast && dx != -2)
							.setValue(SideProperties.EAST, connectWestEast && dx != 2);
							this.setBlock(level, mutableBlockPos.set(spike.getCenterX() + dx, spike.getHeight() + dy, spike.getCenterZ() + dz), barsState);
						}
					}
				}
			}
		}

		// The crystal takes its beam target and show-bottom flag from the config, so every spike
		// built by one call shares them.
		EndCrystal crystal = EntityType.END_CRYSTAL.create2(level.getLevelStorage());
		crystal.setBeamTarget(config.getBeamTarget());
		crystal.setShowBottom(config.isShowBottom());
		// The crystal stands one block above the spike height, at the block's center (+0.5 on x
		// and z), with a random yaw below 360 degrees.
		crystal.moveTo((double)spike.getCenterX() + 0.5D, spike.getHeight() + 1, (double)spike.getCenterZ() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
		level.addEntity(crystal);
		// The cell at the spike height becomes bedrock, the block the crystal rests on; it is set
		// after the cage loop, which leaves that cell alone.
		this.setBlock(level, new BlockPos(spike.getCenterX(), spike.getHeight(), spike.getCenterZ()), Blocks2.bedrock.getDefaultState());
	}

	/**
	 * load delegates to generateSpikes, so a layout for a key is built only on a cache miss.
	 */
	static class SpikeCacheLoader extends CacheLoader<Long, List<EndSpikeFeature.Spike>> {
		@Override
		public List<EndSpikeFeature.Spike> load(Long seed) {
			return generateSpikes(seed);
		}

		/**
		 * Builds ten spikes on a circle of radius 42 with sizes shuffled by {@code seed}.
		 */
		public List<EndSpikeFeature.Spike> generateSpikes(Long seed) {
			List<Integer> indices = IntStream.range(0, 10).boxed().collect(Collectors.toList());
			// Shuffling with Random(seed) makes the size order depend only on the key.
			Collections.shuffle(indices, new Random(seed));
			List<EndSpikeFeature.Spike> spikes = Lists.newArrayList();

			for(int i = 0; i < 10; ++i) {
				// The angle for i is 2*(-π + i·π/10), which steps by 36 degrees; i = 0 gives x =
				// 42 and z near 0, and both are floored to block coordinates.
				int x = MathHelper.floor(42.0D * Math.cos(2.0D * (-Math.PI + 0.3141592653589793D * (double)i)));
				int z = MathHelper.floor(42.0D * Math.sin(2.0D * (-Math.PI + 0.3141592653589793D * (double)i)));
				int index = indices.get(i);
				// The shuffled index sets the size: indices 0 to 2 give radius 2 and index 9 gives
				// radius 5, while heights run from 76 at index 0 to 103 at index 9 in steps of 3.
				int radius = 2 + index / 3;
				int height = 76 + index * 3;
				// Exactly two spikes in each generated layout are caged: those with index 1 and 2,
				// at heights 79 and 82.
				boolean guarded = index == 1 || index == 2;
				spikes.add(new EndSpikeFeature.Spike(x, z, radius, height, guarded));
			}

			return spikes;
		}
	}

	/**
	 * Immutable description of one pillar: center, radius, height, guarded flag, and a bounding
	 * box computed once in the constructor.
	 */
	public static class Spike {
		private final boolean guarded;
		private final int centerX;
		private final int height;
		public static final Codec<EndSpikeFeature.Spike> CODEC = RecordCodecBuilder.create((instance) -> {
			// Each field falls back to 0, or to false for guarded, when it is absent from the
			// encoded data.
			return instance.group(Codec.INT.fieldOf("centerX").orElse(0).forGetter((spike) -> {
				return spike.centerX;
			}), Codec.INT.fieldOf("centerZ").orElse(0).forGetter((spike) -> {
				return spike.centerZ;
			}), Codec.INT.fieldOf("radius").orElse(0).forGetter((spike) -> {
				return spike.radius;
			}), Codec.INT.fieldOf("height").orElse(0).forGetter((spike) -> {
				return spike.height;
			}), Codec.BOOL.fieldOf("guarded").orElse(false).forGetter((spike) -> {
				return spike.guarded;
			})).apply(instance, EndSpikeFeature.Spike::new);
		});
		private final int radius;
		private final int centerZ;
		private final AxisAlignedBox boundingBox;

		public boolean isGuarded() { return this.guarded; }

		public int getCenterX() { return this.centerX; }

		public int getRadius() { return this.radius; }

		public int getCenterZ() { return this.centerZ; }

		public Spike(int centerX, int centerZ, int radius, int height, boolean guarded) {
			this.centerX = centerX;
			this.centerZ = centerZ;
			this.radius = radius;
			this.height = height;
			this.guarded = guarded;
			// The box covers the full square of the radius and spans y 0 to 256 whatever the spike
			// height.
			this.boundingBox = new AxisAlignedBox((double)(centerX - radius), 0.0D, (double)(centerZ - radius), (double)(centerX + radius), 256.0D, (double)(centerZ + radius));
		}

		public AxisAlignedBox getBoundingBox() { return this.boundingBox; }

		public int getHeight() { return this.height; }

		/**
		 * Shifting right by 4 gives chunk coordinates and rounds negatives down: centerX 42 lies
		 * in chunk 2, and centerX -42 in chunk -3.
		 */
		public boolean isInChunk(BlockPos pos) { return pos.getX() >> 4 == this.centerX >> 4 && pos.getZ() >> 4 == this.centerZ >> 4; }
	}
}
