/*
 * Grid of filled cells with a size per axis, on which VoxelShape builds its geometry. Subclasses
 * supply storage through isFilledInternal, setFilled and the first and last full bounds, while
 * isFilled wraps isFilledInternal with a range check. The traversals forEachBox, forEachFace and
 * forEachEdge walk the grid column by column along one axis; the face and edge walks repeat that
 * column walk three times, once under each of the permutations NONE, FORWARD and BACKWARD.
 */
package game.entity;

/**
 * <code>VoxelShape</code> 的基础数据结构，表示是否填充其范围内的位置。
 */
public abstract class DiscreteVoxelShape {
	protected final int ySize;
	protected final int xSize;
	private static final Direction2.Axis[] AXES = Direction2.Axis.values();
	protected final int zSize;

	/**
	 * 返回给定位置是否被填充；坐标超出此形状的范围时返回 <code>false</code>
	 */
	public boolean isFilled(int x, int y, int z) {
		if (x < 0 || y < 0 || z < 0) {
			return false;
		} else if (x < this.xSize && y < this.ySize && z < this.zSize) {
			return this.isFilledInternal(x, y, z);
		} else {
			return false;
		}
	}

	/**
	 * 对形状的每个外表面执行给定的操作，依次在三个轴向旋转下遍历。
	 */
	public void forEachFace(DiscreteVoxelShape.FaceConsumer consumer) {
		this.forEachZFace(consumer, AxisPermutation.NONE);
		this.forEachZFace(consumer, AxisPermutation.FORWARD);
		this.forEachZFace(consumer, AxisPermutation.BACKWARD);
	}

	/**
	 * Returns true for an empty range (min >= max); cells outside the grid count as empty through
	 * isFilled.
	 */
	protected boolean isZRangeFilled(int min, int max, int x, int y) {
		for (int i = min; i < max; ++i) {
			if (!this.isFilled(x, y, i)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the last filled cell's index plus one along axis, or 0 when the column has no filled
	 * cell or x, y lie outside the cross-section. Cells are read through isFilledAtPos, which
	 * skips isFilled's range check, so the in-range test on x and y must come first.
	 */
	public int findLastFilled(Direction2.Axis axis, int x, int y) {
		if (x >= 0 && y >= 0) {
			Direction2.Axis axis2 = AxisPermutation.FORWARD.map(axis);
			Direction2.Axis axis3 = AxisPermutation.BACKWARD.map(axis);
			if (x < this.getSize(axis2) && y < this.getSize(axis3)) {
				int i = this.getSize(axis);
				AxisPermutation axisRotation = AxisPermutation.of(Direction2.Axis.X, axis);
				for (int j = i - 1; j >= 0; --j) {
					if (this.isFilledAtPos(axisRotation, j, x, y)) {
						return j + 1;
					}
				}
				return 0;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * 获取给定轴上此类的整数大小，例如 X 轴以 <code>xSize</code> 作为参数给出。
	 */
	public int getSize(Direction2.Axis axis) {
		return axis.choose(this.xSize, this.ySize, this.zSize);
	}

	/**
	 * Y轴上此类的整数大小，方便<code>getSize(Direction.Axis.Y)</code> 。
	 */
	public int getYSize() {
		return this.getSize(Direction2.Axis.Y);
	}

	/**
	 * 返回给定轴上填充范围的上界。
	 */
	public abstract int getLastFull(Direction2.Axis axis);

	/**
	 * Writes value into cells start to end - 1 of column (x, y); the boundary flag passed to
	 * setFilled is always false.
	 */
	protected void fillRange(int start, int end, int x, int y, boolean value) {
		for (int i = start; i < end; ++i) {
			this.setFilled(x, y, i, false, value);
		}
	}

	protected DiscreteVoxelShape(int xSize, int ySize, int zSize) {
		this.xSize = xSize;
		this.ySize = ySize;
		this.zSize = zSize;
	}

	/**
	 * The loops run to each size inclusive so grid points on the far boundary are visited;
	 * isFilledAt returns false outside the grid, so boundary neighbours count as empty.
	 */
	private void forEachFaceOf(DiscreteVoxelShape.BoxConsumer consumer, AxisPermutation axisRotation, boolean merge) {
		AxisPermutation axisRotation2 = axisRotation.inverse();
		int i = this.getSize(axisRotation2.map(Direction2.Axis.X));
		int j = this.getSize(axisRotation2.map(Direction2.Axis.Y));
		int k = this.getSize(axisRotation2.map(Direction2.Axis.Z));
		for (int l = 0; l <= i; ++l) {
			for (int m = 0; m <= j; ++m) {
				int n = -1;
				for (int o = 0; o <= k; ++o) {
					int p = 0;
					int q = 0;
					for (int r = 0; r <= 1; ++r) {
						for (int s = 0; s <= 1; ++s) {
							if (this.isFilledAt(axisRotation2, l + r - 1, m + s - 1, o)) {
								++p;
								q ^= r ^ s;
							}
						}
					}
					// q xors r ^ s over the filled cells around the segment, so with two filled it
					// is even only for a diagonal pair: side-by-side cells make a flat face with
					// no edge, while 1, 3 or a diagonal 2 give an edge.
					if (p == 1 || p == 3 || p == 2 && (q & 1) == 0) {
						if (merge) {
							// When merging, n marks where a run of edge segments began; the run is
							// emitted from n to o at the first position without an edge, and n is
							// reset.
							if (n == -1) {
								n = o;
							}
						} else {
							consumer.consume(axisRotation2.select(l, m, o, Direction2.Axis.X),
									axisRotation2.select(l, m, o, Direction2.Axis.Y),
									axisRotation2.select(l, m, o, Direction2.Axis.Z),
									axisRotation2.select(l, m, o + 1, Direction2.Axis.X),
									axisRotation2.select(l, m, o + 1, Direction2.Axis.Y),
									axisRotation2.select(l, m, o + 1, Direction2.Axis.Z));
						}
					} else if (n != -1) {
						consumer.consume(axisRotation2.select(l, m, n, Direction2.Axis.X),
								axisRotation2.select(l, m, n, Direction2.Axis.Y),
								axisRotation2.select(l, m, n, Direction2.Axis.Z),
								axisRotation2.select(l, m, o, Direction2.Axis.X),
								axisRotation2.select(l, m, o, Direction2.Axis.Y),
								axisRotation2.select(l, m, o, Direction2.Axis.Z));
						n = -1;
					}
				}
			}
		}
	}

	/**
	 * 对此形状中的所有方框执行给定的操作。
	 * 为 <code>bl</code> 时将相邻的填充位置合并成更大的方框，方框由整数坐标限定。
	 */
	public void forEachBox(DiscreteVoxelShape.BoxConsumer consumer, boolean bl) {
		// Works on a separate BitSetVoxelSet built from this shape; when merging, cells absorbed
		// into an emitted box are cleared there so later columns do not emit them again.
		DiscreteVoxelShape discreteVoxelShape = new BitSetVoxelSet(this);
		for (int i = 0; i <= this.xSize; ++i) {
			for (int j = 0; j <= this.ySize; ++j) {
				int k = -1;
				// l runs to zSize inclusive: isFilled is false there, which closes any run
				// reaching the far boundary.
				for (int l = 0; l <= this.zSize; ++l) {
					if (discreteVoxelShape.isFilled(i, j, l)) {
						if (bl) {
							if (k == -1) {
								k = l;
							}
						} else {
							consumer.consume(i, j, l, i + 1, j + 1, l + 1);
						}
					} else if (k != -1) {
						// The Z run [k, l) is grown into a box, first along X while a neighbouring
						// column has the whole run filled, then along Y while every column from m
						// to n does, clearing each absorbed cell. For a fully filled 2x1x2 grid,
						// the run at (0,0) is [0,2), X grows to n = 1, Y cannot grow, and one box
						// (0,0,0)-(2,1,2) is emitted.
						int m = i;
						int n = i;
						int o = j;
						int p = j;
						discreteVoxelShape.fillRange(k, l, i, j, false);
						while (discreteVoxelShape.isZRangeFilled(k, l, m - 1, o)) {
							discreteVoxelShape.fillRange(k, l, m - 1, o, false);
							--m;
						}
						while (discreteVoxelShape.isZRangeFilled(k, l, n + 1, o)) {
							discreteVoxelShape.fillRange(k, l, n + 1, o, false);
							++n;
						}
						while (discreteVoxelShape.canExpandSlice(m, n + 1, k, l, o - 1)) {
							for (int q = m; q <= n; ++q) {
								discreteVoxelShape.fillRange(k, l, q, o - 1, false);
							}
							--o;
						}
						while (discreteVoxelShape.canExpandSlice(m, n + 1, k, l, p + 1)) {
							for (int q = m; q <= n; ++q) {
								discreteVoxelShape.fillRange(k, l, q, p + 1, false);
							}
							++p;
						}
						consumer.consume(m, o, k, n + 1, p + 1, l);
						k = -1;
					}
				}
			}
		}
	}

	/**
	 * Unlike isFilledAt this reads isFilledInternal directly, so the permuted coordinates must
	 * already lie inside the grid.
	 */
	public boolean isFilledAtPos(AxisPermutation axisRotation, int x, int y, int z) {
		return this.isFilledInternal(axisRotation.select(x, y, z, Direction2.Axis.X),
				axisRotation.select(x, y, z, Direction2.Axis.Y), axisRotation.select(x, y, z, Direction2.Axis.Z));
	}

	/**
	 * True when, for each x in [min, max), the column at y = sliceIndex is filled over [start,
	 * end); out-of-grid slices fail through isFilled.
	 */
	protected boolean canExpandSlice(int min, int max, int start, int end, int sliceIndex) {
		for (int i = min; i < max; ++i) {
			if (!this.isZRangeFilled(start, end, i, sliceIndex)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 在通过给定轴旋转的体素形状内的给定位置返回一个布尔值，指示位置是否被填充。 如果给定坐标超出此形状的范围，则给出结果为 <code>false</code>
	 */
	public boolean isFilledAt(AxisPermutation axis, int x, int y, int z) {
		return this.isFilled(axis.select(x, y, z, Direction2.Axis.X), axis.select(x, y, z, Direction2.Axis.Y),
				axis.select(x, y, z, Direction2.Axis.Z));
	}

	/**
	 * 返回给定轴上填充范围的下界。
	 */
	public abstract int getFirstFull(Direction2.Axis axis);

	public abstract void setFilled(int x, int y, int z, boolean boundary, boolean value);

	public abstract boolean isFilledInternal(int x, int y, int z);

	/**
	 * X轴上此类的整数大小，方便<code>getSize(Direction.Axis.X)</code> 。
	 */
	public int getXSize() {
		return this.getSize(Direction2.Axis.X);
	}

	private void forEachZFace(DiscreteVoxelShape.FaceConsumer consumer, AxisPermutation axis) {
		AxisPermutation axisRotation = axis.inverse();
		Direction2.Axis axis2 = axisRotation.map(Direction2.Axis.Z);
		int i = this.getSize(axisRotation.map(Direction2.Axis.X));
		int j = this.getSize(axisRotation.map(Direction2.Axis.Y));
		int k = this.getSize(axis2);
		Direction2 facing = Direction2.get(axis2, Direction2.AxisDirection.NEGATIVE);
		Direction2 facing2 = Direction2.get(axis2, Direction2.AxisDirection.POSITIVE);
		for (int l = 0; l < i; ++l) {
			for (int m = 0; m < j; ++m) {
				boolean bl = false;
				for (int n = 0; n <= k; ++n) {
					// bl2 is forced false at n == k so a run reaching the far end still gets its
					// positive face. For a column filled at 1 and 2 of 4, entering at 1 reports
					// the negative face at 1, and leaving at 3 reports the positive face at 2.
					boolean bl2 = n != k && this.isFilledAtPos(axisRotation, l, m, n);
					if (!bl && bl2) {
						consumer.consume(facing, axisRotation.select(l, m, n, Direction2.Axis.X),
								axisRotation.select(l, m, n, Direction2.Axis.Y),
								axisRotation.select(l, m, n, Direction2.Axis.Z));
					}
					if (bl && !bl2) {
						consumer.consume(facing2, axisRotation.select(l, m, n - 1, Direction2.Axis.X),
								axisRotation.select(l, m, n - 1, Direction2.Axis.Y),
								axisRotation.select(l, m, n - 1, Direction2.Axis.Z));
					}
					bl = bl2;
				}
			}
		}
	}

	/**
	 * 返回此形状是否为空：任一轴上填充范围的下界不小于上界时视为空。
	 */
	public boolean isEmptyVolume() {
		for (Direction2.Axis axis : AXES) {
			if (this.getFirstFull(axis) >= this.getLastFull(axis)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 对此形状的所有边执行给定的操作。 每条边由两个端点的整数坐标给出。
	 */
	public void forEachEdge(DiscreteVoxelShape.BoxConsumer consumer, boolean bl) {
		this.forEachFaceOf(consumer, AxisPermutation.NONE, bl);
		this.forEachFaceOf(consumer, AxisPermutation.FORWARD, bl);
		this.forEachFaceOf(consumer, AxisPermutation.BACKWARD, bl);
	}

	/**
	 * Z轴上此类的整数大小，方便<code>getSize(Direction.Axis.Z)</code> 。
	 */
	public int getZSize() {
		return this.getSize(Direction2.Axis.Z);
	}

	public interface BoxConsumer {
		void consume(int minX, int minY, int minZ, int maxX, int maxY, int maxZ);
	}

	public interface FaceConsumer {
		void consume(Direction2 side, int minX, int minY, int minZ);
	}
}
