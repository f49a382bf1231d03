package game.entity;

/**
 * A plant body block that takes in no liquid.
 */
public class TransparentBlock extends AbstractSearchBlock implements ShapeFilter {
	/**
	 * @param settings the settings of the transparent block
	 */
	protected TransparentBlock(BlockBehaviour.Properties2 settings) {
		// Built with direction UP and a full block shape.
		super(settings, Direction2.UP, VoxelShapes.getFullShape(), true);
	}

	/**
	 * Overrides in order to always return false
	 *
	 * @param world {@inheritDoc}
	 * @param pos {@inheritDoc}
	 * @param state {@inheritDoc}
	 * @param type {@inheritDoc}
	 * @return false
	 */
	@Override
	public boolean takeFluid(WorldView world, BlockPos pos, BlockStateImpl state, FluidState type) {
		// Always false, whatever the world, position, state or fluid.
		return false;
	}

	/**
	 * Returns the head block paired with this block.
	 *
	 * @return {@inheritDoc}
	 */
	@Override
	protected PlantHeadBlock getSupportMaterial() {
		// The cast requires Blocks2.PLANT_HEAD to be a PlantHeadBlock.
		return (PlantHeadBlock) Blocks2.PLANT_HEAD;
	}

	/**
	 * Returns the fluid state built from {@code Fluids.EMPTY}.
	 *
	 * @param stone {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public FluidState getOcclusionShape(BlockStateImpl stone) {
		// Always the empty fluid, so this block never reports holding liquid.
		return Fluids.EMPTY.defaultFluidState(false);
	}

	/**
	 * Overrides in order to always return false
	 *
	 * @param state {@inheritDoc}
	 * @param pos {@inheritDoc}
	 * @param level {@inheritDoc}
	 * @param ctx {@inheritDoc}
	 * @return false
	 */
	@Override
	public boolean testAlt(BlockCollisionView state, BlockPos pos, BlockStateImpl level, Widget ctx) {
		// Always false, whatever the position, state or context.
		return false;
	}
}
