/*
 * Section-level storage for block light. Its LayerMap caches nibble arrays keyed by packed section
 * position.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class BlockLightStorage extends LayerLightSectionStorage<BlockLightStorage.LayerMap> {
	@Override
	protected int getLightEmission(long pos) {
		NibbleArray sectionData = this.getStorageData(SectionPos.blockToSectionLong(pos), false);
		// Returns the stored light nibble for the block, or 0 when its section has no data.
		return sectionData == null ? 0 : sectionData.get(SectionPos.toLocal(BlockPos.unpackX(pos)), SectionPos.toLocal(BlockPos.unpackY(pos)), SectionPos.toLocal(BlockPos.unpackZ(pos)));
	}

	protected BlockLightStorage(ChunkView worldIn) {
		super(LightType.BLOCK, worldIn, new LayerMap(new Long2ObjectOpenHashMap<>()));
	}

	public static final class LayerMap extends LayerCache<LayerMap> {
		@Override
		public LayerMap copy() {
			return this.copyData();
		}

		public LayerMap(Long2ObjectOpenHashMap<NibbleArray> dataIn) {
			super(dataIn);
		}

		public LayerMap copyData() {
			// The fastutil map clone is shallow, so the copy shares the same NibbleArray objects
			// as the original.
			return new LayerMap(this.data.clone());
		}
	}
}
