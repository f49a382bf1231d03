/*
 * Marker type for placement settings that also exposes RangeConfig.NONE as the constant NONE.
 */
package game.entity;

public interface PlacementConfig {
    RangeConfig NONE = RangeConfig.NONE;
}
