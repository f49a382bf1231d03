/*
 * Read access to a section's light nibbles and to one block's light level, plus section toggling
 * from SectionLightSetter. Empty is a no-op engine that returns null data and level 0.
 */
package game.entity;

public interface LightEngine extends SectionLightSetter {
	NibbleArray getLightData(SectionPos sectionPos);

	int getLightLevel(BlockPos blockPos);

	enum Empty implements LightEngine {
		INSTANCE;

		@Override
		public NibbleArray getLightData(SectionPos sectionPos) {
			return null;
		}

		@Override
		public void setSectionLight(SectionPos sectionPos, boolean enabled) {
		}

		@Override
		public int getLightLevel(BlockPos blockPos) {
			return 0;
		}
	}
}
