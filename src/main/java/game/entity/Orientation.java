/*
 * Lists four entries of three face indices for each of the six directions, one face per axis in x,
 * y, z order. The direction's own face sits on its axis in all four entries. The other two faces
 * step around it, so consecutive entries differ in one face, including last back to first.
 * fromDirection looks a constant up by get3DDataValue through BY_INDEX, and getConnection returns
 * one of the four entries by position.
 */
package game.entity;

public enum Orientation
{
	/**
	 * For DOWN the x and z faces go WEST SOUTH, WEST NORTH, EAST NORTH, EAST SOUTH.
	 */
	DOWN(new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.SOUTH_INDEX)),
	/**
	 * UP visits DOWN's x and z pairs in the reverse cyclic order, starting from WEST NORTH.
	 */
	UP(new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.NORTH_INDEX)),
	/**
	 * Side entries vary x and y: NORTH goes EAST UP, EAST DOWN, WEST DOWN, WEST UP.
	 */
	NORTH(new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.NORTH_INDEX)),
	/**
	 * SOUTH runs NORTH's x and y pairs in reverse cyclic order.
	 */
	SOUTH(new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.SOUTH_INDEX)),
	/**
	 * WEST and EAST vary y and z, with EAST in the reverse cyclic order of WEST.
	 */
	WEST(new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.WEST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.SOUTH_INDEX)),
	EAST(new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.SOUTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.DOWN_INDEX, Orientation.FaceIndices.NORTH_INDEX),
		new Orientation.OrientationEntry(Orientation.FaceIndices.EAST_INDEX, Orientation.FaceIndices.UP_INDEX, Orientation.FaceIndices.NORTH_INDEX));

	/**
	 * Every constant has four entries, so getConnection accepts 0 to 3 and throws
	 * ArrayIndexOutOfBoundsException otherwise.
	 */
	private final OrientationEntry[] connections;
	/**
	 * Six slots are filled by data value, which relies on the six values being distinct and below
	 * 6. A clash would overwrite one constant and leave a null slot.
	 */
	private static final Orientation[] BY_INDEX = Util.make(new Orientation[6], array -> {
		array[Orientation.FaceIndices.DOWN_INDEX] = DOWN;
		array[Orientation.FaceIndices.UP_INDEX] = UP;
		array[Orientation.FaceIndices.NORTH_INDEX] = NORTH;
		array[Orientation.FaceIndices.SOUTH_INDEX] = SOUTH;
		array[Orientation.FaceIndices.WEST_INDEX] = WEST;
		array[Orientation.FaceIndices.EAST_INDEX] = EAST;
	});

	public Orientation.OrientationEntry getConnection(int index)
	{
		return this.connections[index];
	}

	public static Orientation fromDirection(Direction2 direction)
	{
		return BY_INDEX[direction.get3DDataValue()];
	}

	private Orientation(Orientation.OrientationEntry... connections)
	{
		this.connections = connections;
	}

	/**
	 * Face index values are copied from Direction2 when this class initializes.
	 */
	public static final class FaceIndices
	{
		public static final int SOUTH_INDEX = Direction2.SOUTH.get3DDataValue();
		public static final int UP_INDEX = Direction2.UP.get3DDataValue();
		public static final int EAST_INDEX = Direction2.EAST.get3DDataValue();
		public static final int NORTH_INDEX = Direction2.NORTH.get3DDataValue();
		public static final int DOWN_INDEX = Direction2.DOWN.get3DDataValue();
		public static final int WEST_INDEX = Direction2.WEST.get3DDataValue();
	}

	public static class OrientationEntry
	{
		/**
		 * The x-axis, y-axis and z-axis face indices of one entry, in that order, as every
		 * constant's entries use them.
		 */
		public final int firstFace;
		public final int secondFace;
		public final int thirdFace;

		OrientationEntry(int firstFace, int secondFace, int thirdFace)
		{
			this.firstFace = firstFace;
			this.secondFace = secondFace;
			this.thirdFace = thirdFace;
		}
	}
}
