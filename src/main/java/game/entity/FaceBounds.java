/*
 * Finds the axis-aligned bounds of a four-vertex quad stored as packed ints, where each vertex's
 * first three ints hold the float bits of x, y and z. isFullFace and isCoplanar compare those
 * bounds exactly against the unit cube: the first against the face's two in-plane axes, the second
 * against the plane of one side.
 */
package game.entity;

public class FaceBounds {

	private float minY;
	private float minX;
	private float maxX;
	private float maxZ;
	private float maxY;
	private float minZ;

	public float getMinZ() {
		return minZ;
	}

	public float getMinY() {
		return minY;
	}

	public float getMinX() {
		return minX;
	}

	public float getMaxY() {
		return maxY;
	}

	public float getMaxZ() {
		return maxZ;
	}

	public float getMaxX() {
		return maxX;
	}

	/**
	 * Assumes four equally sized vertices. A 32-int array gives a stride of 8, so vertex 2 starts
	 * at offset 16.
	 */
	public FaceBounds(int[] faceData) {
		minX = Float.MAX_VALUE;
		minY = Float.MAX_VALUE;
		minZ = Float.MAX_VALUE;
		maxX = -Float.MAX_VALUE;
		maxY = -Float.MAX_VALUE;
		maxZ = -Float.MAX_VALUE;

		int vertexStride = faceData.length / 4;

		for (int vertex = 0; vertex < 4; ++vertex) {
			int offset = vertex * vertexStride;
			float x = Float.intBitsToFloat(faceData[offset + 0]);
			float y = Float.intBitsToFloat(faceData[offset + 1]);
			float z = Float.intBitsToFloat(faceData[offset + 2]);
			if (minX > x) {
				minX = x;
			}
			if (minY > y) {
				minY = y;
			}
			if (minZ > z) {
				minZ = z;
			}
			if (maxX < x) {
				maxX = x;
			}
			if (maxY < y) {
				maxY = y;
			}
			if (maxZ < z) {
				maxZ = z;
			}
		}
	}

	/**
	 * True only when both in-plane axes span exactly 0 to 1. Any direction outside the six listed
	 * returns false.
	 */
	public boolean isFullFace(Direction2 direction) {
		float minA = 0.0f;
		float maxA = 0.0f;
		float minB = 0.0f;
		float maxB = 0.0f;

		switch (direction) {
		case DOWN:
		case UP:
			minA = getMinX();
			maxA = getMaxX();
			minB = getMinZ();
			maxB = getMaxZ();
			break;
		case NORTH:
		case SOUTH:
			minA = getMinX();
			maxA = getMaxX();
			minB = getMinY();
			maxB = getMaxY();
			break;
		case WEST:
		case EAST:
			minA = getMinY();
			maxA = getMaxY();
			minB = getMinZ();
			maxB = getMaxZ();
			break;
		default:
			return false;
		}

		if (minA == 0.0f && maxA == 1.0f && minB == 0.0f && maxB == 1.0f) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when every vertex lies exactly on the cube side for that direction, for example all y
	 * equal to 1.0 for UP.
	 */
	public boolean isCoplanar(Direction2 direction) {
		float min = 0.0f;
		float max = 0.0f;
		float plane = 0.0f;

		switch (direction) {
		case DOWN:
			min = getMinY();
			max = getMaxY();
			plane = 0.0f;
			break;
		case UP:
			min = getMinY();
			max = getMaxY();
			plane = 1.0f;
			break;
		case NORTH:
			min = getMinZ();
			max = getMaxZ();
			plane = 0.0f;
			break;
		case SOUTH:
			min = getMinZ();
			max = getMaxZ();
			plane = 1.0f;
			break;
		case WEST:
			min = getMinX();
			max = getMaxX();
			plane = 0.0f;
			break;
		case EAST:
			min = getMinX();
			max = getMaxX();
			plane = 1.0f;
			break;
		default:
			return false;
		}

		if (min == plane && max == plane) {
			return true;
		} else {
			return false;
		}
	}
}
