/*
 * Fixed-size int store with zeroed cells, read and written by index; any index outside 0..size-1
 * throws.
 */
package game.entity;

public class IntArrayHolder implements IndexedStore {
	private final int[] data;

	@Override
	public void setCell(int id, int value) {
		this.data[id] = value;
	}

	@Override
	public int getCell(int id) {
		return this.data[id];
	}

	@Override
	public int getSize() {
		return this.data.length;
	}

	public IntArrayHolder(int size) {
		this.data = new int[size];
	}
}
