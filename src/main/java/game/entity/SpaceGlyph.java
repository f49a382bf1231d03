/*
 * A single Stats instance with fixed values: bonus 5, divisor 1.0, level 8, advance 6.0, and
 * always active. It is backed by a 5 by 8 RGBA image built once when the class loads, with every
 * pixel set to -1 (all bits set), and then untracked. setLevel passes its arguments to fillRect on
 * that one shared image.
 */
package game.entity;

public enum SpaceGlyph implements Stats {
	INSTANCE;

	private static final NativeImage texture = Util.make(new NativeImage(NativeImage.Format.RGBA, 5, 8, false), image -> {
		for (int i = 0; i < 8; ++i) {
			for (int j = 0; j < 5; ++j) {
				if (j != 0 && j + 1 != 5 && i != 0 && i + 1 != 8) {
					int border = 0;
				} else {
					int border = 1;
				}

				image.setPixelRGBA(j, i, -1);
			}
		}

		image.untrack();
	});

	@Override
	public int getBonus() {
		return 5;
	}

	@Override
	public float getDivisor() {
		return 1.0F;
	}

	@Override
	public int getLevel() {
		return 8;
	}

	@Override
	public void setLevel(int level, int maxLevel) {
		texture.fillRect(0, level, maxLevel, false);
	}

	@Override
	public float getAdvance() {
		return 6.0F;
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
