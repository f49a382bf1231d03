/*
 * Declares per-section light toggling; setLight converts a block position to its section before
 * delegating.
 */
package game.entity;

public interface SectionLightSetter {
	default void setLight(BlockPos pos, boolean enabled) {
		this.setSectionLight(SectionPos.fromBlockPos(pos), enabled);
	}

	void setSectionLight(SectionPos sectionPos, boolean enabled);
}
