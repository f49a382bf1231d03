/*
 * Picks a biome by jittered nearest-corner search. The position, shifted by 2, falls in a 4-block
 * cell, and each of the cell's 8 corners is moved by seed-derived amounts. The corner closest to
 * the point wins, and its cell coordinates go to the resolver.
 */
package game.entity;

public enum NoiseBiomeSampler implements BiomeSampler {
   INSTANCE;

   /**
    * A per-thread scratch array for the 8 corner scores means concurrent calls on the shared
    * INSTANCE don't overwrite each other's values.
    */
   ThreadLocal<double[]> cornerBuffer = ThreadLocal.withInitial(() -> {
      return new double[8];
   });

   @Override
   public Biome sampleBiome(long seed, int x, int y, int z, BiomeLookup.BiomeResolver resolver) {
      // The arithmetic shift and &3 floor toward negative infinity: x = 9 gives shifted 7, cell 1
      // and fraction 0.75, while x = 0 gives shifted -2, cell -1 and fraction 0.5.
      int shiftedX = x - 2;
      int shiftedY = y - 2;
      int shiftedZ = z - 2;
      int cellX = shiftedX >> 2;
      int cellY = shiftedY >> 2;
      int cellZ = shiftedZ >> 2;
      double fracX = (shiftedX & 3) / 4.0D;
      double fracY = (shiftedY & 3) / 4.0D;
      double fracZ = (shiftedZ & 3) / 4.0D;
      double[] distances = this.cornerBuffer.get();

      // Score each of the 8 surrounding cell corners by its jittered squared distance.
      for(int corner = 0; corner < 8; ++corner) {
         boolean lowX = (corner & 4) == 0;
         boolean lowY = (corner & 2) == 0;
         boolean lowZ = (corner & 1) == 0;
         int cornerX = lowX ? cellX : cellX + 1;
         int cornerY = lowY ? cellY : cellY + 1;
         int cornerZ = lowZ ? cellZ : cellZ + 1;
         double offsetX = lowX ? fracX : fracX - 1.0D;
         double offsetY = lowY ? fracY : fracY - 1.0D;
         double offsetZ = lowZ ? fracZ : fracZ - 1.0D;
         distances[corner] = cornerContribution(seed, cornerX, cornerY, cornerZ, offsetX, offsetY, offsetZ);
      }

      int closest = 0;
      double closestDistance = distances[0];

      // The strict comparison keeps the lower corner index when two scores tie.
      for(int candidate = 1; candidate < 8; ++candidate) {
         if (closestDistance > distances[candidate]) {
            closest = candidate;
            closestDistance = distances[candidate];
         }
      }

      int biomeX = (closest & 4) == 0 ? cellX : cellX + 1;
      int biomeY = (closest & 2) == 0 ? cellY : cellY + 1;
      int biomeZ = (closest & 1) == 0 ? cellZ : cellZ + 1;
      return resolver.getBiome(biomeX, biomeY, biomeZ);
   }

   private static double gradient(long seed) {
      // Bits 24 to 33 of the mixed seed give a fraction in [0, 1023/1024], so the result lies
      // between -0.45 and about 0.449, less than half a cell.
      double fraction = (double)Math.floorMod(seed >> 24, 1024L) / 1024.0D;
      return (fraction - 0.5D) * 0.9D;
   }

   private static double cornerContribution(long seed, int x, int y, int z, double offsetX, double offsetY, double offsetZ) {
      long mixed = SeedMixer.mixSeed(seed, x);
      mixed = SeedMixer.mixSeed(mixed, y);
      mixed = SeedMixer.mixSeed(mixed, z);
      mixed = SeedMixer.mixSeed(mixed, x);
      mixed = SeedMixer.mixSeed(mixed, y);
      mixed = SeedMixer.mixSeed(mixed, z);
      double gradX = gradient(mixed);
      mixed = SeedMixer.mixSeed(mixed, seed);
      double gradY = gradient(mixed);
      mixed = SeedMixer.mixSeed(mixed, seed);
      double gradZ = gradient(mixed);
      return square(offsetZ + gradZ) + square(offsetY + gradY) + square(offsetX + gradX);
   }

   private static double square(double value) {
      return value * value;
   }
}
