/*
 * Produces, one per call, the collision shapes an entity's box may hit: when an entity is given,
 * the world border shape is considered once on the first call, then each block cell of the box
 * grown by one block per side is visited through a SubBoxIterator. A cell yields its block's
 * collision shape, moved to the cell, only if its chunk view exists, the predicate accepts the
 * state and the shape overlaps the box. The single mutable pos is reused for every cell, so a
 * predicate that keeps it will see it change.
 */
package game.entity;

import java.util.Objects;
import java.util.Spliterators;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

public class BlockCollisionSpliterator extends Spliterators.AbstractSpliterator<VoxelShape> {
	private boolean firstPass;
	private final BlockPos.MutableBlockPos pos;
	private final SubBoxIterator sectionIterator;
	private final BiPredicate<BlockStateImpl, BlockPos> statePredicate;
	private final VoxelShape boxShape;
	private final EntityCollisionView chunkSource;
	private final Entity entity;
	private final MobSpawnRule collisionContext;
	private final AxisAlignedBox box;

	/**
	 * 返回给定方块坐标所在区块的视图，可能为 null
	 * 
	 * @param x 块位置的X坐标
	 * @param z 块位置的Z坐标
	 */
	private BlockCollisionView getChunk(int x, int z) {
		// x >> 4 is a floor division by 16, so -1 maps to chunk -1 and 15 to chunk 0.
		return this.chunkSource.getChunkView(x >> 4, z >> 4);
	}

	private static boolean overlapsBox(VoxelShape shape, AxisAlignedBox box) {
		return VoxelShapes.overlaps(shape, VoxelShapes.fromBox(box.inflate(1.0E-7D)), BooleanOperator.AND);
	}

	/**
	 * 检查一个框在水平方向上是否完全位于世界边界内.
	 */
	public static boolean boundsContain(WorldBorder border, AxisAlignedBox box) {
		// Border minimums are floored and maximums ceiled, and every test is strict: with a border
		// minX of 10.3 the limit is 10, and a box whose minX is exactly 10 is not contained.
		double d = (double) MathHelper.floor(border.getMinX());
		double e = (double) MathHelper.floor(border.getMinZ());
		double f = (double) MathHelper.ceil(border.getMaxX());
		double g = (double) MathHelper.ceil(border.getMaxZ());
		return box.minX > d && box.minX < f && box.minZ > e && box.minZ < g && box.maxX > d && box.maxX < f
				&& box.maxZ > e && box.maxZ < g;
	}

	private static boolean overlapsBoxInterior(VoxelShape shape, AxisAlignedBox box) {
		return VoxelShapes.overlaps(shape, VoxelShapes.fromBox(box.deflate(1.0E-7D)), BooleanOperator.AND);
	}

	public BlockCollisionSpliterator(EntityCollisionView world, Entity entity, AxisAlignedBox box) {
		this(world, entity, box, (blockState, blockPos) -> {
			return true;
		});
	}

	@Override
	public boolean tryAdvance(Consumer<? super VoxelShape> consumer) {
		// The border check runs only while firstPass is set; if it yields nothing, the same call
		// falls through to the block scan.
		return this.firstPass && this.advanceEntity(consumer) || this.advance(consumer);
	}

	boolean advance(Consumer<? super VoxelShape> consumer) {
		while (true) {
			if (this.sectionIterator.advance()) {
				int i = this.sectionIterator.getX();
				int j = this.sectionIterator.getZ();
				int k = this.sectionIterator.getY();
				int l = this.sectionIterator.countBoundaryAxes();
				// A cell with a count of 3 is skipped outright.
				if (l == 3) {
					continue;
				}
				BlockCollisionView blockView = this.getChunk(i, k);
				if (blockView == null) {
					continue;
				}
				this.pos.set(i, j, k);
				BlockStateImpl blockState = blockView.getBlockState(this.pos);
				// A count of 1 keeps the cell only for cacheable states and a count of 2 only for
				// the moving piston block; the predicate applies to every cell.
				if (!this.statePredicate.test(blockState, this.pos)
						|| l == 1 && !blockState.isCacheable() || l == 2 && !blockState.isSameBlock(Blocks2.movingPiston)) {
					continue;
				}
				VoxelShape voxelShape = blockState.getCollisionShapeAt(this.chunkSource, this.pos, this.collisionContext);
				// A full-cube shape, found by identity, is tested as a plain unit box at the cell
				// instead of through the general shape overlap, and is moved only once it is known
				// to intersect.
				if (voxelShape == VoxelShapes.getFullShape()) {
					if (!this.box.intersectsRaw((double) i, (double) j, (double) k, (double) i + 1.0D, (double) j + 1.0D,
							(double) k + 1.0D)) {
						continue;
					}
					consumer.accept(voxelShape.move((double) i, (double) j, (double) k));
					return true;
				}
				VoxelShape voxelShape2 = voxelShape.move((double) i, (double) j, (double) k);
				if (!VoxelShapes.overlaps(voxelShape2, this.boxShape, BooleanOperator.AND)) {
					continue;
				}
				consumer.accept(voxelShape2);
				return true;
			}
			return false;
		}
	}

	public BlockCollisionSpliterator(EntityCollisionView world, Entity entity, AxisAlignedBox box,
			BiPredicate<BlockStateImpl, BlockPos> predicate) {
		// Long.MAX_VALUE is the AbstractSpliterator estimate for an unknown size.
		super(Long.MAX_VALUE, 1280);
		// Without an entity there is no border pass and the collision context is
		// MobSpawnRule.none().
		this.collisionContext = entity == null ? MobSpawnRule.none() : MobSpawnRule.fromLegacy(entity);
		this.pos = new BlockPos.MutableBlockPos();
		this.boxShape = VoxelShapes.fromBox(box);
		this.chunkSource = world;
		this.firstPass = entity != null;
		this.entity = entity;
		this.box = box;
		this.statePredicate = predicate;
		// Each bound is pushed out by 1e-7 and then one more block: a box spanning x 0.5 to 1.5
		// gives cells -1 to 2.
		int i = MathHelper.floor(box.minX - 1.0E-7D) - 1;
		int j = MathHelper.floor(box.maxX + 1.0E-7D) + 1;
		int k = MathHelper.floor(box.minY - 1.0E-7D) - 1;
		int l = MathHelper.floor(box.maxY + 1.0E-7D) + 1;
		int m = MathHelper.floor(box.minZ - 1.0E-7D) - 1;
		int n = MathHelper.floor(box.maxZ + 1.0E-7D) + 1;
		this.sectionIterator = new SubBoxIterator(i, k, m, j, l, n);
	}

	boolean advanceEntity(Consumer<? super VoxelShape> consumer) {
		Objects.requireNonNull(this.entity);
		// Cleared before anything else so the border is considered at most once per spliterator.
		this.firstPass = false;
		WorldBorder border = this.chunkSource.getWorldBorder();
		AxisAlignedBox aABB = this.entity.getBoundingBox();
		if (!boundsContain(border, aABB)) {
			VoxelShape voxelShape = border.getShape();
			// The border shape is emitted only when it overlaps the box grown by 1e-7 but not the
			// box shrunk by 1e-7; a border reaching into the shrunk box is not emitted.
			if (!overlapsBoxInterior(voxelShape, aABB) && overlapsBox(voxelShape, aABB)) {
				consumer.accept(voxelShape);
				return true;
			}
		}
		return false;
	}

}
