/*
 * Continuous shape that places each cell of a DiscreteVoxelShape in real coordinates through
 * per-axis point lists from subclasses: cell i on an axis spans points i to i + 1. findIndex maps
 * a coordinate to a cell and getCoord maps an index back to a coordinate; bounds, box lists,
 * edges, movement, collision offsets and ray hits are all built from these two mappings over the
 * shared grid. Face shapes are computed lazily and cached per direction in faceShapes.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.math.DoubleMath;

import it.unimi.dsi.fastutil.doubles.DoubleList;

import java.util.List;

public abstract class VoxelShape {
	protected final DiscreteVoxelShape discreteShape;
	private VoxelShape[] faceShapes;

	/**
	 * 返回此体素形状的优化形式，将其中的所有方框逐个合并为一个新形状。
	 */
	public VoxelShape optimize() {
		// A one-element array holds the running result because the lambda can only capture
		// effectively final locals; each merged box is ORed in, starting from the empty shape.
		final VoxelShape[] ays = new VoxelShape[] { VoxelShapes.getEmpty() };
		this.forAllBoxes((sx, sy, sz, ex, ey, ez) -> {
			ays[0] = VoxelShapes.join(ays[0], VoxelShapes.box(sx, sy, sz, ex, ey, ez), BooleanOperator.OR);
		});
		return ays[0];
	}

	VoxelShape(DiscreteVoxelShape discreteShape) {
		this.discreteShape = discreteShape;
	}

	public double min(Direction2.Axis axis) {
		int i = this.discreteShape.getFirstFull(axis);
		// A first-full index at or past the axis size means nothing is filled, reported as
		// positive infinity; otherwise the result is the lower point of that cell.
		return i >= this.discreteShape.getSize(axis) ? Double.POSITIVE_INFINITY : this.getCoord(axis, i);
	}

	/**
	 * The packed position of the block that holds this shape: the block of its lowest corner, as
	 * a block's collision shape moved to its position starts inside that block.
	 */
	public long getPackedPos() {
		return BlockPos.pack(MathHelper.floor(this.min(Direction2.Axis.X)), MathHelper.floor(this.min(Direction2.Axis.Y)), MathHelper.floor(this.min(Direction2.Axis.Z)));
	}

	protected abstract DoubleList getPoints(Direction2.Axis axis);

	protected boolean isFilledAt(double x, double y, double z) {
		return this.discreteShape.isFilled(this.findIndex(Direction2.Axis.X, x), this.findIndex(Direction2.Axis.Y, y),
				this.findIndex(Direction2.Axis.Z, z));
	}

	/**
	 * 返回给定方向面上的体素形状，必要时进行计算并将结果缓存在数组中。 空形状或完整方块形状直接返回自身。
	 */
	public VoxelShape getFace(Direction2 facing) {
		if (!this.isEmpty() && this != VoxelShapes.getFullShape()) {
			if (this.faceShapes != null) {
				VoxelShape voxelShape = this.faceShapes[facing.ordinal()];
				if (voxelShape != null) {
					return voxelShape;
				}
			} else {
				// The six-slot cache is allocated on first use and indexed by the direction's
				// ordinal; a computed face is stored so later calls return the same object.
				this.faceShapes = new VoxelShape[6];
			}

			VoxelShape voxelShape = this.computeFaceShape(facing);
			this.faceShapes[facing.ordinal()] = voxelShape;
			return voxelShape;
		} else {
			return this;
		}
	}

	/**
	 * 在另外两个轴的给定坐标处，返回沿<code>axis</code> 最后一个填充格子的上边界坐标；没有填充时返回负无穷大。
	 */
	public double computeOffset(Direction2.Axis axis, double minLimit, double maxLimit) {
		Direction2.Axis axis2 = AxisPermutation.FORWARD.map(axis);
		Direction2.Axis axis3 = AxisPermutation.BACKWARD.map(axis);
		int i = this.findIndex(axis2, minLimit);
		int j = this.findIndex(axis3, maxLimit);
		// Indices outside the grid make findLastFilled return 0, which also yields negative
		// infinity here.
		int k = this.discreteShape.findLastFilled(axis, i, j);
		return k <= 0 ? Double.NEGATIVE_INFINITY : this.getCoord(axis, k);
	}

	@Override
	public String toString() {
		return this.isEmpty() ? "EMPTY" : "VoxelShape[" + this.getBoundingBox() + "]";
	}

	public VoxelShape move(double x, double y, double z) {
		// The discrete grid is passed on unchanged and only the point lists are wrapped with the
		// offset, so no cells are copied.
		return this.isEmpty() ? VoxelShapes.getEmpty()
				: new ArrayVoxelShape(this.discreteShape, new OffsetDoubleList(this.getPoints(Direction2.Axis.X), x),
						new OffsetDoubleList(this.getPoints(Direction2.Axis.Y), y),
						new OffsetDoubleList(this.getPoints(Direction2.Axis.Z), z));
	}

	/**
	 * 将此形状转换为非重叠框的列表。
	 */
	public List<AxisAlignedBox> toBoundingBoxes() {
		return this.toAabbs();
	}

	public List<AxisAlignedBox> toAabbs() {
		List<AxisAlignedBox> list = Lists.newArrayList();
		this.forAllBoxes((sx, sy, sz, ex, ey, ez) -> {
			list.add(new AxisAlignedBox(sx, sy, sz, ex, ey, ez));
		});
		return list;
	}

	/**
	 * 返回包围此形状的边界框。 如果形状为空，则返回由原点构成的框。
	 */
	public AxisAlignedBox getBoundingBox() {
		if (this.isEmpty()) {
			return AxisAlignedBox.fromPoint(Vec3.ZERO);
		}
		return new AxisAlignedBox(this.min(Direction2.Axis.X), this.min(Direction2.Axis.Y), this.min(Direction2.Axis.Z),
				this.max(Direction2.Axis.X), this.max(Direction2.Axis.Y), this.max(Direction2.Axis.Z));
	}

	/**
	 * 对此形状中的每个方框执行给定操作，传入方框的最小和最大坐标。
	 */
	public void forAllBoxes(VoxelShapes.ShapeConsumer consumer) {
		DoubleList doubleList = this.getPoints(Direction2.Axis.X);
		DoubleList doubleList2 = this.getPoints(Direction2.Axis.Y);
		DoubleList doubleList3 = this.getPoints(Direction2.Axis.Z);
		// true asks forEachBox to merge cells, so one reported box can span several cells; its
		// grid indices become coordinates by indexing the point lists.
		this.discreteShape.forEachBox((ix, j, k, l, m, n) -> {
			consumer.consume(doubleList.getDouble(ix), doubleList2.getDouble(j), doubleList3.getDouble(k),
					doubleList.getDouble(l), doubleList2.getDouble(m), doubleList3.getDouble(n));
		}, true);
	}

	/**
	 * 在给定轴上沿给定方向偏移给定框时，计算所需的最大偏移量以减小给定的偏移量量。 此时可能将沿给定轴与给定框接触而不重叠。如果形状为空，则直接返回偏移量。
	 * 
	 * @param axis 偏移发生的轴
	 * @param box 将移动到此形状的边界框
	 * @param maxDist 请求的偏移量
	 */
	public double collide(Direction2.Axis axis, AxisAlignedBox box, double maxDist) {
		return this.computeCollisionOffset(AxisPermutation.of(axis, Direction2.Axis.X), box, maxDist);
	}

	/** The top of the shape along the axis at the given coordinates on the other two axes. */
	public double collide(Direction2.Axis axis, double first, double second) {
		return this.computeOffset(axis, first, second);
	}

	public boolean isEmpty() {
		return this.discreteShape.isEmptyVolume();
	}

	/**
	 * 获取<code>Direction.Axis</code> 轴上的最大坐标。 如果该轴上没有填充，则此方法将返回负无穷大。
	 */
	public double max(Direction2.Axis axis) {
		int i = this.discreteShape.getLastFull(axis);
		// A last-full index of 0 means no filled cell; otherwise the result is the upper point of
		// the last filled cell.
		return i <= 0 ? Double.NEGATIVE_INFINITY : this.getCoord(axis, i);
	}

	private VoxelShape computeFaceShape(Direction2 facing) {
		Direction2.Axis axis = facing.getAxis();
		Direction2.AxisDirection axisDirection = facing.getAxisDirection();
		DoubleList doubleList = this.getPoints(axis);
		// A single cell spanning exactly 0 to 1 (within 1e-7) along the face's axis is already its
		// own face, so the shape is returned as is.
		if (doubleList.size() == 2 && DoubleMath.fuzzyEquals(doubleList.getDouble(0), 0.0D, 1.0E-7D)
				&& DoubleMath.fuzzyEquals(doubleList.getDouble(1), 1.0D, 1.0E-7D)) {
			return this;
		} else {
			// Otherwise the face uses the cell just inside the unit bound on that side: the one
			// holding 0.9999999 for a positive face, or 1e-7 for a negative one.
			int i = this.findIndex(axis, axisDirection == Direction2.AxisDirection.POSITIVE ? 0.9999999D : 1.0E-7D);
			return new ShapeFace(this, axis, i);
		}
	}

	/**
	 * 对此形状的每条边执行给定操作。
	 */
	public void forAllEdges(VoxelShapes.ShapeConsumer consumer) {
		this.discreteShape.forEachEdge((sx, sy, sz, ex, ey, ez) -> {
			consumer.consume(this.getCoord(Direction2.Axis.X, sx), this.getCoord(Direction2.Axis.Y, sy),
					this.getCoord(Direction2.Axis.Z, sz), this.getCoord(Direction2.Axis.X, ex),
					this.getCoord(Direction2.Axis.Y, ey), this.getCoord(Direction2.Axis.Z, ez));
		}, true);
	}

	protected int findIndex(Direction2.Axis axis, double coord) {
		return MathHelper.binarySearch(0, this.discreteShape.getSize(axis) + 1,
				(i) -> i < 0 ? false
						: (i > this.discreteShape.getSize(axis) ? true : coord < this.getCoord(axis, i)))
				- 1;
	}

	protected double computeCollisionOffset(AxisPermutation axisRotation, AxisAlignedBox box, double maxDist) {
		if (this.isEmpty()) {
			return maxDist;
		} else if (Math.abs(maxDist) < 1.0E-7D) {
			return 0.0D;
		}

		AxisPermutation axisRotation2 = axisRotation.inverse();
		Direction2.Axis axis = axisRotation2.map(Direction2.Axis.X);
		Direction2.Axis axis2 = axisRotation2.map(Direction2.Axis.Y);
		Direction2.Axis axis3 = axisRotation2.map(Direction2.Axis.Z);
		double d = box.getMaxOnAxis(axis);
		double e = box.getMinOnAxis(axis);
		// i and j are the cells holding the box's near and far faces on the movement axis, taken
		// 1e-7 inside so a box flush with a cell boundary is not counted in the next cell; k..l
		// and m..n are the cell ranges it covers on the other two axes, clamped to the grid.
		int i = this.findIndex(axis, e + 1.0E-7D);
		int j = this.findIndex(axis, d - 1.0E-7D);
		int k = Math.max(0, this.findIndex(axis2, box.getMinOnAxis(axis2) + 1.0E-7D));
		int l = Math.min(this.discreteShape.getSize(axis2),
				this.findIndex(axis2, box.getMaxOnAxis(axis2) - 1.0E-7D) + 1);
		int m = Math.max(0, this.findIndex(axis3, box.getMinOnAxis(axis3) + 1.0E-7D));
		int n = Math.min(this.discreteShape.getSize(axis3),
				this.findIndex(axis3, box.getMaxOnAxis(axis3) - 1.0E-7D) + 1);
		int o = this.discreteShape.getSize(axis);
		double f;
		// Positive moves scan the cells beyond j outward, and the first filled cell in the
		// cross-section ends the scan: the gap from the box's max face to that cell's lower point
		// caps maxDist, unless the gap is below -1e-7, when maxDist is returned unchanged. With
		// the box's max at 0.3, a filled cell starting at 0.5 and maxDist 1.0, the result is 0.2.
		if (maxDist > 0.0D) {
			for (int p = j + 1; p < o; ++p) {
				for (int q = k; q < l; ++q) {
					for (int r = m; r < n; ++r) {
						if (this.discreteShape.isFilledAt(axisRotation2, p, q, r)) {
							f = this.getCoord(axis, p) - d;
							if (f >= -1.0E-7D) {
								maxDist = Math.min(maxDist, f);
							}
							return maxDist;
						}
					}
				}
			}
		} else if (maxDist < 0.0D) {
			// Negative moves mirror this, scanning down from i - 1 and measuring from the cell's
			// upper point to the box's min face.
			for (int p = i - 1; p >= 0; --p) {
				for (int q = k; q < l; ++q) {
					for (int r = m; r < n; ++r) {
						if (this.discreteShape.isFilledAt(axisRotation2, p, q, r)) {
							f = this.getCoord(axis, p + 1) - e;
							if (f <= 1.0E-7D) {
								maxDist = Math.max(maxDist, f);
							}
							return maxDist;
						}
					}
				}
			}
		}
		return maxDist;
	}

	/**
	 * 沿<code>start</code> 和<code>end</code> 之间的线对位于<code>pos</code> 的此形状执行光线投射。 如果找到交点则返回结果，否则为<code>null</code> 。
	 * 
	 * @param start 光线的起点
	 * @param end 光线的终点
	 * @param pos 此形状所在的位置
	 */
	public BlockCacheResult clip(Vec3 start, Vec3 end, BlockPos pos) {
		if (this.isEmpty()) {
			return null;
		}
		Vec3 vec3d = end.subtract(start);
		// A ray shorter than 1e-7 has no direction and reports no hit.
		if (vec3d.length() < 1.0E-7D) {
			return null;
		}
		// The start is nudged 0.1% of the way toward end; if that point lies in a filled cell
		// relative to pos, the hit is reported there with the direction opposite the ray's nearest
		// one, otherwise the merged boxes are swept.
		Vec3 vec3d2 = start.add(vec3d.scale(0.001D));
		return this.isFilledAt(vec3d2.x - (double) pos.getX(), vec3d2.y - (double) pos.getY(),
				vec3d2.z - (double) pos.getZ())
						? new BlockCacheResult(vec3d2,
								Direction2.nearest(vec3d.x, vec3d.y, vec3d.z).getOpposite(), pos, true)
						: AxisAlignedBox.sweepCollision(this.toAabbs(), start, end, pos);
	}

	protected double getCoord(Direction2.Axis axis, int index) {
		return this.getPoints(axis).getDouble(index);
	}
}
