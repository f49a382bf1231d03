/*
 * Shape backed only by its discrete grid: getPoints builds a UniformDoubleList on each call, and
 * findIndex replaces the binary search with one multiplication.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleList;

/**
 * 各轴上的点均匀分布的体素形状实现，坐标索引可以直接计算。
 */
public final class CubeVoxelShape extends VoxelShape {
	protected CubeVoxelShape(DiscreteVoxelShape discreteShape) {
		super(discreteShape);
	}

	@Override
	protected DoubleList getPoints(Direction2.Axis axis) {
		return new UniformDoubleList(this.discreteShape.getSize(axis));
	}

	@Override
	protected int findIndex(Direction2.Axis axis, double coord) {
		int i = this.discreteShape.getSize(axis);
		// With 4 cells, coord 0.6 gives floor(2.4) = 2; results clamp to -1 below and 4 above.
		return MathHelper.clamp(MathHelper.floor(coord * (double) i), -1, i);
	}
}
