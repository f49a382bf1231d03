package game.entity;

/**
 * The settings of a placement that takes none.
 */
public class RangeConfig implements PlacementConfig {
   public static final RangeConfig NONE = new RangeConfig();
   public static final RangeConfig DEFAULT = NONE;
}
