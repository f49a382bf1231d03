package game.entity;

/**
 * Combines four double inputs into one result.
 */
public interface QuadFunction
{
    double apply( double a, double b, double c, double d);
}
