/*
 * Voxel shape whose cell boundaries on each axis come from explicit point lists, so cells may have
 * uneven widths; getPoints hands the list for the requested axis to the shared VoxelShape logic,
 * and both constructors make sure every list matches the discrete grid.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.doubles.DoubleList;

import java.util.Arrays;

public final class ArrayVoxelShape extends VoxelShape {
	private final DoubleList zPoints;
	private final DoubleList xPoints;
	private final DoubleList yPoints;

	@Override
	protected DoubleList getPoints(Direction2.Axis axis) {
		switch (axis) {
		case X:
			return this.xPoints;
		case Y:
			return this.yPoints;
		case Z:
			return this.zPoints;
		default:
			throw new IllegalArgumentException();
		}
	}

	ArrayVoxelShape(DiscreteVoxelShape discreteVoxelShape, DoubleList doubleList, DoubleList doubleList2,
			DoubleList doubleList3) {
		super(discreteVoxelShape);
		int i = discreteVoxelShape.getXSize() + 1;
		int j = discreteVoxelShape.getYSize() + 1;
		int k = discreteVoxelShape.getZSize() + 1;
		// Each axis needs one more boundary point than it has cells: a grid 2 cells wide on X
		// needs 3 X points. The lists are stored as given, not copied.
		if (i == doubleList.size() && j == doubleList2.size() && k == doubleList3.size()) {
			this.xPoints = doubleList;
			this.yPoints = doubleList2;
			this.zPoints = doubleList3;
		} else {
			throw Util.reportException(
					new IllegalArgumentException("Lengths of point arrays must be consistent with the size of the VoxelShape."));
		}
	}

	/**
	 * 使用给定点数组的副本构造实例，副本长度为指定的<code>DiscreteVoxelShape</code> 在各轴上的大小加一。
	 */
	protected ArrayVoxelShape(DiscreteVoxelShape shape, double[] xPoints, double[] yPoints, double[] zPoints) {
		// Arrays.copyOf truncates longer arrays and pads shorter ones with 0.0, so the length
		// check in the delegated constructor always passes.
		this(shape, DoubleArrayList.wrap(Arrays.copyOf(xPoints, shape.getXSize() + 1)),
				DoubleArrayList.wrap(Arrays.copyOf(yPoints, shape.getYSize() + 1)),
				DoubleArrayList.wrap(Arrays.copyOf(zPoints, shape.getZSize() + 1)));
	}
}
