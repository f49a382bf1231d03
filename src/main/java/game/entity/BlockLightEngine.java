/*
 * Spreads block light through packed block positions on top of LightEngineBase's level queue.
 * Levels are inverted: 0 is full light and 15 is none. Long.MAX_VALUE acts as a virtual source
 * that feeds every emitting block. setSource queues a block from that source. computeLevel prices
 * one step from a source to a position. propagateToNeighbors hands each direction's neighbour to
 * updateLevel. When light is removed, getPropagationLimit finds the brightest level a position can
 * still get from its other neighbours.
 */
package game.entity;

import org.apache.commons.lang3.mutable.MutableInt;

public final class BlockLightEngine extends LightEngineBase<BlockLightStorage.LayerMap, BlockLightStorage> {
	private static final Direction2[] DIRECTIONS2 = Direction2.values();
	private final BlockPos.MutableBlockPos indexer2 = new BlockPos.MutableBlockPos();

	public BlockLightEngine(ChunkView world) {
		super(world, LightType.BLOCK, new BlockLightStorage(world));
	}

	@Override
	public void setSource(final BlockPos pos, int level) {
		storage.flushUpdates();
		// Light is inverted into a queue level, so light 12 becomes level 3. The virtual source is
		// the parent, and underParent true keeps the brighter of this level and any already queued
		// one.
		this.scheduleUpdate(Long.MAX_VALUE, pos.toLong(), 15 - level, true);
	}

	private int getBlockEmission(long pos) {
		int i = BlockPos.unpackX(pos);
		int j = BlockPos.unpackY(pos);
		int k = BlockPos.unpackZ(pos);
		BlockCollisionView chunk = this.world.getChunkAt(i >> 4, k >> 4);
		// A chunk that is not loaded emits nothing.
		return chunk != null ? chunk.getLightBlockAt(this.indexer2.set(i, j, k)) : 0;
	}

	@Override
	protected int computeLevel(long sourcePos, long pos, int level) {
		if (pos == Long.MAX_VALUE) {
			// The virtual source itself never receives light.
			return 15;
		} else if (sourcePos == Long.MAX_VALUE) {
			// A step from the virtual source costs 15 minus the block's emission, so base level 0
			// with emission 14 gives 1, which is light 14.
			return level + 15 - this.getBlockEmission(pos);
		} else if (level >= 15) {
			// A level that is already dark stays dark and is not charged opacity.
			return level;
		} else {
			Direction2 direction = Direction2.fromDelta(Integer.signum(BlockPos.unpackX(pos) - BlockPos.unpackX(sourcePos)), Integer.signum(BlockPos.unpackY(pos) - BlockPos.unpackY(sourcePos)), Integer.signum(BlockPos.unpackZ(pos) - BlockPos.unpackZ(sourcePos)));
			// If fromDelta finds no direction for the offset, the two positions are not face
			// neighbours and no light passes.
			if (direction == null) {
				return 15;
			} else {
				MutableInt opacity = new MutableInt();
				BlockStateImpl state = this.getState(pos, opacity);
				// This also covers unloaded chunks, because getState reports opacity 16 for them.
				if (opacity.getValue() >= 15) {
					return 15;
				} else {
					BlockStateImpl sourceState = this.getState(sourcePos, (MutableInt)null);
					VoxelShape sourceShape = this.getShape(sourceState, sourcePos, direction);
					VoxelShape shape = this.getShape(state, pos, direction.getOpposite());
					// Each step costs at least 1: level 3 into air gives 4, and into opacity 3
					// gives 6. Face shapes that VoxelShapes.isSeparated reports as separated block
					// the light entirely.
					return VoxelShapes.isSeparated(sourceShape, shape) ? 15 : level + Math.max(1, opacity.getValue());
				}
			}
		}
	}

	@Override
	protected void propagateToNeighbors(long pos, int level, boolean forced) {
		long i = SectionPos.blockToSectionLong(pos);

		for(Direction2 direction : DIRECTIONS2) {
			long j = BlockPos.offset(pos, direction);
			long k = SectionPos.blockToSectionLong(j);
			// A neighbour in another section is updated only when storage holds data for that
			// section.
			if (i == k || this.storage.hasSectionData(k)) {
				this.updateLevel(pos, j, level, forced);
			}
		}

	}

	@Override
	protected int getPropagationLimit(long pos, long sourcePos, int level) {
		// The result starts at the given level and is lowered to the brightest level any source
		// other than sourcePos offers. It stops early at 0, since nothing is brighter.
		int i = level;
		if (Long.MAX_VALUE != sourcePos) {
			// This is the level the block's own emission gives it, applied only when a real
			// neighbour is being removed.
			int j = this.computeLevel(Long.MAX_VALUE, pos, 0);
			if (level > j) {
				i = j;
			}

			if (i == 0) {
				return i;
			}
		}

		long i1 = SectionPos.blockToSectionLong(pos);
		NibbleArray sectionData = this.storage.getStorageData(i1, true);

		for(Direction2 direction : DIRECTIONS2) {
			long j1 = BlockPos.offset(pos, direction);
			// The neighbour being removed is skipped, so it cannot keep this position lit.
			if (j1 != sourcePos) {
				long k1 = SectionPos.blockToSectionLong(j1);
				NibbleArray neighborData;
				if (i1 == k1) {
					neighborData = sectionData;
				} else {
					neighborData = this.storage.getStorageData(k1, true);
				}

				if (neighborData != null) {
					// The neighbour's current level is read from its section's nibble array
					// through getOpacity, which returns 15 minus stored light.
					int l = this.computeLevel(j1, pos, this.getOpacity(neighborData, j1));
					if (i > l) {
						i = l;
					}

					if (i == 0) {
						return i;
					}
				}
			}
		}

		return i;
	}
}
