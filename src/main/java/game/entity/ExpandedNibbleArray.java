/*
 * A nibble array that stores a single 16x16 horizontal layer in 128 bytes but presents itself as a
 * full 2048-byte section.
 */
package game.entity;

public class ExpandedNibbleArray extends NibbleArray {
	public ExpandedNibbleArray() {
		super(128);
	}

	public ExpandedNibbleArray(NibbleArray toCopy, int copyToSection) {
		super(128);
		// copyToSection selects a 128-byte slab of the source array, so a value of 2 copies source
		// bytes 256 to 383.
		System.arraycopy(toCopy.getData(), copyToSection * 128, this.data, 0, 128);
	}

	@Override
	protected int getIndex(int x, int y, int z) {
		// y is ignored, so every height maps to the same cell: z=1, x=2 gives index 18.
		return z << 4 | x;
	}

	@Override
	public byte[] getData() {
		byte[] bytes = new byte[2048];

		// The single 128-byte layer is repeated for all 16 vertical slices.
		for(int i = 0; i < 16; ++i) {
			System.arraycopy(this.data, 0, bytes, i * 128, 128);
		}

		return bytes;
	}
}
