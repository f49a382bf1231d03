/*
 * Extends the random source with factories for pair functions and with seed setting. The unary and
 * binary factories ignore their inputs by default and call create.
 */
package game.entity;

public interface NoiseRandomSource<R extends IntPairFunction> extends RandomSource
{
    R create( BinaryIntOp selector);

    default R createUnary( BinaryIntOp binop, R parent)
    {
        return this.create(binop);
    }

    default R createBinary( BinaryIntOp binop, R left, R right)
    {
        return this.create(binop);
    }

    void setSeed( long seedA, long seedB);

    default int chooseTwo( int a, int b)
    {
        // Returns a when next(2) yields 0, otherwise b.
        int i = this.next(2);
        return i == 0? a : b;
    }

    default int chooseFour( int a, int b, int c, int d)
    {
        int i = this.next(4);
        if (i == 0) {
            return a;
        } else if (i == 1) {
            return b;
        } else {
            return i == 2? c : d;
        }
    }
}
