package game.entity;

/**
 * Helper class for sampling surrounding light and biome color.
 */
public class BiomeSampling {
  /**
   * For grass.
   */
  public static final ColorProvider xLookup = (biome, x, z) -> biome.getGrassColor();

  /**
   * For leaves.
   */
  public static final ColorProvider yLookup = (biome, x, z) -> biome.getFoliageColor();

  /**
   * For water.
   */
  public static final ColorProvider zLookup = Biome::getWaterColor;

  /**
   * Foliage color (yLookup). sampleZ uses water color and sampleX uses grass color, so the letters
   * do not follow the order of the fields' declarations.
   */
  public static int sampleY(LightingAccess lightProvider, BlockPos pos) {
    return sampleWith(lightProvider, pos, yLookup);
  }

  public static int sampleZ(LightingAccess lightProvider, BlockPos pos) {
    return sampleWith(lightProvider, pos, zLookup);
  }

  public static int sampleX(LightingAccess lightProvider, BlockPos pos) {
    return sampleWith(lightProvider, pos, xLookup);
  }

  /**
   * Samples the color of the given type at the position through the light provider.
   *
   * @param lightProvider Provides light data.
   * @param pos Starting position.
   * @param sampleType What type of color.
   * @return The sampled color.
   */
  private static int sampleWith(LightingAccess lightProvider, BlockPos pos, ColorProvider sampleType) {
    // Passes the color lookup to the light provider; the returned value is whatever its
    // getBlockBrightness produces for that lookup.
    return lightProvider.getBlockBrightness(pos, sampleType);
  }
}
