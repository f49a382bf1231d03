/*
 * Stores which pairs of directions are connected, one bit per ordered pair, all in a single long.
 * setConnected writes both orders of a pair, so the relation stays symmetric and isConnected gives
 * the same answer either way round. connectAll and setAll fill it in bulk, and toString prints it
 * as a grid.
 */
package game.entity;

import java.util.Set;

public class FaceConnections {
	/**
	 * The indexing fits in one long only while directionCount squared is at most 64.
	 */
	private static final int directionCount = Direction2.values().length;
	
	// one bit per ordered pair of directions, indexed as first + second * directionCount
	private long bits;
	
	public boolean isConnected(Direction2 first, Direction2 second) {
		// E.g. with directionCount 6, first ordinal 1 and second ordinal 2 read bit 1 + 2 * 6 =
		// 13.
		return this.getBit(first.ordinal() + second.ordinal() * directionCount);
	}
	
	private void clearBit(int idx) {
		this.bits &= ~(1L << idx);
	}
	
	private void setBit(int idx) {
		this.bits |= 1L << idx;
	}
	
	public void setConnected(Direction2 first, Direction2 second, boolean connected) {
		this.setBitValue(first.ordinal() + second.ordinal() * directionCount, connected);
		// The mirrored write keeps the relation symmetric; for a direction paired with itself both
		// writes hit the same bit.
		this.setBitValue(second.ordinal() + first.ordinal() * directionCount, connected);
	}
	
	private boolean getBit(int idx) {
		return (this.bits & 1L << idx) != 0L;
	}
	
	public void connectAll(Set<Direction2> directions) {
		// Every pair in the set is connected, each direction with itself included; bits for pairs
		// outside the set are left as they were.
		for (Direction2 first : directions) {
			for (Direction2 second : directions) {
				this.setConnected(first, second, true);
			}
		}
	}
	
	private void setBitValue(int idx, boolean flag) {
		if (flag) {
			this.setBit(idx);
		} else {
			this.clearBit(idx);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(' ');
		for (Direction2 direction : Direction2.values()) {
			builder.append(' ').append(direction.toString().toUpperCase().charAt(0));
		}
		builder.append('\n');
		for (Direction2 first : Direction2.values()) {
			builder.append(first.toString().toUpperCase().charAt(0));
			for (Direction2 second : Direction2.values()) {
				// The diagonal prints blank even though its bit may be set.
				if (first == second) {
					builder.append("  ");
				} else {
					boolean connected = this.isConnected(first, second);
					builder.append(' ').append(connected ? 'Y' : 'n');
				}
			}
			builder.append('\n');
		}
		return builder.toString();
	}
	
	public void setAll(boolean flag) {
		if (flag) {
			// -1L sets all 64 bits, including any beyond the pairs in use.
			this.bits = -1L;
		} else {
			this.bits = 0L;
		}
	}
}
