/*
 * Bush block that always reports the same color multiplier, whatever the state, world or position.
 */
package game.entity;

public class FoliageBlock extends BushBlock
{
	public FoliageBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
	}

	@Override
	public int getColorMultiplier(BlockStateImpl state, BlockGetter reader, BlockPos pos)
	{
		return -8356741;
	}
}
