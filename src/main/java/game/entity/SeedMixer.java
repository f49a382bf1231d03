package game.entity;

public class SeedMixer {
   // Mixes a salt into a seed with one linear congruential step
   public static long mixSeed(long seed, long salt) {
      // Multiplication wraps modulo 2^64. A seed of 0 stays 0 here, so the result is just salt.
      seed = seed * (seed * 6364136223846793005L + 1442695040888963407L);
      seed = seed + salt;
      return seed;
   }
}
