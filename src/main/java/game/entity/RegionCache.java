/*
 * Caches block states and biomes for a chunk-aligned cuboid covering min to max plus padding.
 * Other queries pass straight through to the world. The constructor fixes only the dimensions.
 * Lookups cache values only after clearCache has taken arrays from the shared pools; until then,
 * and after releaseCaches, every lookup goes to the world. Empty slots are filled lazily on first
 * read.
 */
package game.entity;

import java.util.Arrays;

public class RegionCache implements LightingAccess {

	private int[] indexCache;
	private final int cacheSize;
	private static final ObjectPool blockStatePool;
	private final int baseX;
	private final int strideY;
	private final int sizeX;
	private final int sizeY;
	private BlockStateImpl[] blockStates;
	private final int baseY;
	private static final ObjectPool tileEntityPool;
	private Biome[] tileEntities;
	private final ChunkCache world;
	private final int sizeZ;
	private TraversalState lightingListener;
	private final int baseZ;
	private static final ObjectPool intPool;

	public TraversalState getLightingListener() {
		return lightingListener;
	}

	// Flat cache index of the position, or -1 when it lies outside the cached area
	public int indexOf(BlockPos pos) {
		int x = pos.getX() - baseX;
		if (x >= 0 && x < sizeX) {
			int y = pos.getY() - baseY;
			if (y >= 0 && y < sizeY) {
				int z = pos.getZ() - baseZ;
				if (z >= 0 && z < sizeZ) {
					// The layout is y-major, then z, then x. With sizeX = sizeZ = 48, position (1,
					// 2, 3) maps to 2 * 2304 + 3 * 48 + 1 = 4753.
					return y * strideY + z * sizeX + x;
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	public Biome getCachedTileEntity(BlockPos pos) {
		int index = indexOf(pos);
		// Outside the region, or while the arrays are unallocated, the call falls back to the
		// world. A null value from the world is stored as null and fetched again on the next call.
		if (index >= 0 && index < cacheSize && tileEntities != null) {
			Biome biome = tileEntities[index];
			if (biome == null) {
				biome = world.getBiome(pos);
				tileEntities[index] = biome;
			}
			return biome;
		} else {
			return world.getBiome(pos);
		}
	}

	@Override
	public boolean canSeeSky(BlockPos pos) {
		return world.canSeeSky(pos);
	}

	/**
	 * Reuses arrays it already holds and otherwise borrows them from the pools. Every slot is
	 * reset before the optional preload.
	 */
	public void clearCache() {
		if (indexCache == null) {
			indexCache = (int[]) intPool.allocate(cacheSize);
		}

		if (blockStates == null) {
			blockStates = (BlockStateImpl[])blockStatePool.allocate(cacheSize);
		}

		if (tileEntities == null) {
			tileEntities = (Biome[])tileEntityPool.allocate(cacheSize);
		}

		Arrays.fill(indexCache, -1);
		Arrays.fill(blockStates, null);
		Arrays.fill(tileEntities, null);
		fillBlockStateCache();
	}

	public int[] getIndexCache() {
		return indexCache;
	}

	@Override
	public float getAmbientLight(Direction2 direction, boolean shade) {
		return world.getAmbientLight(direction, shade);
	}

	public BlockEntity getBlockEntity(BlockPos pos, WorldChunk.EntityCreationType creationType) {
		return world.getBlockEntity(pos, creationType);
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	@Override
	public CombinedLightEngine getLightEngine() {
		return world.getLightEngine();
	}

	public RegionCache(ChunkCache world, BlockPos min, BlockPos max, int padding) {
		this.world = world;

		// Subtraction binds before the shift, and the arithmetic shift floors negatives. min x =
		// -3 with padding 1 gives -4 >> 4 = -1. max x = 20 gives 21 >> 4 = 1. So sizeX = 3 << 4 =
		// 48 and baseX = -16.
		int minChunkX = min.getX() - padding >> 4;
		int minChunkY = min.getY() - padding >> 4;
		int minChunkZ = min.getZ() - padding >> 4;
		int maxChunkX = max.getX() + padding >> 4;
		int maxChunkY = max.getY() + padding >> 4;
		int maxChunkZ = max.getZ() + padding >> 4;

		sizeX = maxChunkX - minChunkX + 1 << 4;
		sizeY = maxChunkY - minChunkY + 1 << 4;
		sizeZ = maxChunkZ - minChunkZ + 1 << 4;
		strideY = sizeX * sizeZ;
		cacheSize = sizeX * sizeY * sizeZ;
		baseX = minChunkX << 4;
		baseY = minChunkY << 4;
		baseZ = minChunkZ << 4;
	}

	// Preloads the block states of the center chunk section of a 3x3x3 region
	private void fillBlockStateCache() {
		// Only a region three chunks wide on every axis qualifies. Local offsets 16 to 31 are read
		// from the chunk the world returns for (1, 1).
		if (sizeX == 48 && sizeY == 48 && sizeZ == 48) {
			WorldChunk chunk = world.getChunk(1, 1);
			CachingMutablePos pos = new CachingMutablePos();

			for (int y = 16; y < 32; ++y) {
				int layerIndex = y * strideY;
				for (int z = 16; z < 32; ++z) {
					int rowIndex = z * sizeX + layerIndex;
					for (int x = 16; x < 32; ++x) {
						pos.setCoords(baseX + x, baseY + y, baseZ + z);
						int index = rowIndex + x;
						BlockStateImpl state = chunk.getBlockState(pos);
						blockStates[index] = state;
					}
				}
			}
		}
	}

	public void setLightingListener(TraversalState lighter) {
		lightingListener = lighter;
	}

	@Override
	public BlockStateImpl getBlockState(BlockPos pos) {
		int index = indexOf(pos);
		if (index >= 0 && index < cacheSize && blockStates != null) {
			BlockStateImpl state = blockStates[index];
			if (state == null) {
				state = world.getBlockState(pos);
				blockStates[index] = state;
			}
			return state;
		} else {
			return world.getBlockState(pos);
		}
	}

	@Override
	public int getLightFor(LightType type, BlockPos pos) {
		return world.getLightFor(type, pos);
	}

	@Override
	public int getBlockBrightness(BlockPos pos, ColorProvider provider) {
		return world.getBlockBrightness(pos, provider);
	}

	@Override
	public BlockEntity getTileEntity(BlockPos pos) {
		return world.getBlockEntity(pos, WorldChunk.EntityCreationType.CHECK);
	}

	/**
	 * The arrays go back to the pools and the fields become null, so lookups fall back to the
	 * world until clearCache runs again.
	 */
	public void releaseCaches() {
		intPool.release(indexCache);
		indexCache = null;
		blockStatePool.release(blockStates);
		blockStates = null;
		tileEntityPool.release(tileEntities);
		tileEntities = null;
	}

	static {
		// All instances share these pools.
		intPool = new ObjectPool(int.class, 16);
		blockStatePool = new ObjectPool(BlockStateImpl.class, 16);
		tileEntityPool = new ObjectPool(Biome.class, 16);
	}
}
