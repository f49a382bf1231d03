/*
 * Base block whose state carries a horizontal facing. Rotating maps that facing through the given
 * rotation, and mirroring asks the mirror for the rotation that matches the current facing, then
 * applies it.
 */
package game.entity;

public abstract class AbstractStateBlock extends Block
{
	public static final DirectionProperty FACING = BlockProperties.FACING_HORIZONTAL;

	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirrorIn)
	{
		return state.rotate(mirrorIn.getRotation(state.getValue(FACING)));
	}
	
	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
	{
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	protected AbstractStateBlock(BlockBehaviour.Properties2 properties)
	{
		super(properties);
	}
}
