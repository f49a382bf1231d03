package game.entity;

/**
 * Supplies shared noise and a random int drawn from next(n).
 */
public interface RandomSource
{
    PerlinNoise getNoise();

    int next( int n);
}
