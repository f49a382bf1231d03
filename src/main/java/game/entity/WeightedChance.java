/*
 * Immutable pair of an int weight and a float chance, both fixed at construction.
 */
package game.entity;

public class WeightedChance
{
    private final float chance;
    private final int weight;

    public int getWeight()
    {
        return this.weight;
    }

    public WeightedChance(int weight, float chance)
    {
        this.weight = weight;
        this.chance = chance;
    }

    public float getChance()
    {
        return this.chance;
    }
}
