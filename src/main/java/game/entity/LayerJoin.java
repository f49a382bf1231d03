/*
 * Ignores the random source and the noise layer, and returns the biome layer's value at the cell
 * that x and z map to through IdentityAxis.
 */
package game.entity;

/**
 * Stand-in for the layer that joins the biome layer with the zoomed noise of the river branch.
 * World generation runs only on the game's server, a plain stand-in here, and no file holds this
 * layer's rules: each cell keeps the biome of the first layer.
 */
public enum LayerJoin implements BilinearInterpolator, IdentityAxis {
   INSTANCE;

   @Override
   public int sampleCell(RandomSource random, IntPairFunction biomeLayer, IntPairFunction noiseLayer, int x, int z) {
      // x goes through toCell and z through toCellOffset before the biome layer is asked.
      return biomeLayer.compute(this.toCell(x), this.toCellOffset(z));
   }
}
