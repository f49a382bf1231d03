/*
 * Connects LightPropagator's level queue to a section storage and the world. Propagator levels are
 * 15 minus stored light, and the Long.MAX_VALUE sentinel has level 0. runUpdates drains the
 * storage queue, then runs storage.runUpdates, then drains the propagator queue, then calls
 * applyChanges. The inProgress flag lets a run cut short by the budget resume in the propagator
 * without repeating the storage steps. Chunk lookups go through a two-slot cache that is reset
 * after each propagator pass.
 */
package game.entity;

import java.util.Arrays;

import org.apache.commons.lang3.mutable.MutableInt;

public abstract class LightEngineBase<M extends LayerCache<M>, S extends LayerLightSectionStorage<M>> extends LightPropagator implements LightEngine {
	protected final S storage;
	private boolean inProgress;
	private static final Direction2[] DIRECTIONS = Direction2.values();
	protected final BlockPos.MutableBlockPos indexer = new BlockPos.MutableBlockPos();
	protected final ChunkView world;
	private final long[] cachePositions = new long[2];
	protected final LightType lightType;
	private final BlockCollisionView[] cachedChunks = new BlockCollisionView[2];

	private BlockCollisionView getCachedChunk(int chunkX, int chunkZ) {
		// Two-slot most-recently-used cache keyed by packed chunk position; a null chunk result is
		// cached too.
		long i = ChunkPos.pack(chunkX, chunkZ);

		for(int j = 0; j < 2; ++j) {
			if (i == this.cachePositions[j]) {
				return this.cachedChunks[j];
			}
		}

		BlockCollisionView chunk = this.world.getChunkAt(chunkX, chunkZ);

		for(int k = 1; k > 0; --k) {
			this.cachePositions[k] = this.cachePositions[k - 1];
			this.cachedChunks[k] = this.cachedChunks[k - 1];
		}

		this.cachePositions[0] = i;
		this.cachedChunks[0] = chunk;
		return chunk;
	}

	public void setLightAt(ChunkPos pos, boolean trackFilled) {
		long i = SectionPos.clearLowBits(SectionPos.pack(pos.chunkX, 0, pos.chunkZ));
		this.storage.setTrackedPosition(i, trackFilled);
	}

	protected VoxelShape getShape(BlockStateImpl blockState, long pos, Direction2 direction) {
		return blockState.isOccluding() ? blockState.getFaceOcclusionShape(this.world.getChunk(), this.indexer.set(pos), direction) : VoxelShapes.getEmpty();
	}

	protected int getOpacity(NibbleArray nibbleArray, long blockPosIn) {
		// Returns 15 minus the stored light, which is the propagator level: light 13 gives 2.
		return 15 - nibbleArray.get(SectionPos.toLocal(BlockPos.unpackX(blockPosIn)), SectionPos.toLocal(BlockPos.unpackY(blockPosIn)), SectionPos.toLocal(BlockPos.unpackZ(blockPosIn)));
	}

	@Override
	protected int getLevel(long pos) {
		// The sentinel is always the brightest level.
		return pos == Long.MAX_VALUE ? 0 : 15 - this.storage.getLightLevel(pos);
	}

	@Override
	public void setSectionLight(SectionPos sectionPos, boolean trackFilled) {
		this.storage.setOpacity(sectionPos.asLong(), trackFilled);
	}

	protected BlockStateImpl getState(long blockPos, MutableInt opacity) {
		if (blockPos == Long.MAX_VALUE) {
			if (opacity != null) {
				// The sentinel behaves as air with no opacity.
				opacity.setValue(0);
			}

			return Blocks2.AIR.getDefaultState();
		} else {
			BlockCollisionView chunk = this.getCachedChunk(SectionPos.blockToSection(BlockPos.unpackX(blockPos)), SectionPos.blockToSection(BlockPos.unpackZ(blockPos)));
			if (chunk == null) {
				if (opacity != null) {
					// Opacity 16 is beyond 15, so computeLevel treats an unloaded chunk as fully
					// blocking.
					opacity.setValue(16);
				}

				return Blocks2.BEDROCK.getDefaultState();
			} else {
				this.indexer.set(blockPos);
				BlockStateImpl state = chunk.getBlockState(this.indexer);
				boolean occludes = state.isOccluding() && state.canOcclude();
				if (opacity != null) {
					opacity.setValue(state.getLightBlock(this.world.getChunk(), this.indexer));
				}

				// Non-occluding states are reported as air so getShape yields an empty shape,
				// while opacity still comes from the real state.
				return occludes ? state : Blocks2.AIR.getDefaultState();
			}
		}
	}

	public LightEngineBase(ChunkView world, LightType lightType, S storage) {
		// The propagator gets 16 levels (0 to 15), a queue size of 256 and a level map size of
		// 8192.
		super(16, 256, 8192);
		this.world = world;
		this.lightType = lightType;
		this.storage = storage;
		this.resetCache();
	}

	public static int computeFaceLevel(BlockCollisionView world, BlockStateImpl firstState, BlockPos firstPos, BlockStateImpl secondState, BlockPos secondPos, Direction2 direction, int level) {
		boolean firstOccludes = firstState.isOccluding() && firstState.canOcclude();
		boolean secondOccludes = secondState.isOccluding() && secondState.canOcclude();
		if (!firstOccludes && !secondOccludes) {
			return level;
		} else {
			VoxelShape firstShape = firstOccludes ? firstState.getFaceShape(world, firstPos) : VoxelShapes.getEmpty();
			VoxelShape secondShape = secondOccludes ? secondState.getFaceShape(world, secondPos) : VoxelShapes.getEmpty();
			// Returns 16, a fully blocked value, when the two face shapes leave no gap; otherwise
			// the level is unchanged.
			return VoxelShapes.leavesNoGap(firstShape, secondShape, direction) ? 16 : level;
		}
	}

	public int runUpdates(int toUpdate, boolean doSkylight, boolean doBlockLight) {
		// The storage steps run only at the start of a fresh run, not when resuming.
		if (!this.inProgress) {
			if (this.storage.hasPending()) {
				toUpdate = this.storage.processQueue(toUpdate);
				if (toUpdate == 0) {
					// The budget ran out in storage, and inProgress is still false, so the next
					// call starts again from storage.
					return toUpdate;
				}
			}

			this.storage.runUpdates(this, doSkylight, doBlockLight);
		}

		// inProgress is set before the propagator queue runs, so if the budget ends there the next
		// call skips straight back to it.
		this.inProgress = true;
		if (this.hasPending()) {
			toUpdate = this.processQueue(toUpdate);
			this.resetCache();
			if (toUpdate == 0) {
				return toUpdate;
			}
		}

		this.inProgress = false;
		// Storage changes are applied only once the propagator queue is fully drained.
		this.storage.applyChanges();
		return toUpdate;
	}

	@Override
	public NibbleArray getLightData(SectionPos sectionPos) {
		return this.storage.getSectionData(sectionPos.asLong());
	}

	protected void setLayer(long blockPosIn, NibbleArray data, boolean force) {
		this.storage.setSectionData(blockPosIn, data, force);
	}

	private void resetCache() {
		Arrays.fill(this.cachePositions, ChunkPos.INVALID);
		Arrays.fill(this.cachedChunks, (Object)null);
	}

	public boolean hasUpdates() {
		return this.hasPending() || this.storage.hasPending() || this.storage.hasPendingWork();
	}

	@Override
	protected int computeLevel(long sourcePos, long pos, int level) {
		return 0;
	}

	@Override
	protected void setLevel(long pos, int lightLevel) {
		// Converts a level back to light: level 3 becomes light 12, and the empty level 15 becomes
		// light 0.
		this.storage.setLightLevel(pos, Math.min(15, 15 - lightLevel));
	}

	@Override
	protected void darken(long pos) {
		this.storage.flushUpdates();
		// Darkening is skipped for blocks whose section holds no data.
		if (this.storage.hasSectionData(SectionPos.blockToSectionLong(pos))) {
			super.darken(pos);
		}

	}

	@Override
	protected int getPropagationLimit(long pos, long sourcePos, int level) {
		return 0;
	}

	public void darkenNeighbors(BlockPos pos) {
		long i = pos.toLong();
		// The block itself and each of its neighbours are queued for darkening.
		this.darken(i);

		for(Direction2 direction : DIRECTIONS) {
			this.darken(BlockPos.offset(i, direction));
		}

	}

	public void setSource(BlockPos pos, int level) {
	}

	@Override
	protected boolean isSentinel(long pos) {
		return pos == Long.MAX_VALUE;
	}

	public void enqueueLightAt(ChunkPos chunkPos, boolean value) {
		long i = SectionPos.clearLowBits(SectionPos.pack(chunkPos.chunkX, 0, chunkPos.chunkZ));
		this.storage.onBlockChanged(i, value);
	}

	public String describeLevel(long blockPos) {
		return "" + this.storage.getLevel(blockPos);
	}

	@Override
	public int getLightLevel(BlockPos pos) {
		return this.storage.getLightEmission(pos.toLong());
	}
}
