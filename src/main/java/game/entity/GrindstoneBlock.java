/*
 * Block that mounts on a floor, wall or ceiling and faces a direction; its outline comes from
 * precomputed shapes chosen by FACE and FACING, and using it on the server opens a titled menu
 * whose container is bound to the clicked position. The static block assembles each shape from
 * legs, pivots and a wheel box, the constructor sets the default state, rotate changes only
 * FACING, and mirror goes through a rotation of the state.
 */
package game.entity;

public class GrindstoneBlock extends FaceAttachedBlock {
	/**
	 * Shapes are named by surface, then axis or wall facing, then part; all but the two floor
	 * north-south legs are filled in the static block.
	 */
	public static final VoxelShape wallWestLeftPost;

	public static final VoxelShape ceilingNorthSouthPosts;
	public static final VoxelShape wallWestRightLeg;
	public static final VoxelShape floorEastWestLeftPost;
	public static final VoxelShape ceilingNorthSouthLeftLeg;
	public static final VoxelShape ceilingNorthSouthShape;
	public static final VoxelShape wallEastLeftPost;
	public static final VoxelShape wallEastRightLeg;
	public static final VoxelShape floorEastWestLeftLeg;
	public static final VoxelShape wallEastShape;
	public static final VoxelShape wallNorthLeftPivot;
	public static final VoxelShape wallNorthPosts;
	public static final VoxelShape wallEastPosts;
	public static final VoxelShape floorNorthSouthRightPost;
	public static final VoxelShape floorEastWestRightLeg;
	public static final VoxelShape wallSouthRightLeg;
	public static final VoxelShape floorNorthSouthShape;
	public static final VoxelShape floorNorthSouthLeftPivot;
	public static final VoxelShape wallSouthShape;
	public static final VoxelShape wallNorthShape;
	public static final VoxelShape ceilingEastWestLeftLeg;
	public static final VoxelShape wallWestLeftLeg;
	public static final VoxelShape floorEastWestRightPivot;
	public static final VoxelShape wallEastLeftPivot;
	public static final VoxelShape floorEastWestPosts;

	/**
	 * Menu title from a translation key, set in the static block and read only when
	 * getMenuProvider runs.
	 */
	private static final TextComponent TITLE;
	public static final VoxelShape wallEastRightPost;
	public static final VoxelShape wallNorthLeftPost;
	public static final VoxelShape floorEastWestLeftPivot;

	public static final VoxelShape wallSouthLeftLeg;
	public static final VoxelShape wallWestRightPost;
	public static final VoxelShape wallWestLeftPivot;
	public static final VoxelShape wallNorthLeftLeg;
	public static final VoxelShape wallNorthRightPivot;
	public static final VoxelShape ceilingNorthSouthRightLeg;
	public static final VoxelShape ceilingNorthSouthLeftPivot;
	public static final VoxelShape floorEastWestShape;
	public static final VoxelShape wallSouthLeftPost;
	public static final VoxelShape floorNorthSouthPosts;
	public static final VoxelShape ceilingEastWestRightLeg;
	/**
	 * Initialised at declaration; static initialisers run in textual order, so this and
	 * floorNorthSouthRightLeg must stay above the static block that unions them.
	 */
	public static final VoxelShape floorNorthSouthLeftLeg = Block.box(2.0, 0.0, 6.0, 4.0,
			7.0, 10.0);
	public static final VoxelShape wallWestPosts;
	public static final VoxelShape wallSouthRightPivot;
	public static final VoxelShape ceilingNorthSouthRightPost;
	public static final VoxelShape ceilingEastWestRightPivot;
	public static final VoxelShape wallNorthRightPost;
	public static final VoxelShape wallEastRightPivot;
	public static final VoxelShape wallEastLeftLeg;
	public static final VoxelShape wallSouthRightPost;
	public static final VoxelShape floorNorthSouthRightLeg = Block.box(12.0, 0.0, 6.0, 14.0,
			7.0, 10.0);
	public static final VoxelShape wallNorthRightLeg;
	public static final VoxelShape ceilingEastWestRightPost;
	public static final VoxelShape ceilingEastWestLeftPivot;
	public static final VoxelShape wallWestShape;
	public static final VoxelShape wallSouthPosts;
	public static final VoxelShape floorNorthSouthRightPivot;
	public static final VoxelShape ceilingNorthSouthLeftPost;
	public static final VoxelShape ceilingEastWestShape;
	public static final VoxelShape ceilingEastWestPosts;
	public static final VoxelShape floorNorthSouthLeftPost;
	public static final VoxelShape wallWestRightPivot;
	public static final VoxelShape ceilingNorthSouthRightPivot;
	public static final VoxelShape wallSouthLeftPivot;
	public static final VoxelShape floorEastWestRightPost;
	public static final VoxelShape ceilingEastWestLeftPost;

	protected GrindstoneBlock(BlockBehaviour.Properties2 properties) {
		// The default state is a north-facing wall mount; setValue relies on FACING and FACE being
		// the properties declared in createBlockStateDefinition.
		super(properties);
		this.registerDefaultState(
				this.stateDefinition.any().setValue(FACING, Direction2.NORTH)
						.setValue(FACE, SurfaceType.WALL));
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
		builder.add(FACING, FACE);
	}

	@Override
	public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase level, BlockPos pos) {
		// Each call makes a fresh provider; the container is only built when the lambda runs,
		// bound to this level and position through WorldAccess.of.
		return new NamedMenuProvider((id, inventory, player) -> {
			return new AnvilContainer(id, inventory,
					WorldAccess.of(level, pos));
		}, TITLE);
	}

	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos,
			Animal player, Hand hand, BlockCacheResult hit) {
		// The client reports SUCCESS without opening anything; the server opens the menu, awards
		// the grindstone stat and returns CONSUME.
		if (level.isClientSide) {
			return InteractionResult.SUCCESS;
		} else {
			player.openMenu(state.getMenuProvider(level, pos));
			player.awardStat(StatList.interactWithGrindstone);
			return InteractionResult.CONSUME;
		}
	}

	@Override
	public RenderType getRenderShape(BlockStateImpl state) {
		return RenderType.MODEL;
	}

	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
		// Only FACING turns; FACE is kept, so a floor mount stays a floor mount.
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
		// The mirror is turned into a rotation relative to the current facing and applied through
		// the state's rotate.
		return state.rotate(mirror.toRotation(state.getValue(FACING)));
	}

	@Override
	public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level,
			BlockPos pos, MobSpawnRule context) {
		// Visual and outline shapes both come from getShapeFor, so they always match.
		return this.getShapeFor(state);
	}

	@Override
	public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos,
			MobSpawnRule context) {
		return this.getShapeFor(state);
	}

	private VoxelShape getShapeFor(BlockStateImpl state) {
		// Floor and ceiling share one shape for north and south and another for every other
		// facing; walls pick north, south and east explicitly, and any other facing, such as WEST,
		// gets wallWestShape.
		Direction2 direction = state.getValue(FACING);
		switch (state.getValue(FACE)) {
			case FLOOR:
				if (direction != Direction2.NORTH && direction != Direction2.SOUTH) {
					return floorEastWestShape;
				}

				return floorNorthSouthShape;
			case WALL:
				if (direction == Direction2.NORTH) {
					return wallNorthShape;
				} else if (direction == Direction2.SOUTH) {
					return wallSouthShape;
				} else {
					return direction == Direction2.EAST ? wallEastShape
							: wallWestShape;
				}
			case CEILING:
				if (direction != Direction2.NORTH && direction != Direction2.SOUTH) {
					return ceilingEastWestShape;
				}

				return ceilingNorthSouthShape;
			// An unexpected FACE value falls back to the floor east-west shape.
			default:
				return floorEastWestShape;
		}
	}

	@Override
	public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos,
			PathNodeType type) {
		// Answers false for every node type, while isPathfindablePath below answers true for every
		// position.
		return false;
	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView region, BlockPos pos) {
		return true;
	}

	// Each shape joins the two posts (leg plus pivot) with the wheel in between.
	static {
		// Floor north-south: legs x 2..4 and 12..14 at y 0..7, pivots y 7..13 on top, and the
		// wheel x 4..12, y 4..16, z 2..14 fills the gap between them.
		floorNorthSouthLeftPivot = Block.box(2.0, 7.0, 5.0, 4.0, 13.0, 11.0);
		floorNorthSouthRightPivot = Block.box(12.0, 7.0, 5.0, 14.0, 13.0, 11.0);
		floorNorthSouthLeftPost = VoxelShapes.union(floorNorthSouthLeftLeg, floorNorthSouthLeftPivot);
		floorNorthSouthRightPost = VoxelShapes.union(floorNorthSouthRightLeg, floorNorthSouthRightPivot);
		floorNorthSouthPosts = VoxelShapes.union(floorNorthSouthLeftPost, floorNorthSouthRightPost);
		floorNorthSouthShape = VoxelShapes.union(floorNorthSouthPosts,
				Block.box(4.0, 4.0, 2.0, 12.0, 16.0, 14.0));
		// Floor east-west is the north-south set with x and z swapped: legs z 2..4 and 12..14,
		// wheel x 2..14, z 4..12.
		floorEastWestLeftLeg = Block.box(6.0, 0.0, 2.0, 10.0, 7.0, 4.0);
		floorEastWestRightLeg = Block.box(6.0, 0.0, 12.0, 10.0, 7.0, 14.0);
		floorEastWestLeftPivot = Block.box(5.0, 7.0, 2.0, 11.0, 13.0, 4.0);
		floorEastWestRightPivot = Block.box(5.0, 7.0, 12.0, 11.0, 13.0, 14.0);
		floorEastWestLeftPost = VoxelShapes.union(floorEastWestLeftLeg, floorEastWestLeftPivot);
		floorEastWestRightPost = VoxelShapes.union(floorEastWestRightLeg, floorEastWestRightPivot);
		floorEastWestPosts = VoxelShapes.union(floorEastWestLeftPost, floorEastWestRightPost);
		floorEastWestShape = VoxelShapes.union(floorEastWestPosts,
				Block.box(2.0, 4.0, 4.0, 14.0, 16.0, 12.0));
		// Wall south: legs run from z 0 to 7 at y 6..10, pivots span z 7..13 at y 5..11, and the
		// wheel fills x 4..12, y 2..14, z 4..16.
		wallSouthLeftLeg = Block.box(2.0, 6.0, 0.0, 4.0, 10.0, 7.0);
		wallSouthRightLeg = Block.box(12.0, 6.0, 0.0, 14.0, 10.0, 7.0);
		wallSouthLeftPivot = Block.box(2.0, 5.0, 7.0, 4.0, 11.0, 13.0);
		wallSouthRightPivot = Block.box(12.0, 5.0, 7.0, 14.0, 11.0, 13.0);
		wallSouthLeftPost = VoxelShapes.union(wallSouthLeftLeg, wallSouthLeftPivot);
		wallSouthRightPost = VoxelShapes.union(wallSouthRightLeg, wallSouthRightPivot);
		wallSouthPosts = VoxelShapes.union(wallSouthLeftPost, wallSouthRightPost);
		wallSouthShape = VoxelShapes.union(wallSouthPosts,
				Block.box(4.0, 2.0, 4.0, 12.0, 14.0, 16.0));
		// Wall north: legs z 7..16, pivots z 3..9, wheel z 0..12, with the same x and y ranges as
		// wall south.
		wallNorthLeftLeg = Block.box(2.0, 6.0, 7.0, 4.0, 10.0, 16.0);
		wallNorthRightLeg = Block.box(12.0, 6.0, 7.0, 14.0, 10.0, 16.0);
		wallNorthLeftPivot = Block.box(2.0, 5.0, 3.0, 4.0, 11.0, 9.0);
		wallNorthRightPivot = Block.box(12.0, 5.0, 3.0, 14.0, 11.0, 9.0);
		wallNorthLeftPost = VoxelShapes.union(wallNorthLeftLeg, wallNorthLeftPivot);
		wallNorthRightPost = VoxelShapes.union(wallNorthRightLeg, wallNorthRightPivot);
		wallNorthPosts = VoxelShapes.union(wallNorthLeftPost, wallNorthRightPost);
		wallNorthShape = VoxelShapes.union(wallNorthPosts,
				Block.box(4.0, 2.0, 0.0, 12.0, 14.0, 12.0));
		// Wall west is wall north with x and z swapped: legs x 7..16, pivots x 3..9, wheel x
		// 0..12, z 4..12.
		wallWestLeftLeg = Block.box(7.0, 6.0, 2.0, 16.0, 10.0, 4.0);
		wallWestRightLeg = Block.box(7.0, 6.0, 12.0, 16.0, 10.0, 14.0);
		wallWestLeftPivot = Block.box(3.0, 5.0, 2.0, 9.0, 11.0, 4.0);
		wallWestRightPivot = Block.box(3.0, 5.0, 12.0, 9.0, 11.0, 14.0);
		wallWestLeftPost = VoxelShapes.union(wallWestLeftLeg, wallWestLeftPivot);
		wallWestRightPost = VoxelShapes.union(wallWestRightLeg, wallWestRightPivot);
		wallWestPosts = VoxelShapes.union(wallWestLeftPost, wallWestRightPost);
		wallWestShape = VoxelShapes.union(wallWestPosts,
				Block.box(0.0, 2.0, 4.0, 12.0, 14.0, 12.0));
		// Wall east: legs x 0..9, pivots x 7..13, wheel x 4..16, with posts at z 2..4 and 12..14.
		wallEastLeftLeg = Block.box(0.0, 6.0, 2.0, 9.0, 10.0, 4.0);
		wallEastRightLeg = Block.box(0.0, 6.0, 12.0, 9.0, 10.0, 14.0);
		wallEastLeftPivot = Block.box(7.0, 5.0, 2.0, 13.0, 11.0, 4.0);
		wallEastRightPivot = Block.box(7.0, 5.0, 12.0, 13.0, 11.0, 14.0);
		wallEastLeftPost = VoxelShapes.union(wallEastLeftLeg, wallEastLeftPivot);
		wallEastRightPost = VoxelShapes.union(wallEastRightLeg, wallEastRightPivot);
		wallEastPosts = VoxelShapes.union(wallEastLeftPost, wallEastRightPost);
		wallEastShape = VoxelShapes.union(wallEastPosts,
				Block.box(4.0, 2.0, 4.0, 16.0, 14.0, 12.0));
		// Ceiling north-south is floor north-south flipped top to bottom (y becomes 16 - y): legs
		// y 9..16, pivots y 3..9, wheel y 0..12.
		ceilingNorthSouthLeftLeg = Block.box(2.0, 9.0, 6.0, 4.0, 16.0, 10.0);
		ceilingNorthSouthRightLeg = Block.box(12.0, 9.0, 6.0, 14.0, 16.0, 10.0);
		ceilingNorthSouthLeftPivot = Block.box(2.0, 3.0, 5.0, 4.0, 9.0, 11.0);
		ceilingNorthSouthRightPivot = Block.box(12.0, 3.0, 5.0, 14.0, 9.0, 11.0);
		ceilingNorthSouthLeftPost = VoxelShapes.union(ceilingNorthSouthLeftLeg, ceilingNorthSouthLeftPivot);
		ceilingNorthSouthRightPost = VoxelShapes.union(ceilingNorthSouthRightLeg, ceilingNorthSouthRightPivot);
		ceilingNorthSouthPosts = VoxelShapes.union(ceilingNorthSouthLeftPost, ceilingNorthSouthRightPost);
		ceilingNorthSouthShape = VoxelShapes.union(ceilingNorthSouthPosts,
				Block.box(4.0, 0.0, 2.0, 12.0, 12.0, 14.0));
		// Ceiling east-west flips floor east-west the same way, keeping its x and z ranges.
		ceilingEastWestLeftLeg = Block.box(6.0, 9.0, 2.0, 10.0, 16.0, 4.0);
		ceilingEastWestRightLeg = Block.box(6.0, 9.0, 12.0, 10.0, 16.0, 14.0);
		ceilingEastWestLeftPivot = Block.box(5.0, 3.0, 2.0, 11.0, 9.0, 4.0);
		ceilingEastWestRightPivot = Block.box(5.0, 3.0, 12.0, 11.0, 9.0, 14.0);
		ceilingEastWestLeftPost = VoxelShapes.union(ceilingEastWestLeftLeg, ceilingEastWestLeftPivot);
		ceilingEastWestRightPost = VoxelShapes.union(ceilingEastWestRightLeg, ceilingEastWestRightPivot);
		ceilingEastWestPosts = VoxelShapes.union(ceilingEastWestLeftPost, ceilingEastWestRightPost);
		ceilingEastWestShape = VoxelShapes.union(ceilingEastWestPosts,
				Block.box(2.0, 0.0, 4.0, 14.0, 12.0, 12.0));
		// Built last; getMenuProvider reads it only after class initialisation has finished.
		TITLE = new TranslatableText("container.grindstone_title");
	}
}
