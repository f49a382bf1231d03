/*
 * Singleton provider of fixed metrics (advance 6, level 8, bonus 5, divisor 1) and of a shared 5×8
 * RGBA image built once at class load.
 */
package game.entity;

public enum SpaceGlyphProvider implements Stats {
	INSTANCE;

	private static final NativeImage image = ArrayUtil.apply(new NativeImage(NativeImage.Format.RGBA, 5, 8, false), (nativeImage) -> {
		for(int i = 0; i < 8; ++i) {
			for(int j = 0; j < 5; ++j) {
				// Outer rows and columns get -1, with every bit set; the interior gets 0.
				boolean flag = j == 0 || j + 1 == 5 || i == 0 || i + 1 == 8;
				nativeImage.setPixelRGBA(j, i, flag ? -1 : 0);
			}
		}

		nativeImage.finish();
	});

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public float getDivisor() {
		return 1.0F;
	}

   @Override
   public void setLevel(int i, int i1) {
      image.fill(0, i, i1, false);
   }

   @Override
   public int getLevel() {
      return 8;
   }

	@Override
	public float getAdvance() {
		return 6.0F;
	}

   @Override
   public int getBonus() {
      return 5;
   }


}
