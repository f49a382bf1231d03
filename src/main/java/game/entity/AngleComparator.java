package game.entity;

import java.util.Comparator;

/**
 * Orders chunk positions by a score built from squared distance to the centre and angular distance
 * from the cone direction. Lower scores sort first.
 */
public class AngleComparator implements Comparator
{
    private int centerZ;
    private double angle;
    private int centerX;
    private double weight;

    public AngleComparator(int centerX, int centerZ, double coneDirection, double coneAngle)
    {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.angle = coneDirection;
        // A cone angle of 0 gives weight 1, pi/4 gives 0.5, and pi/2 or more gives 0. At weight 0
        // every score is 0, so all positions compare equal.
        this.weight = 1.0D - MathHelper.clamp(Math.abs(coneAngle) / (Math.PI / 2D), 0.0D, 1.0D);
    }

    private int score(ChunkPos pos)
    {
        int i = pos.chunkX - this.centerX;
        int j = pos.chunkZ - this.centerZ;
        int k = i * i + j * j;
        double d0 = Math.abs(MathHelper.atan2(j, i) - this.angle);

        // Takes the shorter way around the circle.
        if (d0 > Math.PI)
        {
            d0 = Math.PI * 2D - d0;
        }

        // An offset of (3,4) gives k = 25. With weight 0.5 and d0 = 1, the score is 25 * 1000 *
        // 0.5 * 1 = 12500. The centre chunk always scores 0, and the cast truncates.
        return (int)((double)k * 1000D * this.weight * d0 * d0);
    }

    public int compareScores(ChunkPos first, ChunkPos second)
    {
        // Both scores are non-negative ints, so this subtraction cannot overflow.
        return this.score(first) - this.score(second);
    }

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     *
     * The implementor must ensure that {@link Integer#signum
     * signum}{@code (compare(x, y)) == -signum(compare(y, x))} for
     * all {@code x} and {@code y}.  (This implies that {@code
     * compare(x, y)} must throw an exception if and only if {@code
     * compare(y, x)} throws an exception.)<p>
     *
     * The implementor must also ensure that the relation is transitive:
     * {@code ((compare(x, y)>0) && (compare(y, z)>0))} implies
     * {@code compare(x, z)>0}.<p>
     *
     * Finally, the implementor must ensure that {@code compare(x,
     * y)==0} implies that {@code signum(compare(x,
     * z))==signum(compare(y, z))} for all {@code z}.
     *
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the
     * second.
     * @throws NullPointerException if an argument is null and this
     *                              comparator does not permit null arguments
     * @throws ClassCastException   if the arguments' types prevent them from
     *                              being compared by this comparator.
     * @apiNote It is generally the case, but <i>not</i> strictly required that
     * {@code (compare(x, y)==0) == x.equals(y)}.  Generally speaking,
     * any comparator that violates this condition should clearly indicate
     * this fact.  The recommended language is "Note: this comparator
     * imposes orderings that are inconsistent with equals."
     */
    @Override
    public int compare(Object o1, Object o2)
    {
        return this.compareScores((ChunkPos)o1, (ChunkPos)o2);
    }
}
