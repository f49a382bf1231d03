/*
 * Wraps common placement decorators (chance, count, range, offset) in configured form and hands
 * each one to build, whose result type R the implementer chooses.
 */
package game.entity;

public interface DensityFunctionBuilder<R>
{
    default R fromInt( int chance)
    {
        return this.build(Decorators.CHANCE.configured(new ChanceConfig(chance)));
    }

    default R fromHeightProvider(IntProvider heightGetter)
    {
        return this.build(Decorators.COUNT.configured(new CountConfig(heightGetter)));
    }

    default R fromUniform(int maxY)
    {
        // The count comes from a uniform provider over 0 and maxY, while fromConstant fixes it at
        // y.
        return this.fromHeightProvider(IntProvider.uniform(0, maxY));
    }

    default R fromConstant(int y)
    {
        return this.fromHeightProvider(IntProvider.constant(y));
    }

    default R fromDefault()
    {
        return this.build(Decorators.RANGE.configured(RangeConfig.DEFAULT));
    }

    default R fromYOffset(int yOffset)
    {
        return this.build(Decorators.OFFSET.configured(new HeightRangeConfig(0, 0, yOffset)));
    }

    R build(ConfiguredPlacement<?> decorated);
}
